/*
 * The base wheel slot: icon and name resources plus odds, all fixed at construction. Icons and
 * names resolve through the Context passed in.
 */
package com.lordavia.common.ad.model;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.lordavia.common.lib.prize.Prize;

/**
 * 奖励：转盘上的一格。odds is one in N to win; 0 takes the chance the other items leave.
 */
public class RewardItem implements Prize {
    private int iconRes;
    private int nameRes;
    private int odds;

    public RewardItem(int iconRes, int nameRes, int odds) {
        this.iconRes = iconRes;
        this.nameRes = nameRes;
        this.odds = odds;
    }

    @Override
    public Drawable getIcon(Context context) {
        // Icon id 0 means no icon, so that case returns null without any resource lookup.
        return iconRes == 0 ? null : context.getResources().getDrawable(iconRes);
    }

    @Override
    public String getName(Context context) {
        return context.getString(nameRes);
    }

    public int getOdds() {
        return odds;
    }
}
