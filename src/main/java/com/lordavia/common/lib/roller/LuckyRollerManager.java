/*
 * Keeps the wheel's slots and draws among them: drawPrizeIndex picks a slot by odds, and getPrize
 * turns that index into a prize. Both share one Random.
 */
package com.lordavia.common.lib.roller;

import com.lordavia.common.ad.model.AppGroupItem;
import com.lordavia.common.ad.model.RewardItem;
import com.lordavia.common.lib.prize.Prize;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * 转盘抽奖：奖品列表和按概率抽奖
 */
public class LuckyRollerManager {
    /**
     * 转盘停下前转的整圈数
     */
    private static final int ROUND_COUNT = 5;

    private static LuckyRollerManager instance = null;
    private List<RewardItem> rewards = new ArrayList<RewardItem>();
    private Random random = new Random();

    private LuckyRollerManager() {
    }

    public static final synchronized LuckyRollerManager getInstance() {
        if (instance == null) {
            instance = new LuckyRollerManager();
        }
        return instance;
    }

    public void setRewards(List<RewardItem> rewards) {
        // Keeps the caller's list itself, so later changes to it show up in draws.
        this.rewards = rewards;
    }

    /**
     * The wheel's slots. An app group is one slot.
     */
    public List<Prize> getPrizes() {
        return Collections.<Prize>unmodifiableList(rewards);
    }

    /**
     * The prize won on slot index: for an app group, one of its apps, picked at random.
     */
    public Prize getPrize(int index) {
        RewardItem reward = rewards.get(index);
        if (reward instanceof AppGroupItem) {
            List<? extends Prize> apps = ((AppGroupItem) reward).getApps();
            // nextInt(0) throws IllegalArgumentException, so a group needs at least one app.
            return apps.get(random.nextInt(apps.size()));
        }
        return reward;
    }

    /**
     * Draws a slot: an item with odds N wins one time in N; an item with odds 0 takes the chance
     * that is left (the last slot when none has odds 0).
     */
    public int drawPrizeIndex() {
        double r = random.nextDouble();
        // For an empty list the loop never runs and -1 comes back.
        int rest = rewards.size() - 1;
        for (int i = 0; i < rewards.size(); i++) {
            int odds = rewards.get(i).getOdds();
            if (odds == 0) {
                // A later odds-0 item replaces an earlier one, so the last of them takes the
                // leftover.
                rest = i;
            } else if ((r -= 1.0 / odds) < 0) {
                return i;
            }
        }
        return rest;
    }

    public int getRoundCount() {
        return ROUND_COUNT;
    }
}
