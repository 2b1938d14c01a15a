/*
 * Holds an ad unit id with a width and height in dp, all fixed at construction; only the size has
 * getters.
 */
package com.lordavia.common.ad.model;

/**
 * 原生广告的广告位和尺寸（dp）
 */
public class NativeAdSize {
    private String unitId;
    private int widthDp;
    private int heightDp;

    public NativeAdSize(String unitId, int widthDp, int heightDp) {
        this.unitId = unitId;
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    public int getWidthDp() {
        return widthDp;
    }

    public int getHeightDp() {
        return heightDp;
    }
}
