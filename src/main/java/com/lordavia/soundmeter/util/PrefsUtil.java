/*
 * Reads and writes float values in the preference file named SoundMeter, reached through
 * DataApplication, so calls before its onCreate fail. Missing keys read as 0.
 */
package com.lordavia.soundmeter.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.lordavia.soundmeter.application.DataApplication;

public class PrefsUtil {
    public static void putFloat2 (String key, float value) {
        // commit blocks until the value is written.
        getPrefs().edit().putFloat(key, value).commit();
    }

    public static float getFloat2 (String key) {
        return getPrefs().getFloat(key, 0.0f);
    }

    public static SharedPreferences getPrefs() {
        return DataApplication.getApplication().getApplicationContext()
                .getSharedPreferences("SoundMeter", Context.MODE_PRIVATE);
    }

}
