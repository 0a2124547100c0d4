/*
 * Lists the user's collected articles in a sliding list. The front of each row shows author,
 * subject and read count, and sliding reveals a delete view. getView builds or reuses a row
 * through SlideBaseAdapter's createConvertView and caches its TextViews in a ViewHolder tag, while
 * the get*ViewId methods tell the base which layouts form the front, left and right of each row. A
 * tap on the delete view hands the row position and article id to the listener set with
 * onDeleteListener, and remove drops an entry and redraws.
 */
package com.ixtatix.android.ola_android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.been.ArticleBean;
import com.ixtatix.android.ola_android.ui.views.slidelistview.SlideBaseAdapter;
import com.ixtatix.android.ola_android.ui.views.slidelistview.SlideListView;
import com.ixtatix.android.ola_android.util.LogUtils;

import java.util.List;

/**
 * 我的收藏
 */
public class MyCollectionAdapter extends SlideBaseAdapter {
	private Context mContext;
	private OnDeleteClickListener mDeleteClickListener;
	/** 收藏的文章 */
	private List<ArticleBean> mListData;
	
	public void onDeleteListener(OnDeleteClickListener listener) {
		mDeleteClickListener = listener;
	};
	
	public interface OnDeleteClickListener{
		/**  删除事件的回调方法*/
		void onDeleteListener(int position , String editDelId);
	}
	
	/**
	 * @param context
	 * @param data 给的数据
	 */
	public MyCollectionAdapter(Context context, List<ArticleBean> data) {
		super(context);
		mContext = context;
		mListData = data;
	}
	
	@Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        // A new row is built only when there is no recycled view. Otherwise the holder stored in
        // the view's tag is reused, so the findViewById lookups run once per row view.
        if (convertView == null) {
            view = createConvertView(position);
            holder = new ViewHolder();
    		holder.mTxtName = (TextView)view.findViewById(R.id.item_my_collection_txt_name);
    		holder.mTxtSubject = (TextView)view.findViewById(R.id.item_my_collection_txt_subject);
    		holder.mTxtNum = (TextView)view.findViewById(R.id.item_my_collection_txt_num);
    		holder.mTxtDelete = (TextView)view.findViewById(R.id.collection_delete);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

		ArticleBean bean = mListData.get(position);
		// The id is captured on each bind, so the delete callback reports the article that was
		// shown when the row was bound.
		final String id = bean.getId();
		LogUtils.LOGE("----------", ""+bean.getSubject());
		// Concatenating with an empty string turns a null author or subject into the text "null"
		// rather than passing null to setText.
		holder.mTxtName.setText(bean.getAuthorName()+"");
		holder.mTxtSubject.setText(bean.getSubject()+"");
		holder.mTxtNum.setText("阅读 " + bean.getReadCount());
		
		holder.mTxtDelete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mDeleteClickListener.onDeleteListener(position , id);
			}
		});
		return view ;
	}

	public  void remove(int position) {
	    // Removing shifts every later entry down by one, so positions captured by earlier binds
	    // point past the removed item until the rows are redrawn.
	    mListData.remove(position);
	    notifyDataSetChanged();
	  }

	class ViewHolder {
		TextView mTxtName;
		TextView mTxtSubject;
		TextView mTxtNum;

		TextView mTxtDelete;
	}

	@Override
	public int getFrontViewId(int position) {
		// 返回前面显示的布局
        return R.layout.adapter_my_collection;
	}

	@Override
	public int getLeftBackViewId(int position) {
		// 没有左边按钮，返回0
        return 0;
	}

	@Override
	public int getRightBackViewId(int position) {
		// 返回右边的删除布局
        return R.layout.item_slid_listview;
	}

	@Override
	public int getCount() {
		return mListData.size();
	}

	@Override
	public Object getItem(int i) {
		return  mListData.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public SlideListView.SlideMode getSlideModeInPosition(int position) {
		return super.getSlideModeInPosition(position);
	}
}
