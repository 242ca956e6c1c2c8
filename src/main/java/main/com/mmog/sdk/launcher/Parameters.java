package main.com.mmog.sdk.launcher;

/**
 * Settings shared by the SDK's classes.
 */
public class Parameters {

	/** The dialogs' language, set by MMOGSDK.setLanguage; null keeps the device's. */
	public static MMOG_LANGUAGE LANGUAGE;

	/** The action that closed a dialog or answered a back-end request. */
	public enum DialogFlag {
		MPASSLOGIN_ACTION_FLAG, MPASSREGISTER_ACTION_FLAG, OPEN_LOGINOPTION_FLAG, OPEN_RESET_FLAG
	}
}
