/*
 * Paged response model for a fan list: Gson fills obj with FansBean entries, getObj returns them,
 * and setObj allows assigning the list in code.
 */
package com.ixtatix.android.ola_android.model;

import com.google.gson.annotations.SerializedName;
import com.ixtatix.android.ola_android.been.FansBean;

import java.util.ArrayList;

//http请求, 取得用户粉丝列表
public class CoreFansListModel extends CorePagedMessage<FansBean> {

    @SerializedName("obj")
    private ArrayList<FansBean> obj;

    public void setObj(ArrayList<FansBean> obj) {
        this.obj = obj;
    }

    @Override
    public ArrayList<FansBean> getObj() {
        return obj;
    }
}
