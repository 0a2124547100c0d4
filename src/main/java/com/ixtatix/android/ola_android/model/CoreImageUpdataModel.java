/*
 * Response model for an image upload: obj holds one ImageUpdataBeen next to the inherited success
 * flag and msg, with a getter and a setter.
 */
package com.ixtatix.android.ola_android.model;

import com.google.gson.annotations.SerializedName;
import com.ixtatix.android.ola_android.been.ImageUpdataBeen;

//http请求, 上传图片, 最后返回地址
public class CoreImageUpdataModel extends CoreBase {

    @SerializedName("obj")
    private ImageUpdataBeen obj;

    public ImageUpdataBeen getObj() {
        return obj;
    }

    public void setObj(ImageUpdataBeen obj) {
        this.obj = obj;
    }
}
