/*
 * Shows browsing history articles in a list through BasicListAdapter, which supplies the
 * adapter_search_aticle_list row and a holder whose obtainView finds views in convertView. Each
 * row shows the article subject and its save time formatted by DateUtils.showDate.
 */
package com.ixtatix.android.ola_android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.been.ArticleBean;
import com.ixtatix.android.ola_android.util.DateUtils;

import java.util.List;

public class ScanHistoryAdapter extends BasicListAdapter<ArticleBean>{

	private Context mContext;
	private List<ArticleBean> mListData;
	
	public ScanHistoryAdapter(Context context, List<ArticleBean> data) {
		super(context, data);
		mContext = context;
		mListData = data;
	}

	@Override
	public int setLayout() {
		return R.layout.adapter_search_aticle_list;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent,
			ViewHolder holder) {
		TextView txtTheme =  (TextView) holder
				.obtainView(convertView, R.id.item_search_article_txt_theme);
		TextView txtTime =  (TextView) holder
				.obtainView(convertView, R.id.item_search_article_txt_time);
		
		ArticleBean bean = mListData.get(position);
		
		txtTheme.setText(bean.getSubject());
		// The save time is turned into a Long before formatting, so it must hold a numeric value.
		txtTime.setText(DateUtils.showDate(Long.valueOf(bean.getSaveTime())));
		
		return convertView;
	}

}
