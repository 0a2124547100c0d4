/*
 * Pairs a health grid cell's drawable resource id with its label string, and offers getters only.
 */
package com.ixtatix.android.ola_android.been;

/**
 * 健康数据的一个格子: 图标和文字
 */
public class HealthItemBeen {

    /**
     * drawable resource id
     */
    private int healthitemimg;
    private String healthitemstr;

    public int getHealthitemimg() {
        return healthitemimg;
    }

    public String getHealthitemstr() {
        return healthitemstr;
    }
}
