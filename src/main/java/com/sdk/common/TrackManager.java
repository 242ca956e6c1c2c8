/*
 * Sends game analytics events to Facebook App Events and AppsFlyer. init must run first: it stores
 * the activity and context every other method reads, starts both SDKs and hands AppsFlyer the
 * device identifiers through initParam. send unpacks a tagged event string once, then walks a
 * comma-separated tracker list and makes the matching Facebook or AppsFlyer call for each code,
 * while onResume and onPause keep Facebook's app activation in step with the activity.
 */
package com.sdk.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashMap;
import java.util.Map;

public class TrackManager {
    private static Activity _gameActivity;
    private static Context _context;

	public static final String FACEBOOK = "FB";
    public static final String APPSFLYER = "AF";
    public static final String mAppsFlyerKey =  "YOUR_APPSFLYER_DEV_KEY";

    private static String appsflyerDeviceId;

    public static void init(Activity activity, Context context){
        _gameActivity = activity;
        _context = context;

        FacebookSdk.sdkInitialize(_gameActivity.getApplicationContext());

        AppsFlyerLib.getInstance().startTracking(_gameActivity.getApplication(), mAppsFlyerKey);

        AppsFlyerLib.getInstance().sendDeepLinkData(_gameActivity);

        AppsFlyerLib.getInstance().setAppId(_gameActivity.getPackageName());
        
        initParam();
    }
    
    public static void initParam() {
    	
      // Reading device identifiers can throw, for instance when getDeviceId lacks the phone-state
      // permission; the catch keeps that from escaping, and the Android ID is handed over before
      // the IMEI lookup so it is set even if that lookup fails.
      try {
    	String android_id = Settings.Secure.getString(_context.getContentResolver(),
               Settings.Secure.ANDROID_ID); 
    	 
    	AppsFlyerLib.getInstance().setAndroidIdData(android_id);
    	
    	AppsFlyerLib.getInstance().setImeiData(getIMEI(_context));
      }catch(Exception e) {
    	  
      }
    
    }
    
    public static String getIMEI(Context context) {
    	TelephonyManager mngr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    	String imei = mngr.getDeviceId();
    	return imei ;
    }

    public static void onDestroy(){
        if(_gameActivity != null) {
        }
    }

    public static void onStart()
    {
        if(_gameActivity != null) {
        }
    }

    public static void onStop()
    {
        if(_gameActivity != null) {
        }
    }

    public static void onResume()
    {
        // The null check lets lifecycle calls arrive before init without touching the Facebook
        // SDK.
        if(_gameActivity != null)
        {
            AppEventsLogger.activateApp(_gameActivity);
        }
    }

    public static void onPause()
    {
        if(_gameActivity != null)
        {
            AppEventsLogger.deactivateApp(_gameActivity);
        }
    }
    
    public static void send(String trackers,final String eventName, final String eventData) {
    	
    	try {
    		
    		// eventData holds segments joined by "||", each marked by a tag, e.g.
    		// "[allKeys]lv;map||[allValues]5;forest||[sumValue]9.99||[currency]USD" yields allkeys
    		// "lv;map", allValues "5;forest", sumValue "9.99" and currency "USD". A segment takes
    		// the first tag tested in order, untagged segments are dropped, and a repeated tag
    		// keeps its last value.
    		String[] arrData = eventData.split("\\|\\|");
    		
    		String allkeys = "";
    		String allValues = "";
    		
    		String sumValue  = "";
    		String currency  = "";
    		String userId = "";
    		for(int i = 0; i < arrData.length;i++) {
    			String temp = arrData[i];
    			
				if (temp.indexOf("[allKeys]") >= 0) {

					allkeys = temp.replace("[allKeys]", "");
				} else if (temp.indexOf("[allValues]") >= 0) {

					allValues = temp.replace("[allValues]", "");
				} else if (temp.indexOf("[sumValue]") >= 0) {

					sumValue = temp.replace("[sumValue]", "");
				}else if (temp.indexOf("[currency]") >= 0) {

					currency = temp.replace("[currency]", "");
				}else if (temp.indexOf("[customerUserID]") >= 0) {

					userId = temp.replace("[customerUserID]", "");
				}
    		}
    		
    		Log.i("TrackManager", trackers + "|" + eventName +"|" +eventData);
    		// Trackers are handled in list order, e.g. "FB,AF"; codes other than FB and AF are
    		// skipped.
    		String[] trackerType = TextUtils.split(trackers, ",");
    		for(int n = 0; n < trackerType.length;n++) {
    			String trackType =  trackerType[n];
    			if (trackType.equals(FACEBOOK)) {
    				
    				 
    				Log.i("TrackManager", "fb send " + eventName);	
		             
		             AppEventsLogger logger = AppEventsLogger.newLogger(_gameActivity,AccessToken.getCurrentAccessToken().getToken());
		             
		             Bundle extraData = new Bundle();
		             
		             boolean hasParametres = false;
		             // Parameters attach only when both lists are non-empty and the same length,
		             // e.g. keys "a;b" with values "1" give 2 against 1, so the event goes out
		             // with no parameters.
		             if (!allkeys.equals("") && !allValues.equals("")) {
							String[] allKeys = TextUtils.split(allkeys, ";");
							String[] allVals = TextUtils.split(allValues, ";");
							if (allKeys.length > 0 && allVals.length > 0
									&& allKeys.length == allVals.length) {
								hasParametres = true;
								for (int i = 0; i < allVals.length; i++) {
									extraData.putString(allKeys[i], allVals[i]);
								}
							}
						}
		             
		             if (hasParametres) {
		            	 // Purchase needs sumValue as a decimal and currency as an ISO 4217 code;
		            	 // an empty or malformed value throws and lands in the outer catch.
		            	 if(eventName.equals("Purchase")) {
		            		 logger.logPurchase(new BigDecimal(sumValue),Currency.getInstance(currency),extraData);
		            		 // Returning here ends send, so a tracker listed after FB, as AF in
		            		 // "FB,AF", does not receive Purchase or valued events.
		            		 return;
		            	 }else {
			            	 if (!sumValue.equals("")) {
								    logger.logEvent(eventName,Double.parseDouble(sumValue), extraData);
								    return;
			            	 } else 
									 logger.logEvent(eventName,extraData);
		            	 }
		               
		             }else {
		            	 
		            	 if(eventName.equals("Purchase")) {
		            		 logger.logPurchase(new BigDecimal(sumValue),Currency.getInstance(currency));
		            		 return;
		            	 }else {
			            	 if (!sumValue.equals("")) {
							    logger.logEvent(eventName,Double.parseDouble(sumValue));
							    return;
			            	 } else 
								 logger.logEvent(eventName);
		            	 }
		               
		             }
		             
    			}else if (trackType.equals(APPSFLYER)) {
    				// Device identifiers are handed to AppsFlyer again before each AppsFlyer
    				// event.
    				initParam();
    				Log.i("TrackManager", "APPSFLYER send " + eventName + " | " + eventData);
    				
    				if (!userId.equals("")) {
    					 AppsFlyerLib.getInstance().setCustomerUserId(userId); // AppsFlyer
    				}
    				
    				Map<String, Object> eventValue = new HashMap<String, Object>();
    				
    				if (!allkeys.equals("") && !allValues.equals("")) {
						String[] allKeys = TextUtils.split(allkeys, ";");
						String[] allVals = TextUtils.split(allValues, ";");
						if (allKeys.length > 0 && allVals.length > 0
								&& allKeys.length == allVals.length) {
						
							for (int i = 0; i < allVals.length; i++) {
								eventValue.put(allKeys[i], allVals[i]);
							}
						}
					}
    				
    				// Purchases go out as af_purchase with the amount, the currency and fixed
    				// content type and id values; key/value pairs parsed from eventData are not
    				// included.
    				if(eventName.equals("Purchase")) {

    				 	Map<String, Object> eventValue_vngPurchase = new HashMap<String, Object>();
    		     		eventValue_vngPurchase.put("af_revenue", sumValue); 
    		     		eventValue_vngPurchase.put("af_content_type", "0"); 
    		     		eventValue_vngPurchase.put("af_content_id", "2"); 
    		     		eventValue_vngPurchase.put("af_currency", currency); 
    		     		
    		     		AppsFlyerLib.getInstance().trackEvent(_gameActivity, "af_purchase", eventValue_vngPurchase); // AppsFlyer
    		     		return;
    		     		
    				} else if (eventName.startsWith("Lv.", 0) && eventName.length() > 3) {
			        	 
			        	    Map<String, Object> eventValueLevel = new HashMap<String, Object>();
							// Level events need text after the prefix, e.g. "Lv.12" sends
							// af_level_achieved with af_level "12", while a bare "Lv." falls
							// through to the generic branch.
							String level = eventName.substring(3);
							eventValueLevel.put("af_level", level);
							AppsFlyerLib.getInstance().trackEvent(_gameActivity,"af_level_achieved", eventValueLevel);								

			         return;
			        }else {
    					// Any other event keeps its name and parsed pairs, adding sumValue as
    					// af_price text when present.
    					if (!sumValue.equals("")) {
    						
    					 eventValue.put("af_price", sumValue); 
    					
    					}
    					AppsFlyerLib.getInstance().trackEvent(_gameActivity, eventName, eventValue);
    				}
    			}
    		}
    		
    		
    	} catch (Exception e) {}

    	
    }
}
