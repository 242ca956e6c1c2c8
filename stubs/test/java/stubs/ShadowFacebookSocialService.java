// Stand-in for the game's native code: receives FacebookSocialService's native calls (see NativeGame).
package stubs;

import com.sdk.common.FacebookSocialService;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric routes the native calls here, where they only log their arguments.
 */
@Implements(FacebookSocialService.class)
public class ShadowFacebookSocialService {
    @Implementation
    protected static void nativeGetAccessTokenAndUserId(String fbAccessToken, String fbUserID) {
        NativeGame.received("nativeGetAccessTokenAndUserId", fbAccessToken, fbUserID);
    }

    @Implementation
    protected static void nativeSendRequestCallback(String requestIDString) {
        NativeGame.received("nativeSendRequestCallback", requestIDString);
    }
}
