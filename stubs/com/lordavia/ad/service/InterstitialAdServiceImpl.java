// Stand-in for the ad network's interstitial service, which this build does not have: showing
// the ad is a toast that says so. InterstitialAdManager loads it by class name.
package com.lordavia.ad.service;

import android.content.Context;
import android.widget.Toast;

import com.lordavia.common.ad.InterstitialAdProvider;

public class InterstitialAdServiceImpl implements InterstitialAdProvider {
    private final Context context;

    public InterstitialAdServiceImpl(Context context, String admobId) {
        this.context = context;
    }

    @Override
    public void loadAd() {
    }

    @Override
    public void refreshAd() {
    }

    @Override
    public void showAd() {
        Toast.makeText(context, "Interstitial ad", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void addAdListener(AdListener adListener) {
    }

    @Override
    public void removeAdListener(AdListener adListener) {
    }
}
