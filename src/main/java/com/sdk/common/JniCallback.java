package com.sdk.common;

/**
 * Account results for the game. The game's native code implements these.
 */
public class JniCallback
{
    public static native void nativeLoginCallback(boolean isSuccess, String userId, String token);

    public static native void nativeLogoutSdkCallback(boolean isSuccess);
}
