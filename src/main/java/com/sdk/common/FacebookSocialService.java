/*
 * Connects the Facebook SDK to a Cocos2d-x game. init() sets up the SDK, one shared callback
 * manager, and callbacks for login and game requests; the other static methods start login, link
 * sharing, game requests and request deletion on the stored activity. Results reach the callback
 * manager only when the host activity forwards its onActivityResult() here. Successful login and
 * request results go to native code on the GL thread. init() must run first, and the activity it
 * gets must be a Cocos2dxActivity, because the callbacks cast it to post work.
 */
package com.sdk.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;

import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;

public class FacebookSocialService 
{
	private static Activity _gameActivity;
    private static CallbackManager callbackManager;

    private static GameRequestDialog gameRequestDialog;
    private static String mAccessTokenString = "";
    private static String mUserIdString = "";
    /**
     * Holds the query pairs last flattened by setAnalysicSoruceURL; each init() resets it and the
     * two other strings to empty.
     */
    private static String mAnalysicSourceURL = "";
    /**
     * Clears the cached strings, then attaches both the game request dialog and the LoginManager
     * to the same callback manager, so one onActivityResult() path serves both.
     */
    public static void init(Activity activity)
    {
    	mUserIdString = "";
    	mAccessTokenString = "";
    	mAnalysicSourceURL = "";
    	
        _gameActivity = activity;

        FacebookSdk.sdkInitialize(_gameActivity.getApplicationContext());
        callbackManager = CallbackManager.Factory.create();    
        gameRequestDialog = new GameRequestDialog(_gameActivity);
        
        gameRequestDialog.registerCallback(callbackManager, new FacebookCallback<GameRequestDialog.Result>()
        		 {
	                 public void onCancel() {
	                     Log.d("", "Canceled");
	                 }
	
	                 public void onError(FacebookException error) {
	                     Log.d("", String.format("Error: %s", error.toString()));
	                 }
	
	                 public void onSuccess(GameRequestDialog.Result result) {
	                	 
	                	 ((Cocos2dxActivity)_gameActivity).runOnGLThread(new Runnable()
	 					{
	 						@Override
	 						public void run()
	 						{
	 							// Packs the result into one string of quoted pairs. For example,
	 							// request id 42 sent to users 7 and 9 gives
	 							// request_id='42',[0]='7',[1]='9', with a trailing comma. The
	 							// string is handed to native code on the GL thread.
	 							String retMessage = "";
	                         	
	                         	retMessage += String.format("request_id='%s',", result.getRequestId());
	                         	
	                         	List<String> recipientList = result.getRequestRecipients();
	                         	
	                         	for( int i=0; i<recipientList.size(); i++ )
	                         	{
	                         		retMessage += String.format("[%d]='%s',", i, recipientList.get(i) );
	                         	}
	                         	
	                            nativeSendRequestCallback(retMessage);
	 						}
	 					});
	                     
	                 }
        		 });
        
        LoginManager.getInstance().registerCallback(callbackManager,
        		new FacebookCallback<LoginResult>()
                {
			        @Override
			        public void onSuccess(LoginResult loginResult)
			        {
			         	((Cocos2dxActivity)_gameActivity).runOnGLThread(new Runnable()
						{
							@Override
							public void run()
							{
								// Passes the token string and user id from the same login result
								// to native code, on the GL thread rather than the UI thread the
								// callback runs on.
								nativeGetAccessTokenAndUserId(loginResult.getAccessToken().getToken(), loginResult.getAccessToken().getUserId());

							}
						});
			        }
        
			        @Override
			        public void onCancel()
			        {
			         	Log.d("LoginManager", "onCancel");
			        }
        
			        @Override
			        public void onError(FacebookException exception)
			        {
			         	Log.d("LoginManager", exception.getMessage());
			        }
                }
        );
    }
    
    /**
     * Flattens each query parameter into a name='value', pair, so ?a=1&b=2 gives a='1',b='2',. A
     * null URI leaves the previous value unchanged.
     */
    public static void setAnalysicSoruceURL( Uri targetUri )
    {
    	if( targetUri != null )
    	{	    	
	    	String retMessage = "";
		    for (String name : targetUri.getQueryParameterNames())
		    {
		    	retMessage += String.format("%s='%s',", name, targetUri.getQueryParameter(name) );
            }
            mAnalysicSourceURL = retMessage;
    	}
    }
    
    public static String getAnalysicSoruceURL()
    {
        return mAnalysicSourceURL;
    }	
    
    /**
     * Starts login with read permissions. The outcome arrives later through the LoginManager
     * callback registered in init(), not as a return value.
     */
    public static void getAccessTokenAndUserId()
    {
        LoginManager.getInstance().logInWithReadPermissions(
                _gameActivity,
                Arrays.asList("public_profile", "user_friends", "email"));
    }
    
    /**
     * The host activity must call this from its own onActivityResult; without it, the login and
     * game request callbacks never run. It needs init() to have run first, or callbackManager is
     * null.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }	
    
    public static void sharing( SDKSharingVO sdkSharingVO )
    {
    	FacebookSocialService.doSdkSharing(sdkSharingVO._link, sdkSharingVO._name, sdkSharingVO._caption, sdkSharingVO._description, sdkSharingVO._picture );
    }
    
    /**
     * Builds a link share. Link and picture go through Uri.parse, so neither may be null.
     */
    public static void doSdkSharing( String link, String name, String caption, String description, String picture )
    {
    	ShareLinkContent shareLinkContent = new ShareLinkContent.Builder()
        .setContentDescription(description)
        .setImageUrl(Uri.parse(picture))
        .setContentTitle(name)
        .setContentUrl(Uri.parse(link))
        .build();        
        ShareDialog.show(_gameActivity, shareLinkContent);    	
    }
    
    public static void sendRequest( String to, String inviteMessage, String gameName, String extData )
    {
    	// A null extData becomes an empty string, and a null or empty message or title falls back
    	// to "Gunny". For example, sendRequest(id, "", null, null) sends title and message "Gunny"
    	// with empty data.
    	String data = ( null == extData ? "" : extData );
    	String message = ( ( null == inviteMessage || inviteMessage.equals( "" ) ) ? "Gunny" : inviteMessage );
    	String title = ( ( null == gameName || gameName.equals( "" ) ) ? "Gunny" : gameName );
        
    	GameRequestContent content = new GameRequestContent.Builder().setTitle(title).setMessage(message).setData(data).setTo(to).build();
        GameRequestDialog.show(_gameActivity, content);
    }
    
    
    /**
     * Sends an asynchronous Graph API DELETE for the request id, using the current access token;
     * nothing reads the response.
     */
    public static void deleteRequest(String requestId)
    {
		Bundle parameters = new Bundle();
		
		GraphRequest request = new GraphRequest(
				AccessToken.getCurrentAccessToken(),
				requestId,
		    parameters,
		    HttpMethod.DELETE,
		    new GraphRequest.Callback()
		    {
		        public void onCompleted( GraphResponse response )
		        {
		         	
		        } 
		    }
		);
		request.executeAsync();
	}
    
    /**
     * Implemented in native code; in this class it is only called from Runnables posted with
     * runOnGLThread.
     */
    public static native void nativeGetAccessTokenAndUserId( String fbAccessToken, String fbUserID );
    public static native void nativeSendRequestCallback(String requestIDString);
}
