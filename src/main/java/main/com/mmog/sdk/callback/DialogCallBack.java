/*
 * Receives a dialog's result bundle and the flag of the action behind it.
 */
package main.com.mmog.sdk.callback;

import android.os.Bundle;

import main.com.mmog.sdk.launcher.Parameters;

public interface DialogCallBack {

	public void onDialogCallBack(Bundle result, Parameters.DialogFlag flag);
	
}
