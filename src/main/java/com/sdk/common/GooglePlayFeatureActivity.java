/*
 * Finishes the Google login begun by GooglePlusGameSdkActivity.login. activityResult takes the
 * account picker's result and asks AccountManager for that account's auth token. onAuthToken
 * stores the token in GooglePlusGameSdkActivity.authToken before reporting success. When no
 * account was picked or no token came back, failure is reported with empty strings. Every outcome
 * goes through loginCallback, which posts it to the GL thread.
 */
package com.sdk.common;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Receives the account picker's result for GooglePlusGameSdkActivity and tells the game the outcome.
 */
public class GooglePlayFeatureActivity extends BaseActivity
{
    private static final String TAG = "GooglePlayFeature";

    /** Request codes other than the account pick are left alone. */
    public static void activityResult(int requestCode, int resultCode, Intent data)
    {
        // The hosting activity may forward every result here; only the account pick is handled.
        if (requestCode != MmogGameSdkActivity.REQUEST_CODE_PICK_ACCOUNT)
        {
            return;
        }
        // A cancelled picker and a result without data both leave name null.
        String name = (resultCode == Activity.RESULT_OK && data != null)
                ? data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME) : null;
        if (name == null)
        {
            loginCallback(false, "", "");
            return;
        }
        final Account account = new Account(name, GooglePlusGameSdkActivity.ACCOUNT_TYPE);
        // The token request is asynchronous; since no handler is passed, the callback runs later
        // on the main thread.
        AccountManager.get(_gameActivity).getAuthToken(account, GooglePlusGameSdkActivity.AUTH_TOKEN_TYPE, null, _gameActivity,
                new AccountManagerCallback<Bundle>()
                {
                    @Override
                    public void run(AccountManagerFuture<Bundle> future)
                    {
                        onAuthToken(account, future);
                    }
                }, null);
    }

    private static void onAuthToken(Account account, AccountManagerFuture<Bundle> future)
    {
        String token = null;
        try
        {
            // getResult throws when the request was cancelled or failed; the catch leaves token
            // null so failure is reported.
            token = future.getResult().getString(AccountManager.KEY_AUTHTOKEN);
        }
        catch (Exception e)
        {
            Log.e(TAG, "no auth token for " + account.name, e);
        }
        if (token == null)
        {
            loginCallback(false, "", "");
            return;
        }
        GooglePlusGameSdkActivity.authToken = token;
        loginCallback(true, account.name, token);
    }

    /**
     * Needs _gameActivity to be a Cocos2dxActivity, since the result is posted to its GL thread.
     */
    private static void loginCallback(final boolean isSuccess, final String userId, final String token)
    {
        ((Cocos2dxActivity) _gameActivity).runOnGLThread(new Runnable()
        {
            @Override
            public void run()
            {
                JniCallback.nativeLoginCallback(isSuccess, userId, token);
            }
        });
    }
}
