package com.ixtatix.android.ola_android.model;

//活动, 广告轮播图
public class CoreAdvModel {

    /**
     * src : 图片地址
     * link : 点击跳转地址
     * title : 标题
     */

    private String src;
    private String link;
    private String title;

    public String getSrc() {
        return src;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }
}
