/*
 * Loads, refreshes and shows a full-screen ad, and registers listeners; AdListener declares no
 * callbacks.
 */
package com.lordavia.common.ad;

public interface InterstitialAdProvider {
    void loadAd();

    void refreshAd();

    void showAd();

    void addAdListener(AdListener adListener);

    void removeAdListener(AdListener adListener);

    interface AdListener {
    }
}
