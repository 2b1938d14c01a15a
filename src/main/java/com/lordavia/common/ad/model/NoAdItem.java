/*
 * A wheel slot granting ad-free time; the duration stays 0 until setDuration is given
 * milliseconds.
 */
package com.lordavia.common.ad.model;

import com.lordavia.common.lib.prize.NoAdPrize;

public class NoAdItem extends RewardItem implements NoAdPrize {
    private long duration;

    public NoAdItem(int iconRes, int nameRes, int odds) {
        super(iconRes, nameRes, odds);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public long getDuration() {
        return duration;
    }
}
