/*
 * Base of the response models: Gson maps the JSON success and msg fields here, and subclasses add
 * their own obj payload.
 */
package com.ixtatix.android.ola_android.model;

import com.google.gson.annotations.SerializedName;

//http返回时, 最基本的数据类
public class CoreBase {

    @SerializedName("success")
    public boolean success;

    @SerializedName("msg")
    public String msg;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
