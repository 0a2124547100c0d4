package com.ixtatix.android.ola_android.model;

//血压记录
public class CorePressureModel {

    /**
     * height : 高压
     * lower : 低压
     * heart : 心率
     * add_time : 记录时间 yyyy-MM-dd HH:mm:ss
     */

    private String height;
    private String lower;
    private String heart;
    private String add_time;

    public String getHeight() {
        return height;
    }

    public String getLower() {
        return lower;
    }

    public String getHeart() {
        return heart;
    }

    public String getAdd_time() {
        return add_time;
    }
}
