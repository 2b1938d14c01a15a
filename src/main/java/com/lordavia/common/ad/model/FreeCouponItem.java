/*
 * A wheel slot that wins a coupon; it adds no state to RewardItem.
 */
package com.lordavia.common.ad.model;

import com.lordavia.common.lib.prize.CouponPrize;

public class FreeCouponItem extends RewardItem implements CouponPrize {
    public FreeCouponItem(int iconRes, int nameRes, int odds) {
        super(iconRes, nameRes, odds);
    }
}
