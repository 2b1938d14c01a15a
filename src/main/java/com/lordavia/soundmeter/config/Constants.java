/*
 * Shared preference file names and keys; tests read the same file through PREFS_NAME to check what
 * the app stored.
 */
package com.lordavia.soundmeter.config;

public class Constants {
    /**
     * The app's one preferences file. SP_NAME names the same file, so the no-ad expiry, the rated
     * flag, the counters and the coupon code written under one name are read under the other.
     */
    public static final String PREFS_NAME = "SoundMeter";
    public static final String SP_NAME = PREFS_NAME;
    /**
     * InterstitialAdManager's count of activity starts.
     */
    public static final String KEY_COUNTER = "KEY_COUNTER";
}
