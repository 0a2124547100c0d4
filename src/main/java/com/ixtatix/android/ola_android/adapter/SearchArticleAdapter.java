/*
 * Shows article search results through BasicAdapter with the adapter_search_aticle_list row,
 * filling in the subject and the creation time formatted by DateUtils.showDate.
 */
package com.ixtatix.android.ola_android.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.been.ArticleBean;
import com.ixtatix.android.ola_android.util.DateUtils;

import java.util.List;

public class SearchArticleAdapter extends BasicAdapter<ArticleBean> {

	private Context mContext;
	private List<ArticleBean> mListData;
	
	public SearchArticleAdapter(Context context, List<ArticleBean> data) {
		super(context, data);
		mContext = context;
		mListData = data;
	}

	@Override
	public int setLayout() {
		return R.layout.adapter_search_aticle_list;
	}

	@Override
	public void getView(BaseViewHolder holder, View view, int position) {
		TextView txtTheme =  (TextView) holder.obtainView(R.id.item_search_article_txt_theme);
		TextView txtTime =  (TextView) holder.obtainView(R.id.item_search_article_txt_time);
		
		ArticleBean bean = mListData.get(position);
		
		txtTheme.setText(bean.getSubject());
		// This list shows the creation time, while the browsing history list shows the save time
		// in the same row layout; the value is turned into a Long before formatting.
		txtTime.setText(DateUtils.showDate(Long.valueOf(bean.getCreateTime())));
		
	}

}
