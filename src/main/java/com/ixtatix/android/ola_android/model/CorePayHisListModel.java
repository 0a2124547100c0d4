/*
 * Paged response model whose obj array holds CorePayHisModel entries, returned through the
 * abstract getObj of CorePagedMessage.
 */
package com.ixtatix.android.ola_android.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

//http // 缴费历史列表
public class CorePayHisListModel extends CorePagedMessage<CorePayHisModel>{

    @SerializedName("obj")
    private ArrayList<CorePayHisModel> obj;

    @Override
    public ArrayList<CorePayHisModel> getObj() {
        return obj;
    }


}
