/*
 * Describes one home-page grid item as a drawable resource id, a display name and a class-name
 * string. Icon and name have getters and setters, while classnames can only be set.
 */
package com.ixtatix.android.ola_android.been;

/**
 * 首页功能格子: 图标、名称和序号
 */
public class HomeGridItems {

    /**
     * drawable resource id
     */
    private int classicons;
    private String names;
    private String classnames;

    public int getClassicons() {
        return classicons;
    }

    public void setClassicons(int classicons) {
        this.classicons = classicons;
    }

    public String getNames() {
        return names;
    }

    public void setNames(String names) {
        this.names = names;
    }

    public void setClassnames(String classnames) {
        this.classnames = classnames;
    }
}
