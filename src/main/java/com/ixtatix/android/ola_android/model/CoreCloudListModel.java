/*
 * Paged response model whose obj array is parsed into CoreCloudModel entries and returned by
 * getObj.
 */
package com.ixtatix.android.ola_android.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 描述: 云端分组T
 */
public class CoreCloudListModel extends CorePagedMessage<CoreCloudModel> {

    @SerializedName("obj")
    private ArrayList<CoreCloudModel> obj;

    @Override
    public ArrayList<CoreCloudModel> getObj() {
        return obj;
    }
}
