package com.ixtatix.android.ola_android.model;

import com.google.gson.annotations.SerializedName;

//当前登录用户, 快捷登录返回, 也由CoreApplication以json存储
public class CoreUser extends CoreBase {

    /**
     * Null until someone signs in, so check isLogin() before reading it.
     */
    @SerializedName("user")
    public CoreUserModel user;

    public void setUser(CoreUserModel user) {
        this.user = user;
    }

    /**
     * 用户id, null when no user is set.
     */
    public String getUserId() {
        return user == null ? null : user.getId();
    }

    /**
     * 已登录: a user with a non-empty id is set.
     */
    public boolean isLogin() {
        String userId = getUserId();
        return userId != null && userId.length() > 0;
    }
}
