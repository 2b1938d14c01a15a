/*
 * A consolation slot whose award is a native ad; it adds no state.
 */
package com.lordavia.common.ad.model;

import com.lordavia.common.lib.prize.NativeAdPrize;

/**
 * 谢谢参与：展示一个原生广告
 */
public class ThanksItem extends RewardItem implements NativeAdPrize {
    public ThanksItem(int iconRes, int nameRes, int odds) {
        super(iconRes, nameRes, odds);
    }
}
