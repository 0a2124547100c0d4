/*
 * Paged response model whose obj array becomes CoreFriengGroupModel entries; the field has package
 * access, while getObj exposes it publicly.
 */
package com.ixtatix.android.ola_android.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

//http请求，好友列表
public class CoreFrientGroupListModel extends CorePagedMessage<CoreFriengGroupModel>{

    @SerializedName("obj")
    ArrayList<CoreFriengGroupModel> obj;

    @Override
    public ArrayList<CoreFriengGroupModel> getObj() {
        return obj;
    }

}
