/*
 * Holds one cell of the personal-center grid as a drawable resource id, a label and a class
 * string. Callers fill all three through setters, but only the image and the text have getters.
 */
package com.ixtatix.android.ola_android.been;

/**
 * 个人中心的一个格子: 图标、文字和标识
 */
public class CenterChooseBeen {

    private String centerclass;
    /**
     * drawable resource id
     */
    private int centerimg;
    private String centertext;

    public void setCenterclass(String centerclass) {
        this.centerclass = centerclass;
    }

    public int getCenterimg() {
        return centerimg;
    }

    public void setCenterimg(int centerimg) {
        this.centerimg = centerimg;
    }

    public String getCentertext() {
        return centertext;
    }

    public void setCentertext(String centertext) {
        this.centertext = centertext;
    }
}
