/*
 * Paged response model for notification history: Gson fills obj with CoreNotifyHistoryModel
 * entries, and getObj fulfils the CorePagedMessage contract.
 */
package com.ixtatix.android.ola_android.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

//对象请求系统消息, 列表
public class CoreNotifyHistoryListModel extends CorePagedMessage<CoreNotifyHistoryModel>{

    @SerializedName("obj")
    private ArrayList<CoreNotifyHistoryModel> obj;

    @Override
    public ArrayList<CoreNotifyHistoryModel> getObj() {
        return obj;
    }
}
