/*
 * A concrete, empty interstitial listener that callers can pass or subclass.
 */
package com.lordavia.common.lib.interstitial;

import com.lordavia.common.ad.InterstitialAdProvider;

public class InterstitialAdListener implements InterstitialAdProvider.AdListener {
}
