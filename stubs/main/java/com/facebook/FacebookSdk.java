// Stand-in for the Facebook SDK (a sign-in and social service, not rebuilt here): it does what the
// game's Java side needs from it and logs under the tag "Facebook" what the real SDK would send.
package com.facebook;

import android.content.Context;
import android.util.Log;

public class FacebookSdk {
    static final String TAG = "Facebook";

    public static void sdkInitialize(Context context) {
        Log.i(TAG, "sdkInitialize " + context.getPackageName());
    }
}
