/*
 * Connects the game to the MMOG SDK: initSdk builds one MMOGSDK bound to the game activity, sets
 * Chinese as its language and registers this activity as its listener, after which login, logout
 * and showFloatButton forward to that shared static instance. SDK results come back through
 * onCallBack, which turns them into JniCallback login or logout calls posted onto the Cocos2d-x GL
 * thread. initSdk has to run before any forwarding method, since mmogSdk stays null until then.
 */
package com.sdk.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import main.com.mmog.sdk.callback.MMOGSDKCallBack;
import main.com.mmog.sdk.launcher.MMOGSDK;
import main.com.mmog.sdk.launcher.MMOG_LANGUAGE;

import org.cocos2dx.lib.Cocos2dxActivity;

public class MmogGameSdkActivity extends BaseActivity implements
		MMOGSDKCallBack {
	static final int REQUEST_CODE_PICK_ACCOUNT = 1000;
	static final int REQUEST_CODE_RECOVER_FROM_AUTH_ERROR = 1001;
	static final int REQUEST_CODE_RECOVER_FROM_PLAY_SERVICES_ERROR = 1002;
	private static final int REQUEST_CODE_SIGN_IN = 1;

	private String TAG = "MmogGameSdkActivity";

	private boolean m_initSuccess = false;

	public static Context mContext;
	private static MMOGSDK mmogSdk;

	private static final String Application_Code = "YOUR_APPLICATION_CODE";

	private static final String Secret_Key = "YOUR_SECRET_KEY";

	@Override
	public void initSdk() {

		// The flag makes repeat calls on one activity instance do nothing; a new instance creates
		// a fresh SDK object and replaces the static one.
		if (!m_initSuccess) {
			// Creat new object
			mmogSdk = new MMOGSDK(_gameActivity, "mddt");
			// set listener
			mmogSdk.setListener(this);
			// set Language
			mmogSdk.setLanguage(MMOG_LANGUAGE.CHINESE);

			m_initSuccess = true;

			mContext = this;
		}
	}

	@Override
	public void login() {
		Log.d(TAG, "login callback...");

		mmogSdk.authenticate();
	}

	@Override
	public void logout() {
		mmogSdk.Logout();
	}

	public void createFloatButton() {
	}

	public void showFloatButton(boolean isShow) {
		mmogSdk.MMogIconToogleView(isShow);
	}

	public void enterUserCenter() {
	}

	public void pay(String ratio, String price, double price_amount) {
	}

	/**
	 * Closes the LoadingActivity held in its static context and clears that reference, then passes
	 * sid to native code as the token of a successful login with an empty user id;
	 * LoadingActivity.mContext must be set when this runs.
	 */
	public void logingCallback(String sid) {

		hideLoading();

		((Activity) LoadingActivity.mContext).finish();
		LoadingActivity.mContext = null;
		Log.d(TAG, "sid=" + sid);

		((Cocos2dxActivity) _gameActivity).runOnGLThread(new Runnable() {
			@Override
			public void run() {
				try {
					JniCallback.nativeLoginCallback(true, "", sid);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onCallBack(String status, Bundle result) {
		Log.i(TAG, status);
		Log.i(TAG, result.toString());
		// Only a status of exactly SUCCESS is split by action: logout reports a logout, login
		// reports user id and token, and any other action sends nothing. Every other status is
		// reported as a failed login, whichever action it came from.
		if (status.equals("SUCCESS")) {
			if (result.getString("action").equals("logout"))
				((Cocos2dxActivity) _gameActivity).runOnGLThread(new Runnable() {
					@Override
					public void run() {

						JniCallback.nativeLogoutSdkCallback(true);
					}
				});
			else if (result.getString("action").equals("login")) {
				final String user_id = result.getString("data");
				String temp_token = "";
				// A missing token is sent as an empty string, e.g. a login bundle with data set
				// and no token yields nativeLoginCallback(true, data, "").
				if (result.getString("token") != null)
					temp_token = result.getString("token");
				final String token = temp_token;
				((Cocos2dxActivity) _gameActivity).runOnGLThread(new Runnable() {
					@Override
					public void run() {

						JniCallback.nativeLoginCallback(true, user_id, token);
					}
				});
			}
		} else {
			((Cocos2dxActivity) _gameActivity).runOnGLThread(new Runnable() {
				@Override
				public void run() {

					JniCallback.nativeLoginCallback(false, "", "");
				}
			});
		}
	}

	public void doSdkPay(MMOGPaymentVO sdkPayVO) {

	}

	private void showInfo(String con) {
		new AlertDialog.Builder(this).setTitle("Payment Result")
				.setMessage(con)
				.setPositiveButton("OK", null).show();
	}

	@Override
	public void sharing(SDKSharingVO sdkSharingVO) {
		sharing(
				sdkSharingVO._link,
				sdkSharingVO._name,
				sdkSharingVO._caption,
				sdkSharingVO._description,
				sdkSharingVO._picture);
	}
	
	public void sharing(String link, String name,String caption,String description,String img_path) {
	}

}
