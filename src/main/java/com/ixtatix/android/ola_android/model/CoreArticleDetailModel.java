/*
 * Gson target for a response carrying one ArticleBean under obj, next to the success flag and msg
 * inherited from CoreBase.
 */
package com.ixtatix.android.ola_android.model;

import com.google.gson.annotations.SerializedName;
import com.ixtatix.android.ola_android.been.ArticleBean;

//获取文章内容
public class CoreArticleDetailModel extends CoreBase {

    @SerializedName("obj")
    private ArticleBean obj;

    public ArticleBean getObj() {
        return obj;
    }

    public void setObj(ArticleBean obj) {
        this.obj = obj;
    }
}
