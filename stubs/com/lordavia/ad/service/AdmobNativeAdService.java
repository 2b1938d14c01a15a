// Stand-in for the ad network's native ad service, which this build does not have: an ad is a
// plain "Ad" view of the asked size. NativeAdManager loads it by class name.
package com.lordavia.ad.service;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordavia.common.ad.NativeAdProvider;
import com.lordavia.common.ad.model.NativeAdSize;

public class AdmobNativeAdService implements NativeAdProvider {
    private final Context context;

    public AdmobNativeAdService(Boolean isDebug, Context context) {
        this.context = context;
    }

    @Override
    public void preload(NativeAdSize adSize) {
    }

    @Override
    public View getAdView(NativeAdSize adSize, AdListener adListener) {
        float density = context.getResources().getDisplayMetrics().density;
        TextView ad = new TextView(context);
        ad.setText("Ad");
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.BLACK);
        ad.setBackgroundColor(Color.LTGRAY);
        ad.setLayoutParams(new ViewGroup.LayoutParams(
                (int) (adSize.getWidthDp() * density), (int) (adSize.getHeightDp() * density)));
        return ad;
    }
}
