package com.lordavia.common.lib.prize;

/**
 * 原生广告
 */
public interface NativeAdPrize extends Prize {
}
