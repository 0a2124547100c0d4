package com.ixtatix.android.ola_android.model;

//血糖记录
public class CoreSugarModel {

    /**
     * value : 血糖值
     * add_time : 记录时间 yyyy-MM-dd HH:mm:ss
     */

    private String value;
    private String add_time;

    public String getValue() {
        return value;
    }

    public String getAdd_time() {
        return add_time;
    }
}
