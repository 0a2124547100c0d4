/*
 * Shows recommended communities in a list through BasicAdapter, which inflates the layout named by
 * setLayout and passes in a BaseViewHolder whose obtainView finds row views. getView sizes the
 * logo, loads it with Universal Image Loader using the options from the constructor, and fills in
 * the name, short key, description, member count and post count. A tap on the recommend_txt_inter
 * view reports the row position to the listener registered with setOnClickListeners.
 */
package com.ixtatix.android.ola_android.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.been.CommunityBeen;

import java.util.List;

public class RecommendListAdapter extends  BasicAdapter<CommunityBeen> {

    private Context mContext;
    private List<CommunityBeen> mCommunityList;
    /** 圈子图片的显示配置 */
    private DisplayImageOptions mImageOptions;
    private int mScreenWidth;
    /**
     * May stay null. The click handler checks for null, so taps made before registration are
     * ignored.
     */
    private OnClickListeners mClickListeners;

    public void setOnClickListeners(OnClickListeners clickListeners){
        this.mClickListeners = clickListeners;
    }

    public interface OnClickListeners {
        /** 点击事件的方法 */
        void onClickListener(int position);
    }

    public RecommendListAdapter(Context context, List<CommunityBeen> data,
                                DisplayImageOptions options, int screenWidth) {
        super(context, data);
        mContext = context;
        mCommunityList = data;

        mImageOptions = options;
        mScreenWidth = screenWidth;
    }

    @Override
    public int setLayout() {
        return R.layout.adapter_community_recommend_item;
    }

    @Override
    public void getView(BaseViewHolder holder, View view,final int position) {

        ImageView community_avar = (ImageView) holder.obtainView(R.id.recommend_img_avar);
        TextView community_title = (TextView) holder.obtainView(R.id.recommend_txt_title);
        TextView community_remark = (TextView) holder.obtainView(R.id.recommend_txt_title_remark);
        TextView community_attention = (TextView) holder.obtainView(R.id.recommend_txt_attention);
        TextView community_article_num = (TextView) holder.obtainView(R.id.recommend_txt_title_article_num);
        TextView community_inter = (TextView) holder.obtainView(R.id.recommend_txt_inter);
        TextView community_num = (TextView) holder.obtainView(R.id.recommend_item_num);

        // The row data is read from mCommunityList, the same list object that was passed to the
        // superclass constructor.
        CommunityBeen bean = mCommunityList.get(position);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The logo is a square whose side is one fifth of the screen width, using integer
        // division; 1080 px gives 216 px per side, and FIT_XY stretches the image to fill it.
        int widths = mScreenWidth/5;
        lp.width = widths;
        lp.height = widths;
        community_avar.setScaleType(ImageView.ScaleType.FIT_XY);
        community_avar.setLayoutParams(lp);

        ImageLoader.getInstance().displayImage(bean.getLogoImg(), community_avar, mImageOptions);
        community_title.setText(bean.getName());
        community_num.setText(bean.getShortKey());
        community_remark.setText(bean.getDescription());
        community_attention.setText("关注 "+ bean.getMemberCount());
        community_article_num.setText("帖子 "+ bean.getPostCount());

        // Each bind sets a new listener, which replaces the one left from the row's previous
        // position and captures this bind's position.
        community_inter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (mClickListeners != null) {
                    mClickListeners.onClickListener(position);
                }
            }
        });
    }
}
