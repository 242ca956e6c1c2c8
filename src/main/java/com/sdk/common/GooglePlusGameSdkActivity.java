package com.sdk.common;

import android.accounts.AccountManager;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Google account login for the game (platform 2). The account is picked with Android's account
 * picker; GooglePlayFeatureActivity.activityResult receives the pick and fetches its token.
 */
public class GooglePlusGameSdkActivity extends BaseActivity
{
    static final String ACCOUNT_TYPE = "com.google";
    static final String AUTH_TOKEN_TYPE = "oauth2:email";

    /** The signed-in account's token, set by GooglePlayFeatureActivity.activityResult. */
    static String authToken;

    @Override
    public void login()
    {
        _gameActivity.startActivityForResult(
                AccountManager.newChooseAccountIntent(null, null, new String[] { ACCOUNT_TYPE }, null, null, null, null),
                MmogGameSdkActivity.REQUEST_CODE_PICK_ACCOUNT);
    }

    @Override
    public void logout()
    {
        if (authToken != null)
        {
            AccountManager.get(_gameActivity).invalidateAuthToken(ACCOUNT_TYPE, authToken);
        }
        authToken = null;
        ((Cocos2dxActivity) _gameActivity).runOnGLThread(new Runnable()
        {
            @Override
            public void run()
            {
                JniCallback.nativeLogoutSdkCallback(true);
            }
        });
    }
}
