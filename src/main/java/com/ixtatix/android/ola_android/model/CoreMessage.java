/*
 * Response model whose obj payload is a plain string.
 */
package com.ixtatix.android.ola_android.model;

import com.google.gson.annotations.SerializedName;

//基本消息, 与服务器交流
public class CoreMessage extends CoreBase {

    @SerializedName("obj")
    public String obj;

    public String getObj() {
        return obj;
    }
}
