// Stand-in for the ad network's interstitial service, which this build does not have: showing
// the ad is a toast that says so. InterstitialAdManager loads it by class name.
package com.lordavia.ad.service;

import android.content.Context;
import android.widget.Toast;

import com.lordavia.common.ad.InterstitialAdProvider;

import java.util.ArrayList;
import java.util.List;

public class InterstitialAdServiceImpl implements InterstitialAdProvider {
    private final Context context;
    private final List<AdListener> listeners = new ArrayList<AdListener>();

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
        listeners.add(adListener);
    }

    @Override
    public void removeAdListener(AdListener adListener) {
        listeners.remove(adListener);
    }
}
