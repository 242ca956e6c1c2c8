/*
 * Receives an SDK status string with a bundle of result data.
 */
package main.com.mmog.sdk.callback;

import android.os.Bundle;

public interface MMOGSDKCallBack {

	public void onCallBack(String status, Bundle result);
	
}
