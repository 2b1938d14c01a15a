/*
 * Checks when the rate prompt and the interstitial appear as the activity goes through its
 * lifecycle. Toasts count interstitials, since this build shows each as a toast. comeBack makes
 * the app step back behind another app and return; restart only cycles the activity.
 */
package com.lordavia.soundmeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.os.Looper;
import android.widget.TextView;

import com.lordavia.soundmeter.pro.R;
import com.lordavia.soundmeter.view.CustomDialog;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

public class RateReminderTest extends AppTestBase {

    /**
     * The app goes to the background, another app on top, and comes back.
     */
    private static void comeBack(ActivityController<MainActivity> main) {
        ActivityManager.RunningTaskInfo other = new ActivityManager.RunningTaskInfo();
        other.topActivity = new ComponentName("com.example.other", "com.example.other.Main");
        // The stop happens while the task list shows another app on top; the list is cleared again
        // before the return.
        shadowOf(app().getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(other));
        main.pause().stop();
        shadowOf(app().getSystemService(ActivityManager.class)).setTasks(Collections.<ActivityManager.RunningTaskInfo>emptyList());
        main.start().resume();
    }

    private static void restart(ActivityController<MainActivity> main, int times) {
        for (int i = 0; i < times; i++) {
            // Each cycle is one more start for the interstitial count.
            main.pause().stop().start().resume();
        }
    }

    @Test
    public void promptShowsASecondAfterTheSecondComingAndGoNowEndsIt() {
        ActivityController<MainActivity> main = startApp();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The first start brings no prompt within 2 s.
        assertNull(ShadowDialog.getLatestDialog());

        comeBack(main);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        // After one return the prompt appears at 1.0 s, not at 0.9 s.
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        CustomDialog prompt = (CustomDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals("Rate this app", ((TextView) prompt.findViewById(R.id.dlg_title)).getText().toString());

        // The positive button dismisses the prompt, stores the rated flag and opens the app's
        // store page.
        prompt.findViewById(R.id.btn_positive).performClick();
        assertFalse(prompt.isShowing());
        assertTrue(prefs().getBoolean("KEY_IS_COMMENTED", false));
        assertEquals("https://play.google.com/store/apps/details?id=com.lordavia.soundmeter.pro",
                shadowOf(main.get()).getNextStartedActivity().getDataString());

        for (int i = 0; i < 4; i++) {
            comeBack(main);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        // The same dialog remains the latest, so once rated, four more returns bring no new
        // prompt.
        assertSame(prompt, ShadowDialog.getLatestDialog());
    }

    @Test
    public void noPromptForAScreenClosedWithinTheSecond() {
        ActivityController<MainActivity> main = startApp();
        comeBack(main);
        // Closing the screen before the second passes cancels the pending prompt.
        main.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void interstitialShowsOnTheSecondStartThenEveryTenthAndEverySixthOnceRated() {
        ActivityController<MainActivity> main = startApp();
        // Worked counts: start 1 shows no interstitial and start 2 shows the first. Starts 3 to 11
        // show none, and start 12, ten after 2, shows the second.
        assertEquals(0, ShadowToast.shownToastCount());
        restart(main, 1);
        assertEquals(1, ShadowToast.shownToastCount());
        restart(main, 9);
        assertEquals(1, ShadowToast.shownToastCount());
        restart(main, 1);
        assertEquals(2, ShadowToast.shownToastCount());

        prefs().edit().putBoolean("KEY_IS_COMMENTED", true).commit();
        // Once rated, starts 13 to 17 show none and start 18, six after 12, shows the third.
        restart(main, 5);
        assertEquals(2, ShadowToast.shownToastCount());
        restart(main, 1);
        assertEquals(3, ShadowToast.shownToastCount());
    }

    @Test
    public void noInterstitialInAnAdFreePeriodThoughTheCountGoesOn() {
        prefs().edit().putLong("KEY_NO_AD_EXPIRE", System.currentTimeMillis() + 60000).commit();
        ActivityController<MainActivity> main = startApp();
        restart(main, 1);
        // No ad shows in the period, yet KEY_COUNTER still reads 1 after the one restart.
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals(1, prefs().getInt("KEY_COUNTER", 0));
    }
}
