/*
 * Passes the wheel's rewards to LuckyRollerManager and fetches a coupon code over HTTP until one
 * is saved. init sets the rewards first. It then skips the fetch when the preferences already hold
 * a code. Otherwise a new thread reads the first line of the server's answer and stores it trimmed
 * under the caller's key.
 */
package com.lordavia.common.ad.coupon;

import android.content.Context;
import android.content.SharedPreferences;

import com.lordavia.common.ad.LogUtil;
import com.lordavia.common.ad.model.RewardItem;
import com.lordavia.common.lib.roller.LuckyRollerManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * 优惠券：把奖励交给转盘，并从服务器领取优惠码
 */
public class CouponManager {
    private static CouponManager instance = null;

    private CouponManager() {
    }

    public static final synchronized CouponManager getInstance() {
        if (instance == null) {
            instance = new CouponManager();
        }
        return instance;
    }

    /**
     * Hands the rewards to the wheel. When no coupon code is stored under couponKey in the spName
     * preferences, asks serverUrl for one on a background thread and stores the answer there.
     */
    public void init(Context context, String spName, final String couponKey, final String serverUrl,
                     List<RewardItem> rewards) {
        LuckyRollerManager.getInstance().setRewards(rewards);
        final SharedPreferences prefs = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        if (prefs.getString(couponKey, null) != null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(serverUrl).openConnection();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
                    // Only the first line of the body counts; readLine gives null when the body is
                    // empty.
                    String code = reader.readLine();
                    reader.close();
                    if (code != null && !code.trim().isEmpty()) {
                        // commit writes synchronously on this background thread; a blank or
                        // missing line stores nothing, so the next init asks again.
                        prefs.edit().putString(couponKey, code.trim()).commit();
                    }
                } catch (IOException e) {
                    // Network and read failures are only logged; nothing is stored and the next
                    // init retries.
                    LogUtil.error("CouponManager", "get coupon code failed!", e);
                }
            }
        }).start();
    }
}
