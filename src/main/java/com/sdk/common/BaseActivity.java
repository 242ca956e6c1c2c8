/*
 * Base Android activity whose instances all share one static progress dialog, built on the
 * activity last passed to setCurrentActivity. It also declares empty SDK hooks (init, login,
 * logout, sharing, invites) for subclasses to override. setCurrentActivity must run before any
 * showLoading call, because the dialog is created from that static activity.
 */
package com.sdk.common;

import android.app.Activity;

import utils.common.MyProgressDialog;

public class BaseActivity extends Activity
{
    protected static Activity _gameActivity;
    private static MyProgressDialog progressDialog;

    public static void setCurrentActivity(Activity activity)
    {
        _gameActivity = activity;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    protected void showLoading()
    {
        // Builds a dialog only when none is held, so repeated calls keep the first dialog and its
        // message.
        if (progressDialog == null)
        {
            progressDialog = new MyProgressDialog(_gameActivity);
            progressDialog.setMessage("loading...");
            progressDialog.show();
        }
    }

    protected void showLoading(String tips)
    {
        // Unlike showLoading(), this always builds a new dialog; one already shown is closed first,
        // so that hideLoading() can close the dialog on screen.
        hideLoading();
        progressDialog = new MyProgressDialog(_gameActivity);
        progressDialog.setMessage(tips);
        progressDialog.show();
    }

    protected void hideLoading()
    {
        if (progressDialog != null)
        {
            progressDialog.cancel();
            // Dropping the reference lets the next showLoading() build a new dialog, and makes
            // isShowing() return false.
            progressDialog = null;
        }
    }

    protected boolean isShowing(){
        return progressDialog != null ? progressDialog.isShowing() : false;
    }

    public void initSdk()
    {
    }

    public void login()
    {
    }

    public void logout()
    {
    }

    public void sharing(SDKSharingVO sdkSharingVO)
    {
    }

    public void inviteFriends( SDKSharingVO sdkSharingVO ) 
    {
    	
    }
}
