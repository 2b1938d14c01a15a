package com.lordavia.common.lib.prize;

/**
 * 免广告时间
 */
public interface NoAdPrize extends Prize {
    /**
     * The ad-free time in ms.
     */
    long getDuration();
}
