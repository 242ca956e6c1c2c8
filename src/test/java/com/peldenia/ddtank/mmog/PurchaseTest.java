/*
 * Exercises the game's static billing calls against Robolectric's package manager. With no store
 * service installed, every call answers the native side with a failure. With PaidStore bound to
 * the billing intent, a buy starts the store's intent sender, and its result comes back through
 * onActivityResult. That purchase's signature does not match the game's key, so the native side
 * hears a failure that still carries the purchase data and signature.
 */
package com.peldenia.ddtank.mmog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    private static final String PURCHASE = "{\"productId\":\"gems\",\"purchaseToken\":\"t1\"}";

    @Test
    public void withoutPlayStoreEveryCallFails() {
        Launch.game(null);
        ddtank_mmog.requestProductDetails("gems;coins");
        ddtank_mmog.payWithProductID("gems", "order-1");
        ddtank_mmog.consumePurchase(PURCHASE);
        ddtank_mmog.restoreInventoryOrder();
        // Each failure carries empty fields, except consume, which echoes the purchase JSON it was
        // given; restore answers as a purchase result.
        assertEquals(Arrays.asList("nativeProductDetailsResult[false, ]", "nativePurchaseResult[false, , ]",
                "nativeConsumeResult[false, " + PURCHASE + "]", "nativePurchaseResult[false, , ]"), Launch.received());
    }

    @Test
    public void paidPurchaseWithTheWrongKeyIsRefused() {
        // Registers a service in the store package that answers the billing bind action, and binds
        // that intent to PaidStore, so the game finds a store when it launches.
        ComponentName store = new ComponentName("com.android.vending", "BillingService");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addServiceIfNotPresent(store);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addIntentFilterForService(store, new IntentFilter("com.android.vending.billing.InAppBillingService.BIND"));
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind, store, new PaidStore());
        ddtank_mmog game = Launch.game(null).get();
        // Idles so the service connection is delivered before buying.
        Launch.idle();

        ddtank_mmog.payWithProductID("gems", "order-1");
        // The request recorded here holds the request code that the result must echo.
        ShadowActivity.IntentSenderRequest buy = shadowOf(game).getLastIntentSenderRequest();
        Intent paid = new Intent().putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", PURCHASE).putExtra("INAPP_DATA_SIGNATURE", "c2lnbmF0dXJl");
        shadowOf(game).callOnActivityResult(buy.requestCode, Activity.RESULT_OK, paid);
        // The result is false even though the store answered paid, because the signature does not
        // verify.
        assertEquals(Arrays.asList("nativePurchaseResult[false, " + PURCHASE + ", c2lnbmF0dXJl]"), Launch.received());
        // A request code other than the buy's is not handled.
        assertFalse(ddtank_mmog.mIAPGooglePlay.handleActivityResult(buy.requestCode + 1, Activity.RESULT_OK, paid));
    }

    /** A billing service that answers paid: it hands out a buy screen for any product. */
    private static class PaidStore extends IInAppBillingService.Stub {
        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
            Bundle buy = new Bundle();
            buy.putInt("RESPONSE_CODE", 0);
            // The buy intent uses the product id as its action.
            buy.putParcelable("BUY_INTENT", PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0, new Intent(sku), 0));
            return buy;
        }

        @Override
        public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
            // Returns no bundle; this test only buys.
            return null;
        }

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            // Returns no bundle, so the store reports no purchases.
            return null;
        }

        @Override
        public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
            // 0 is the billing success response code.
            return 0;
        }
    }
}
