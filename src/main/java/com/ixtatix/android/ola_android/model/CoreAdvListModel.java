/*
 * Gson target for a paged response whose obj array holds CoreAdvModel items; getObj supplies the
 * list that CorePagedMessage requires.
 */
package com.ixtatix.android.ola_android.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

//活动列表, 用于分页
public class CoreAdvListModel extends CorePagedMessage<CoreAdvModel> {
	
    @SerializedName("obj")
    private ArrayList<CoreAdvModel> obj;
      
    @Override
    public ArrayList<CoreAdvModel> getObj() {
        return obj;
    }
}
