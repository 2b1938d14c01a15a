/*
 * Checks what a cold start sets up: the ad managers and wheel rewards the application installs,
 * the splash's back handling and three-second hand-off, and the main screen's list and wheel
 * fragment. Each test runs on a fresh application from AppTestBase.
 */
package com.lordavia.soundmeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.lordavia.common.ad.model.AppGroupItem;
import com.lordavia.common.lib.nativead.NativeAdListener;
import com.lordavia.common.lib.roller.LuckyRollerManager;
import com.lordavia.soundmeter.ad.BannerAdManager;
import com.lordavia.soundmeter.ad.InterstitialAdManager;
import com.lordavia.soundmeter.ad.NativeAdManager;
import com.lordavia.soundmeter.pro.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class AppStartTest extends AppTestBase {

    @Test
    public void appStartLoadsTheAdServicesAndTheRewards() throws Exception {
        // With no ad-free period stored, the small native banner is given.
        assertNotNull(NativeAdManager.getInstance().getAdView(NativeAdManager.smallBannerSize, new NativeAdListener() {
        }));
        assertNotNull(BannerAdManager.getInstance().getBannerAd(app(), 0, "id"));
        InterstitialAdManager.getInstance().showAd();
        // In this build the interstitial shows as a toast with this text, which other tests count.
        assertEquals("Interstitial ad", ShadowToast.getTextOfLatestToast());

        // The application installs six slots, the first an app group.
        assertEquals(6, LuckyRollerManager.getInstance().getPrizes().size());
        assertTrue(LuckyRollerManager.getInstance().getPrizes().get(0) instanceof AppGroupItem);
        // Waits up to about 10 s for the coupon thread to store its code.
        assertNotNull(awaitCouponCode());
    }

    @Test
    public void splashSwallowsBackThenOpensMainAfterThreeSeconds() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // True means the back key was consumed, so the splash stays open.
        assertTrue(splash.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // At 2.9 s of virtual time nothing has started; the next 100 ms must start MainActivity
        // and finish the splash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(app()).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void mainListsTheSoundMessagesAndHostsTheWheel() {
        MainActivity main = startApp().get();
        ListView list = main.findViewById(R.id.lv_main);
        String[] messages = main.getResources().getStringArray(R.array.soundmsg);
        // One row per entry of the soundmsg array; row 1 is a TextView showing that entry.
        assertEquals(messages.length, list.getAdapter().getCount());
        assertEquals(messages[1], ((TextView) list.getAdapter().getView(1, null, list)).getText().toString());
        // onCreate added the wheel fragment on first creation.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fl_lucky_roller) instanceof LuckyRollerFragment);
    }
}
