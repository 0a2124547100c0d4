/*
 * Paged response model: Gson fills obj from the JSON obj array with ArticleBean entries, and
 * getObj exposes that list as CorePagedMessage demands.
 */
package com.ixtatix.android.ola_android.model;

import com.google.gson.annotations.SerializedName;
import com.ixtatix.android.ola_android.been.ArticleBean;

import java.util.ArrayList;

//http请求,   分页列表
public class CoreArticleListModel extends CorePagedMessage<ArticleBean>{

	@SerializedName("obj")
	private ArrayList<ArticleBean> obj;

	@Override
	public ArrayList<ArticleBean> getObj() {
		return obj;
	}


}
