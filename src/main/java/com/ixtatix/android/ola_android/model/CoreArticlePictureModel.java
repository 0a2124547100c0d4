/*
 * Response model whose obj is a list of PictureBean. Unlike the paged models, it extends CoreBase
 * directly, so it is not a CorePagedMessage.
 */
package com.ixtatix.android.ola_android.model;

import com.google.gson.annotations.SerializedName;
import com.ixtatix.android.ola_android.been.PictureBean;

import java.util.ArrayList;

//获取文章配图
public class CoreArticlePictureModel extends CoreBase{

	@SerializedName("obj")
	private ArrayList<PictureBean> obj;

	public ArrayList<PictureBean> getObj() {
		return obj;
	}

	public void setObj(ArrayList<PictureBean> obj) {
		this.obj = obj;
	}
}
