/*
 * A paged response of blood sugar records. Gson fills obj from the key "obj", and getObj exposes
 * it to the base.
 */
package com.ixtatix.android.ola_android.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

//http请求, 血糖记录列表
public class CoreSugarListModel extends CorePagedMessage<CoreSugarModel> {

    @SerializedName("obj")
    private ArrayList<CoreSugarModel> obj;

    @Override
    public ArrayList<CoreSugarModel> getObj() {
        return obj;
    }
}
