/*
 * Shows the user's fans in a list through BasicListViewAdapter, which supplies the row layout
 * named by itemLayoutRes and a holder whose obtainView finds views inside convertView. For each
 * row, getView sizes the avatar, fills in the name and the age text, and starts loading the avatar
 * with Universal Image Loader using the options passed to the constructor.
 */
package com.ixtatix.android.ola_android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.been.FansBean;

import java.util.List;

/** 我的粉丝适配器 */
public class MyFansAdapter extends BasicListViewAdapter<FansBean> {

	private DisplayImageOptions mOptions;
	private Context mContext;
	private int mScreenWidth;
	/** 粉丝的的数据 */
	private List<FansBean> mListData;
	
	/**
	 * @param context
	 * @param data 我的粉丝的数据
	 * @param screenWidth 屏幕宽度，用于计算头像大小
	 * @param options 头像的显示配置
	 */
	public MyFansAdapter(Context context, List<FansBean> data, int screenWidth,DisplayImageOptions options) {
		super(context, data);
		mContext = context;
		mListData = data;
		mScreenWidth= screenWidth;
		mOptions = options;
	}
	
	@Override
	public int itemLayoutRes() {
		return R.layout.adapter_my_fans;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent,
			ViewHolder holder) {
		
		ImageView avar = (ImageView) holder.obtainView(convertView, R.id.item_my_fans_img_avar);
		TextView txtName = (TextView) holder.obtainView(convertView, R.id.item_my_fans_txt_name);
		TextView txtRemark = (TextView) holder.obtainView(convertView, R.id.item_my_fans_txt_remark);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The avatar is a square whose side is one sixth of the screen width, using integer
		// division; a 1080 px width gives 180 px per side.
		lp.width = mScreenWidth/6;
		lp.height = mScreenWidth/6;
		avar.setLayoutParams(lp);
		
		FansBean been = mListData.get(position);
		
		txtName.setText(been.getName());
		txtRemark.setText("年龄 ："+ been.getAge()+"岁");
		// The image load runs asynchronously, so the row is returned before the avatar appears.
		ImageLoader.getInstance().displayImage(been.getAvar(), avar, mOptions);
		
		return convertView;
	}

}
