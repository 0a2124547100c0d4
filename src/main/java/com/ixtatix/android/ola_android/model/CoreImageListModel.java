/*
 * Paged response model whose obj array is parsed into CoreImageModel entries and exposed through
 * getObj.
 */
package com.ixtatix.android.ola_android.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

//http请求相册列表, 分页列表
public class CoreImageListModel extends CorePagedMessage<CoreImageModel> {

    @SerializedName("obj")
    private ArrayList<CoreImageModel> obj;

    @Override
    public ArrayList<CoreImageModel> getObj() {
        return obj;
    }
}
