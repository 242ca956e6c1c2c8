// Stand-in for the game's native code: receives JniCallback's native calls (see NativeGame).
package stubs;

import com.sdk.common.JniCallback;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric routes these native calls here, to log their arguments.
 */
@Implements(JniCallback.class)
public class ShadowJniCallback {
    @Implementation
    protected static void nativeLoginCallback(boolean isSuccess, String userId, String token) {
        NativeGame.received("nativeLoginCallback", isSuccess, userId, token);
    }

    @Implementation
    protected static void nativeLogoutSdkCallback(boolean isSuccess) {
        NativeGame.received("nativeLogoutSdkCallback", isSuccess);
    }
}
