/*
 * Holds one shared string constant for the Google Play license key.
 */
package com.sdk.common;

public interface Constants
{
    public static final String GOOGLE_PLAY_KEY = "YOUR_GOOGLE_PLAY_LICENSE_KEY";
}
