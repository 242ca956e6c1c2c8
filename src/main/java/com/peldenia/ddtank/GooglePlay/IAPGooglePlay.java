/*
 * Binds the Play Store's billing service in init, then uses it to query products, start purchases,
 * consume them and restore owned ones. The bound service lives in mService, which is set only when
 * the connection comes up and cleared on disconnect or onDestroy. service() turns a missing
 * service into a RemoteException, so each caller's catch sends a failure result. Every result goes
 * to the game's native methods, posted to the Cocos2d-x GL thread through the static mActivity.
 * setCurrentActivity must therefore run before any purchase starts or any result is posted.
 */
package com.peldenia.ddtank.GooglePlay;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Google Play in-app billing (version 3) for the game. Each call is answered to the game's native
 * side on the GL thread; when the Play Store's billing service is missing or answers an error, the
 * game is told that the call failed.
 */
public class IAPGooglePlay {
    private static final String TAG = "IAPGooglePlay";
    private static final int API_VERSION = 3;
    private static final String ITEM_TYPE = "inapp";
    private static final int BILLING_RESPONSE_RESULT_OK = 0;
    /**
     * Request code given to startIntentSenderForResult; handleActivityResult ignores every other
     * code, so the hosting activity can pass all of its results through.
     */
    static final int REQUEST_CODE_BUY = 10001;

    /**
     * Static and shared by every instance; runOnGLThread casts it to Cocos2dxActivity, so it must
     * be one.
     */
    private static Activity mActivity;

    private final Context mContext;
    /**
     * Stays empty until init; while it is empty, verifyPurchase rejects every purchase.
     */
    private String mPublicKey = "";
    private IInAppBillingService mService;
    private ServiceConnection mServiceConnection;

    public static void setCurrentActivity(Activity activity) {
        mActivity = activity;
    }

    public IAPGooglePlay(Activity activity) {
        // Binding and the unbind in onDestroy both go through this same application context.
        mContext = activity.getApplicationContext();
    }

    /** Keeps the key that purchases are verified with and binds the Play Store's billing service. */
    public void init(String base64PublicKey) {
        mPublicKey = base64PublicKey;
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        intent.setPackage("com.android.vending");
        // When no package answers the bind intent, nothing is bound, mService stays null and every
        // later call fails through service().
        if (mContext.getPackageManager().queryIntentServices(intent, 0).isEmpty()) {
            Log.w(TAG, "no billing service on this device");
            return;
        }
        mServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // The bind completes asynchronously, so calls made before this runs still fail
                // with no service.
                mService = IInAppBillingService.Stub.asInterface(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                mService = null;
            }
        };
        mContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /** products: product ids separated by ';'. The game receives the store's JSON list. */
    public void requestProductDetails(String products) {
        try {
            ArrayList<String> ids = new ArrayList<String>();
            // Empty pieces are skipped, so "a;;b;" queries only a and b.
            for (String id : TextUtils.split(products, ";")) {
                if (!id.isEmpty()) {
                    ids.add(id);
                }
            }
            Bundle query = new Bundle();
            query.putStringArrayList("ITEM_ID_LIST", ids);
            Bundle details = service().getSkuDetails(API_VERSION, mContext.getPackageName(), ITEM_TYPE, query);
            if (details.getInt("RESPONSE_CODE") == BILLING_RESPONSE_RESULT_OK) {
                JSONArray list = new JSONArray();
                // Each entry is parsed so the game gets one JSON array, e.g. two products give
                // "[{...},{...}]"; a malformed entry throws, and the whole call reports failure.
                for (String json : details.getStringArrayList("DETAILS_LIST")) {
                    list.put(new JSONObject(json));
                }
                productDetailsResult(true, list.toString());
                return;
            }
        } catch (Exception e) {
            Log.e(TAG, "product details failed", e);
        }
        // Reached on a non-OK response code or on any exception, including a missing service.
        productDetailsResult(false, "");
    }

    /** Starts the store's purchase screen; the result arrives through handleActivityResult. */
    public void payForProduct(String productID, String extString) {
        try {
            // extString goes to the store as the purchase's developer payload.
            Bundle buy = service().getBuyIntent(API_VERSION, mContext.getPackageName(), productID, ITEM_TYPE, extString);
            if (buy.getInt("RESPONSE_CODE") == BILLING_RESPONSE_RESULT_OK) {
                PendingIntent buyIntent = buy.getParcelable("BUY_INTENT");
                // No result is sent here; it comes later, when the activity forwards
                // onActivityResult to handleActivityResult.
                mActivity.startIntentSenderForResult(buyIntent.getIntentSender(), REQUEST_CODE_BUY, new Intent(), 0, 0, 0);
                return;
            }
        } catch (Exception e) {
            Log.e(TAG, "purchase of " + productID + " failed", e);
        }
        purchaseResult(false, "", "");
    }

    /** Returns whether the result was the purchase screen's; a purchase counts only when it verifies. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_BUY) {
            return false;
        }
        String purchaseData = data == null ? null : data.getStringExtra("INAPP_PURCHASE_DATA");
        String signature = data == null ? null : data.getStringExtra("INAPP_DATA_SIGNATURE");
        // All three must hold: the screen returned RESULT_OK, the response extra is OK (absent
        // counts as OK, since the default is 0), and the signature verifies.
        boolean ok = resultCode == Activity.RESULT_OK && data.getIntExtra("RESPONSE_CODE", 0) == BILLING_RESPONSE_RESULT_OK
                && verifyPurchase(purchaseData, signature);
        // Null data or signature are sent as "", so the native side never gets null; a failed
        // purchase still carries whatever data came back.
        purchaseResult(ok, purchaseData == null ? "" : purchaseData, signature == null ? "" : signature);
        return true;
    }

    /** purchase: the purchase data the game received; its purchaseToken is consumed. */
    public void consumePurchase(String purchase) {
        boolean ok = false;
        try {
            // The game must pass back the purchase JSON it received; a missing purchaseToken
            // throws and is reported as failure.
            String token = new JSONObject(purchase).getString("purchaseToken");
            ok = service().consumePurchase(API_VERSION, mContext.getPackageName(), token) == BILLING_RESPONSE_RESULT_OK;
        } catch (Exception e) {
            Log.e(TAG, "consume failed", e);
        }
        final boolean success = ok;
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeConsumeResult(success, purchase);
            }
        });
    }

    /** Sends each owned purchase to the game as a purchase result. */
    public void restoreInventoryOrder() {
        try {
            String continuationToken = null;
            // Pages through the owned items; each response may carry a continuation token for the
            // next page.
            while (true) {
                Bundle owned = service().getPurchases(API_VERSION, mContext.getPackageName(), ITEM_TYPE, continuationToken);
                if (owned.getInt("RESPONSE_CODE") != BILLING_RESPONSE_RESULT_OK) {
                    break;
                }
                ArrayList<String> dataList = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                ArrayList<String> signatureList = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                for (int i = 0; i < dataList.size(); i++) {
                    // The two lists are paired by index, and each purchase is verified and
                    // reported on its own.
                    purchaseResult(verifyPurchase(dataList.get(i), signatureList.get(i)), dataList.get(i), signatureList.get(i));
                }
                continuationToken = owned.getString("INAPP_CONTINUATION_TOKEN");
                // Only the normal end of the listing returns without the trailing failure result.
                if (continuationToken == null) {
                    return;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "restore failed", e);
        }
        // After a non-OK page or an exception, purchases from earlier pages have already been
        // sent; this extra result marks the failure.
        purchaseResult(false, "", "");
    }

    public void onDestroy() {
        // The connection exists only if init got as far as binding.
        if (mServiceConnection != null) {
            mContext.unbindService(mServiceConnection);
            mServiceConnection = null;
        }
        mService = null;
    }

    /** True only when signature is the key's SHA1withRSA signature of purchaseData. */
    private boolean verifyPurchase(String purchaseData, String signature) {
        if (TextUtils.isEmpty(purchaseData) || TextUtils.isEmpty(signature) || TextUtils.isEmpty(mPublicKey)) {
            return false;
        }
        try {
            // The key is decoded from Base64 as an X.509 public key and rebuilt on every call.
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(mPublicKey, Base64.DEFAULT)));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            verifier.update(purchaseData.getBytes("UTF-8"));
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            Log.e(TAG, "purchase signature not verified", e);
            return false;
        }
    }

    private IInAppBillingService service() throws RemoteException {
        // A RemoteException lets each caller's existing catch report the failure.
        if (mService == null) {
            throw new RemoteException("no billing service");
        }
        return mService;
    }

    private static void runOnGLThread(Runnable runnable) {
        ((Cocos2dxActivity) mActivity).runOnGLThread(runnable);
    }

    private static void productDetailsResult(final boolean success, final String details) {
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeProductDetailsResult(success, details);
            }
        });
    }

    private static void purchaseResult(final boolean success, final String purchaseData, final String signature) {
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativePurchaseResult(success, purchaseData, signature);
            }
        });
    }

    public static native void nativeProductDetailsResult(boolean success, String productDetails);

    public static native void nativePurchaseResult(boolean success, String purchaseData, String signature);

    public static native void nativeConsumeResult(boolean success, String purchaseData);
}
