/*
 * Anything shown on a wheel slot: an icon and a localized name.
 */
package com.lordavia.common.lib.prize;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 转盘上的奖品
 */
public interface Prize {
    /**
     * null when the prize has no icon.
     */
    Drawable getIcon(Context context);

    String getName(Context context);
}
