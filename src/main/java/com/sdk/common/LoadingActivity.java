package com.sdk.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * The screen shown while an SDK login is under way; MmogGameSdkActivity.logingCallback finishes it.
 */
public class LoadingActivity extends Activity
{
    public static Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mContext = this;
    }
}
