package main.com.mmog.sdk.launcher;

import java.util.Locale;

/**
 * The languages the SDK's dialogs can be shown in.
 */
public enum MMOG_LANGUAGE {

	CHINESE(Locale.CHINESE);

	public final Locale locale;

	MMOG_LANGUAGE(Locale locale) {
		this.locale = locale;
	}
}
