package com.lordavia.common.lib.prize;

/**
 * 优惠券
 */
public interface CouponPrize extends Prize {
}
