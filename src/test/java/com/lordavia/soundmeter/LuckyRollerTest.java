/*
 * Exercises the wheel from the main screen. Most tests replace the rewards with one item whose
 * odds are 0. drawPrizeIndex then sets rest to 0 and returns it for any random value, so every
 * spin lands on that item and its award dialog can be checked. Award dialogs are fragments found
 * by tag. The last tests check the draw odds and that the screen's timer thread ends with it.
 */
package com.lordavia.soundmeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordavia.common.ad.model.AppGroupItem;
import com.lordavia.common.ad.model.AppItem;
import com.lordavia.common.ad.model.FreeCouponItem;
import com.lordavia.common.ad.model.NoAdItem;
import com.lordavia.common.ad.model.RewardItem;
import com.lordavia.common.ad.model.ThanksItem;
import com.lordavia.common.lib.nativead.NativeAdListener;
import com.lordavia.common.lib.prize.Prize;
import com.lordavia.common.lib.roller.LuckyRollerManager;
import com.lordavia.soundmeter.ad.BannerAdManager;
import com.lordavia.soundmeter.ad.NativeAdManager;
import com.lordavia.soundmeter.pro.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class LuckyRollerTest extends AppTestBase {

    /**
     * Fragment tags of the four award dialogs, one per prize kind.
     */
    private static final String[] AWARD_TAGS = {"AwardCouponDlg", "AwardNoAdDlg", "AwardMoreAppDlg", "AwardNativeAdDlg"};

    private MainActivity main;

    /**
     * Opens the main screen, taps the wheel's pointer and lets the spin end.
     */
    private void spin() {
        main = startApp().get();
        main.findViewById(R.id.point).performClick();
        // Four seconds of virtual time must cover the spin; a longer spin leaves no award
        // fragment, and award returns null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    private Dialog award(String tag) {
        DialogFragment award = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
        // A tag that was never added gives null rather than a dialog.
        return award == null ? null : award.getDialog();
    }

    private static String text(Dialog dialog, int id) {
        // The view must exist and be a TextView, or this throws.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static AppItem app(int name, String packageName) {
        // The name resource serves as both slot name and app name. All apps share one description
        // and icon, so the description check holds for either app.
        AppItem app = new AppItem(R.drawable.ic_action_achievement, name, 0);
        app.setName(name);
        app.setDescription(R.string.app_desc_watermark);
        app.setIcon(R.drawable.ic_watermark);
        app.setPackageName(packageName);
        return app;
    }

    @Test
    public void tapOnThePointerSpinsToAPrizeAndOpensItsAward() {
        spin();
        // Six prizes, four with an icon: an icon, a text and a divider each, less the two icons.
        assertEquals(6 * 3 - 2, ((ViewGroup) main.findViewById(R.id.main_wheel)).getChildCount());
        // Whatever slot wins, exactly one of the four award dialogs must be showing.
        int shown = 0;
        for (String tag : AWARD_TAGS) {
            if (award(tag) != null && award(tag).isShowing()) {
                shown++;
            }
        }
        assertEquals(1, shown);
    }

    @Test
    public void couponAwardShowsTheServersCodeAndCopiesIt() throws Exception {
        // The award must show the stored code, so the fetch has to finish before the spin.
        String code = awaitCouponCode();
        assertNotNull(code);
        LuckyRollerManager.getInstance().setRewards(Arrays.<RewardItem>asList(
                new FreeCouponItem(R.drawable.ic_action_achievement, R.string.label_free_coupon, 0)));
        spin();
        Dialog dialog = award("AwardCouponDlg");
        assertEquals(code, text(dialog, R.id.coupon_code));
        // The description is the win text followed by the slot's name resource.
        assertEquals("Congratulations! You won: Free coupon", text(dialog, R.id.desc));

        dialog.findViewById(R.id.btn_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts the code on the clipboard and confirms it with a toast.
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(main.getString(R.string.note_copy_to_clipboard), ShadowToast.getTextOfLatestToast());

        dialog.findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void noAdAwardStopsAdsButTheSmallBannerUntilItsExpiry() {
        NoAdItem noAd = new NoAdItem(R.drawable.ic_action_achievement, R.string.label_no_ad_one_day, 0);
        // 3600000 ms is one hour. The dialog still shows the one-day label, since its text comes
        // from the name resource and the expiry from the duration alone.
        noAd.setDuration(3600000L);
        LuckyRollerManager.getInstance().setRewards(Arrays.<RewardItem>asList(noAd));
        long before = System.currentTimeMillis();
        spin();
        long expire = prefs().getLong("KEY_NO_AD_EXPIRE", -1);
        // The expiry is the draw time plus the duration, so it lies between before+3600000 and
        // now+3600000.
        assertTrue(expire >= before + 3600000L && expire <= System.currentTimeMillis() + 3600000L);
        assertEquals("Congratulations! You won: No ads for a day", text(award("AwardNoAdDlg"), R.id.desc));

        NativeAdListener listener = new NativeAdListener() {
        };
        // During the period the banner and the large native size give nothing, while the small
        // banner still does.
        assertNull(BannerAdManager.getInstance().getBannerAd(main, 0, "id"));
        assertNull(NativeAdManager.getInstance().getAdView(NativeAdManager.bannerSize, listener));
        assertNotNull(NativeAdManager.getInstance().getAdView(NativeAdManager.smallBannerSize, listener));
    }

    @Test
    public void moreAppAwardShowsAnAppOfTheGroupAndOpensItsStorePage() {
        AppGroupItem group = new AppGroupItem(0, R.string.label_thank_you_in, 0);
        group.addApp(app(R.string.app_name_watermark, "com.example.watermark"));
        group.addApp(app(R.string.app_name_poptube, "com.example.poptube"));
        LuckyRollerManager.getInstance().setRewards(Arrays.<RewardItem>asList(group));
        spin();
        Dialog dialog = award("AwardMoreAppDlg");
        String name = text(dialog, R.id.app_name);
        // getPrize picks either app at random, so the expected package follows the name shown.
        String packageName = name.equals("Watermark") ? "com.example.watermark" : "com.example.poptube";
        assertTrue(name.equals("Watermark") || name.equals("PopTube"));
        assertEquals("Put a watermark on your photos.", text(dialog, R.id.app_desc));
        assertNotNull(((ImageView) dialog.findViewById(R.id.app_icon)).getDrawable());

        dialog.findViewById(R.id.btn_install).performClick();
        // Install opens the store page for the package name that getUrl returns.
        assertEquals("https://play.google.com/store/apps/details?id=" + packageName,
                shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void nativeAdAwardHoldsTheSmallBannerAd() {
        LuckyRollerManager.getInstance().setRewards(Arrays.<RewardItem>asList(
                new ThanksItem(0, R.string.label_thank_you_in, 0)));
        spin();
        ViewGroup frame = (ViewGroup) award("AwardNativeAdDlg").findViewById(R.id.frame_ad);
        // The award's frame holds exactly one view, the ad as a TextView reading "Ad".
        assertEquals(1, frame.getChildCount());
        assertEquals("Ad", ((TextView) frame.getChildAt(0)).getText().toString());
    }

    @Test
    public void lightStopsBlinkingWhenTheWheelsViewGoes() throws Exception {
        // java.util.Timer names its threads Timer-N, so new threads with that prefix are timers
        // started with the screen; exactly one must appear.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<MainActivity> controller = startApp();
        Set<Thread> blinks = new HashSet<Thread>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread) && thread.getName().startsWith("Timer-")) {
                blinks.add(thread);
            }
        }
        assertEquals(1, blinks.size());
        controller.pause().stop().destroy();
        for (Thread blink : blinks) {
            // After destroy, each timer thread must end within a second.
            blink.join(1000);
            assertFalse(blink.isAlive());
        }
    }

    @Test
    public void drawFollowsTheOddsAndTheGroupGivesOneOfItsApps() {
        RewardItem coupon = new FreeCouponItem(0, R.string.label_free_coupon, 2);
        AppGroupItem group = new AppGroupItem(0, R.string.label_thank_you_in, 0);
        group.addApp(app(R.string.app_name_watermark, "com.example.watermark"));
        group.addApp(app(R.string.app_name_poptube, "com.example.poptube"));
        LuckyRollerManager roller = LuckyRollerManager.getInstance();
        roller.setRewards(Arrays.asList(coupon, group));

        int coupons = 0;
        // 4000 draws at one half average 2000 with a standard deviation near 32, so the 1800 to
        // 2200 band is about six deviations wide each way.
        for (int i = 0; i < 4000; i++) {
            coupons += roller.drawPrizeIndex() == 0 ? 1 : 0;
        }
        // One in 2; the group, with odds 0, takes the rest.
        assertTrue("coupons: " + coupons, coupons > 1800 && coupons < 2200);

        // A plain item comes back as it is.
        assertSame(coupon, roller.getPrize(0));
        Set<Prize> won = new HashSet<Prize>();
        // Missing one of two apps in 100 random picks has chance 2 in 2^100, so both appear.
        for (int i = 0; i < 100; i++) {
            won.add(roller.getPrize(1));
        }
        // RewardItem and AppItem define no equals, so the sets compare the app objects by
        // identity.
        assertEquals(new HashSet<Prize>(group.getApps()), won);
    }
}
