/*
 * Shows community search results through BasicAdapter, which inflates adapter_search_list and
 * passes in a BaseViewHolder for finding row views. getView sizes the logo as a square, fills in
 * the name, member count, post count and description, and loads the logo with Universal Image
 * Loader using the options from the constructor.
 */
package com.ixtatix.android.ola_android.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.been.CommunityBeen;

import java.util.List;

/**
 * 搜索圈子适配器
 */
public class SearchAdapter extends BasicAdapter<CommunityBeen> {

	private Context mContext;
	private List<CommunityBeen> mListData;
	private int mScreenWidth;
	private DisplayImageOptions mOptions;
	
	public SearchAdapter( Context context, List<CommunityBeen> data ,int screenWidth ,
			DisplayImageOptions options ) {
		super(context,data);
		mContext = context;
		mListData = data;
		mScreenWidth= screenWidth;
		mOptions = options;
	}

	@Override
	public int setLayout() {
		return R.layout.adapter_search_list;
	}

	@Override
	public void getView(BaseViewHolder holder, View view, int position) {
		ImageView avar = (ImageView) holder.obtainView(R.id.item_search_img_avar);
		TextView txtName = (TextView) holder.obtainView(R.id.item_search_txt_name);
		TextView txtAttention = (TextView) holder.obtainView(R.id.item_search_txt_attention);
		TextView txtNum = (TextView) holder.obtainView(R.id.item_search_txt_num);
		TextView txtRemark = (TextView) holder.obtainView(R.id.item_search_txt_remark);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The side is one sixth of the screen width, using integer division, so a 720 px width
		// gives a 120 px square.
		lp.width = mScreenWidth/6;
		lp.height = mScreenWidth/6;
		avar.setLayoutParams(lp);
		
		CommunityBeen been = mListData.get(position);
		
		txtName.setText(been.getName());
		txtAttention.setText("关注 : "+ been.getMemberCount());
		txtNum.setText("帖子 :"+ been.getPostCount());
		txtRemark.setText(been.getDescription());
		
		// The image load runs asynchronously, so the texts are already set when the logo arrives.
		ImageLoader.getInstance().displayImage(been.getLogoImg(), avar, mOptions);
		
	}


}
