package com.lordavia.common.ad;

/**
 * 横幅广告，由广告服务提供
 */
public interface BannerAd {
}
