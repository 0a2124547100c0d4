/*
 * Paged response model for comment lists: Gson fills obj with CorePostCommentBean entries, getObj
 * returns them for CorePagedMessage users, and setObj lets callers replace the list directly.
 */
package com.ixtatix.android.ola_android.model;

import com.google.gson.annotations.SerializedName;
import com.ixtatix.android.ola_android.been.CorePostCommentBean;

import java.util.ArrayList;

//http请求, 评论列表
public class CoreCommentsListModel extends CorePagedMessage<CorePostCommentBean> {

    @SerializedName("obj")
    private ArrayList<CorePostCommentBean> obj;

    public void setObj(ArrayList<CorePostCommentBean> obj) {
        this.obj = obj;
    }

    @Override
    public ArrayList<CorePostCommentBean> getObj() {
        return obj;
    }
}
