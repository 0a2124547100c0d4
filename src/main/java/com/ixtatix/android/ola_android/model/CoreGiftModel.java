/*
 * Paged gift response. Without @SerializedName, Gson maps the JSON obj key by the field name
 * itself.
 */
package com.ixtatix.android.ola_android.model;

import com.ixtatix.android.ola_android.been.GiftBean;

import java.util.ArrayList;

//礼物列表 http请求
public class CoreGiftModel extends CorePagedMessage<GiftBean> {

    private ArrayList<GiftBean> obj;

    @Override
    public ArrayList<GiftBean> getObj() {
        return obj;
    }
}
