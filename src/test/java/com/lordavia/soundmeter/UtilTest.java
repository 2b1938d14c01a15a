/*
 * Robolectric tests that check the app's utility classes through what they do on the device: the
 * intents the store links start, whether a banner is handed out during an ad-free period, how
 * files are recreated, and where float preferences are stored. Each test uses the helpers it
 * inherits from AppTestBase and reads the results back through Robolectric shadows or plain file
 * and preference reads.
 */
package com.lordavia.soundmeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.lordavia.soundmeter.ad.BannerAdManager;
import com.lordavia.soundmeter.util.FileUtil;
import com.lordavia.soundmeter.util.IntentUtil;
import com.lordavia.soundmeter.util.PrefsUtil;

import org.junit.Test;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class UtilTest extends AppTestBase {

    @Test
    public void storeLinksTakeThePlayStoreWhenItHandlesTheMarketUrl() {
        Activity activity = startApp().get();
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.lordavia.soundmeter.pro"));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.android.vending";
        // The package manager only reports the Play Store as the handler for this market URI once
        // this entry is registered, which is what makes openProApp target com.android.vending.
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(market, store);

        IntentUtil.openProApp(activity);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.vending", started.getPackage());
        assertEquals(market.getData(), started.getData());
    }

    /**
     * No handler is registered for market URIs here, so both links fall back to https Play web
     * URLs; the expected search query keeps its space unencoded.
     */
    @Test
    public void storeLinksOpenTheWebWithoutThePlayStore() {
        Activity activity = startApp().get();
        IntentUtil.openStoreApp(activity, "com.example.app");
        assertEquals("https://play.google.com/store/apps/details?id=com.example.app",
                shadowOf(activity).getNextStartedActivity().getDataString());
        // getNextStartedActivity takes the started intents in order, so each assertion reads the
        // intent from the call just before it.
        IntentUtil.searchDeveloper(activity);
        assertEquals("https://play.google.com/store/search?q=pub:Example Developer",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void bannerIsGivenOutsideAnAdFreePeriodOnly() {
        BannerAdManager banners = BannerAdManager.getInstance();
        assertNotNull(banners.getBannerAd(app(), 0, "id"));
        // commit() writes synchronously, so the new expiry is already stored when getBannerAd runs
        // next.
        prefs().edit().putLong("KEY_NO_AD_EXPIRE", System.currentTimeMillis() + 60000).commit();
        assertNull(banners.getBannerAd(app(), 0, "id"));
        // An expiry of "now" is no longer later than the time of the check, so the ad-free period
        // is over and a banner comes back.
        prefs().edit().putLong("KEY_NO_AD_EXPIRE", System.currentTimeMillis()).commit();
        assertNotNull(banners.getBannerAd(app(), 0, "id"));
    }

    @Test
    public void createFileReplacesAnOldFileWithAnEmptyOne() throws IOException {
        File old = new File(FileUtil.appDir, "levels.txt");
        Files.write(old.toPath(), "old".getBytes());
        // The existing 3-byte file must come back at the same path under FileUtil.appDir, still
        // present but truncated to zero length.
        File file = FileUtil.createFile("levels.txt");
        assertEquals(old, file);
        assertEquals(true, file.exists());
        assertEquals(0, file.length());
    }

    @Test
    public void prefsUtilKeepsFloatsInTheSoundMeterFile() {
        PrefsUtil.putFloat2("KEY_LEVEL", 42.5f);
        assertEquals(42.5f, PrefsUtil.getFloat2("KEY_LEVEL"), 0);
        // Reading the "SoundMeter" preferences file directly shows where the value is stored,
        // which a put-then-get round trip alone would not prove.
        assertEquals(42.5f, app().getSharedPreferences("SoundMeter", Context.MODE_PRIVATE).getFloat("KEY_LEVEL", 0), 0);
        // A key that was never written reads as 0.
        assertEquals(0f, PrefsUtil.getFloat2("KEY_NEVER_STORED"), 0);
    }
}
