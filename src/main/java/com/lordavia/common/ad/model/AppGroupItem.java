/*
 * A wheel slot holding several AppItems; LuckyRollerManager.getPrize turns it into one of them at
 * random, so the list must not be empty.
 */
package com.lordavia.common.ad.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 一组推荐APP：转盘上只占一格，抽中时随机给出其中一个APP
 */
public class AppGroupItem extends RewardItem {
    private List<AppItem> apps = new ArrayList<AppItem>();

    public AppGroupItem(int iconRes, int nameRes, int odds) {
        super(iconRes, nameRes, odds);
    }

    public void addApp(AppItem app) {
        apps.add(app);
    }

    public List<AppItem> getApps() {
        return apps;
    }
}
