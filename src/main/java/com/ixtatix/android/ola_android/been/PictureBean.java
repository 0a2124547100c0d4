package com.ixtatix.android.ola_android.been;

/**
 * 帖子配图, 原图和中、小缩略图地址, 任一可能为null. Gson matches JSON keys by field name.
 */
public class PictureBean {

    /**
     * url : 原图地址
     * mediumSrc : 中图地址
     * smallSrc : 小图地址
     */

    private String url;
    private String mediumSrc;
    private String smallSrc;

    public String getUrl() {
        return url;
    }

    public String getMediumSrc() {
        return mediumSrc;
    }

    public String getSmallSrc() {
        return smallSrc;
    }
}
