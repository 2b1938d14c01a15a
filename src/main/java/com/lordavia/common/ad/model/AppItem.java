/*
 * A recommended app as a wheel prize. Its app name, description and icon are resource ids separate
 * from the slot's own icon and name, and are set after construction; unset ones stay 0. The
 * package name is what getUrl hands out.
 */
package com.lordavia.common.ad.model;

import android.content.Context;

import com.lordavia.common.lib.prize.MoreAppPrize;

/**
 * 推荐的APP
 */
public class AppItem extends RewardItem implements MoreAppPrize {
    private int name;
    private int description;
    private int icon;
    private String packageName;

    public AppItem(int iconRes, int nameRes, int odds) {
        super(iconRes, nameRes, odds);
    }

    public void setName(int name) {
        this.name = name;
    }

    public void setDescription(int description) {
        this.description = description;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public String getAppName(Context context) {
        // Needs setName first, since getString with resource id 0 throws
        // Resources.NotFoundException.
        return context.getString(name);
    }

    @Override
    public String getDescription(Context context) {
        return context.getString(description);
    }

    @Override
    public int getIconRes() {
        return icon;
    }

    @Override
    public String getUrl() {
        return packageName;
    }
}
