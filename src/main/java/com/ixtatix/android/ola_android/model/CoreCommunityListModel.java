/*
 * Paged response model whose obj array is deserialized into CommunityBeen items and handed out
 * through the CorePagedMessage getObj contract.
 */
package com.ixtatix.android.ola_android.model;

import com.google.gson.annotations.SerializedName;
import com.ixtatix.android.ola_android.been.CommunityBeen;

import java.util.ArrayList;

/**
 * 圈子列表, http请求 分页
 */
public class CoreCommunityListModel extends CorePagedMessage<CommunityBeen> {

    @SerializedName("obj")
    private ArrayList<CommunityBeen> obj;

    @Override
    public ArrayList<CommunityBeen> getObj() {
        return obj;
    }
}
