/*
 * Supplies a banner ad for a context, slot index and ad unit id.
 */
package com.lordavia.common.ad;

import android.content.Context;

public interface BannerAdProvider {
    BannerAd getBannerAd(Context context, int index, String admobId);
}
