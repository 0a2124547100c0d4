/*
 * Paged response model for notifications; obj is public, so it can be read directly as well as
 * through getObj.
 */
package com.ixtatix.android.ola_android.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

//系统通知列表
public class CoreNotifyListModel  extends CorePagedMessage<CoreNotifyModel>{

    @SerializedName("obj")
    public ArrayList<CoreNotifyModel> obj;

    @Override
    public ArrayList<CoreNotifyModel> getObj() {
        return obj;
    }
}
