/*
 * A concrete, empty native ad listener; tests pass anonymous subclasses of it.
 */
package com.lordavia.common.lib.nativead;

import com.lordavia.common.ad.NativeAdProvider;

public class NativeAdListener implements NativeAdProvider.AdListener {
}
