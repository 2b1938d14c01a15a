/*
 * The shared base for the Robolectric tests. The coupon server starts once per class, and each
 * test sees a fresh application. endProcess clears InterstitialAdManager's singleton so its state
 * does not carry into the next test. startApp goes from splash to main, and the helpers reach the
 * preferences file and the coupon code.
 */
package com.lordavia.soundmeter;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.lordavia.soundmeter.ad.InterstitialAdManager;
import com.lordavia.soundmeter.application.DataApplication;
import com.lordavia.soundmeter.config.Constants;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;

import server.CouponServer;

/**
 * Each test gets a new DataApplication from the manifest, as a process start would, with the
 * coupon server stand-in running.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @BeforeClass
    public static void startCouponServer() throws Exception {
        // The port comes from the http.proxyPort system property; Integer.getInteger gives null
        // when it is unset.
        CouponServer.start(Integer.getInteger("http.proxyPort"));
    }

    /**
     * InterstitialAdManager keeps the preferences of the first application it saw; a new process
     * would start without it.
     */
    @After
    public void endProcess() throws Exception {
        // Reads the private field named instance by reflection; renaming that field makes
        // getDeclaredField throw NoSuchFieldException.
        Field instance = InterstitialAdManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Starts the launcher, SplashActivity, and the MainActivity that it opens 3 s on.
     */
    protected static ActivityController<MainActivity> startApp() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Relies on the splash starting MainActivity within those 3 s, since only that recorded
        // intent is used.
        return Robolectric.buildActivity(MainActivity.class, shadowOf(app()).getNextStartedActivity()).setup();
    }

    protected static DataApplication app() {
        return (DataApplication) RuntimeEnvironment.getApplication();
    }

    protected static SharedPreferences prefs() {
        return app().getSharedPreferences(Constants.PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The code that CouponManager fetched on the app's start, once its thread has stored it.
     */
    protected static String awaitCouponCode() throws InterruptedException {
        // Polls every 100 ms up to 100 times, about 10 s, and returns null if still unset. The key
        // must match the one the app passes to CouponManager.init.
        for (int i = 0; i < 100 && prefs().getString("KEY_COUPON_CODE", null) == null; i++) {
            Thread.sleep(100);
        }
        return prefs().getString("KEY_COUPON_CODE", null);
    }
}
