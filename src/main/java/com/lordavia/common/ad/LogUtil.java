/*
 * Sends an error message and its throwable to Android's error log.
 */
package com.lordavia.common.ad;

import android.util.Log;

public class LogUtil {
    public static void error(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }
}
