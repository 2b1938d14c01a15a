// Stand-in for the ad network's banner service, which this build does not have: it hands out a
// plain banner object. BannerAdManager loads it by class name.
package com.lordavia.ad.service;

import android.content.Context;

import com.lordavia.common.ad.BannerAd;
import com.lordavia.common.ad.BannerAdProvider;

public class BannerAdService implements BannerAdProvider {

    public BannerAdService(Boolean isDebug, Context context) {
    }

    @Override
    public BannerAd getBannerAd(Context context, int index, String admobId) {
        return new BannerAd() {
        };
    }
}
