/*
 * A paged response of blood pressure records. Gson reads the JSON key "obj" into the list that
 * getObj returns for the generic base.
 */
package com.ixtatix.android.ola_android.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

//http请求, 血压记录列表
public class CorePressureListModel extends CorePagedMessage<CorePressureModel> {

    @SerializedName("obj")
    private ArrayList<CorePressureModel> obj;

    @Override
    public ArrayList<CorePressureModel> getObj() {
        return obj;
    }
}
