/*
 * Resolves resource ids by name at run time through Resources.getIdentifier in the app's own
 * package. Unknown names give 0, on which getStringValue throws Resources.NotFoundException.
 */
package main.com.mmog.sdk.service;

import android.content.Context;
import android.content.res.Resources;

/**
 * Looks the SDK's resources up by name in the app's package.
 */
public class Rhelper {

	private final Context context;

	public Rhelper(Context context) {
		this.context = context;
	}

	private int getID(String name, String type) {
		Resources res = context.getResources();
		return res.getIdentifier(name, type, context.getPackageName());
	}

	public int getLayoutID(String name) {
		return getID(name, "layout");
	}

	public int getViewID(String name) {
		return getID(name, "id");
	}

	public String getStringValue(String name) {
		return context.getString(getID(name, "string"));
	}
}
