/*
 * Response model carrying a single CorePostCommentBean under obj. It has a setter, so the payload
 * can also be assigned in code and not only by Gson.
 */
package com.ixtatix.android.ola_android.model;

import com.google.gson.annotations.SerializedName;
import com.ixtatix.android.ola_android.been.CorePostCommentBean;

//http 返回单条评论, 可扩展 添加删除时候用为返回值赋值
public class  CoreCommentSignalModel extends CoreBase {

    @SerializedName("obj")
    private CorePostCommentBean obj;

    public void setObj(CorePostCommentBean obj) {
        this.obj = obj;
    }

    public CorePostCommentBean getObj() {
        return obj;
    }
}
