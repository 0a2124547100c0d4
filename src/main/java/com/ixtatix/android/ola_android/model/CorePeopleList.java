/*
 * A paged response holding followed people or user-search results. Gson fills obj from the JSON
 * key "obj", and getObj overrides the generic accessor.
 */
package com.ixtatix.android.ola_android.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

//http请求, 关注的人列表和搜索用户结果
public class CorePeopleList extends CorePagedMessage<CorePeopleModel> {

    @SerializedName("obj")
    private ArrayList<CorePeopleModel> obj;

    @Override
    public ArrayList<CorePeopleModel> getObj() {
        return obj;
    }
}
