/*
 * Preloads native ads for a size and builds an ad view for a size and listener.
 */
package com.lordavia.common.ad;

import android.view.View;

import com.lordavia.common.ad.model.NativeAdSize;

public interface NativeAdProvider {
    void preload(NativeAdSize adSize);

    View getAdView(NativeAdSize adSize, AdListener adListener);

    interface AdListener {
    }
}
