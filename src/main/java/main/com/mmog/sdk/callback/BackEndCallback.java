/*
 * Receives a backend reply string with the dialog flag of the request.
 */
package main.com.mmog.sdk.callback;

import main.com.mmog.sdk.launcher.Parameters;

public interface BackEndCallback {

	public void onCallBack(String result,Parameters.DialogFlag flag);
	
}
