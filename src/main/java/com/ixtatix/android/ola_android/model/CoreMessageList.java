/*
 * Paged response model whose obj array is parsed into CoreMessageModel entries and returned by
 * getObj.
 */
package com.ixtatix.android.ola_android.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

//消息列表 返回
public class CoreMessageList extends CorePagedMessage<CoreMessageModel> {

    @SerializedName("obj")
    private ArrayList<CoreMessageModel> obj;

    @Override
    public ArrayList<CoreMessageModel> getObj() {
        return obj;
    }
}
