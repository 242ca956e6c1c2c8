// Stand-in for the game's native code: receives IAPGooglePlay's native calls (see NativeGame).
package stubs;

import com.peldenia.ddtank.GooglePlay.IAPGooglePlay;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric routes these native calls here, where each only logs its arguments.
 */
@Implements(IAPGooglePlay.class)
public class ShadowIAPGooglePlay {
    @Implementation
    protected static void nativeProductDetailsResult(boolean success, String productDetails) {
        NativeGame.received("nativeProductDetailsResult", success, productDetails);
    }

    @Implementation
    protected static void nativePurchaseResult(boolean success, String purchaseData, String signature) {
        NativeGame.received("nativePurchaseResult", success, purchaseData, signature);
    }

    @Implementation
    protected static void nativeConsumeResult(boolean success, String purchaseData) {
        NativeGame.received("nativeConsumeResult", success, purchaseData);
    }
}
