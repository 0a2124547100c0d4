package com.ixtatix.android.ola_android.been;

/**
 * 粉丝 / 关注的人. Gson matches JSON keys by field name.
 */
public class FansBean {

    /**
     * name : 昵称
     * age : 年龄
     * avar : 头像地址
     */

    private String name;
    private String age;
    private String avar;

    public String getName() {
        return name;
    }

    public String getAge() {
        return age;
    }

    public String getAvar() {
        return avar;
    }
}
