/*
 * A prize recommending another app: its localized name and description, an icon resource and its
 * package name.
 */
package com.lordavia.common.lib.prize;

import android.content.Context;

/**
 * 推荐的APP
 */
public interface MoreAppPrize extends Prize {
    String getAppName(Context context);

    String getDescription(Context context);

    int getIconRes();

    /**
     * The app's package name, as IntentUtil.openStoreApp takes it.
     */
    String getUrl();
}
