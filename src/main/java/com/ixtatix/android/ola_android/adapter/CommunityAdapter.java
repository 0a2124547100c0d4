/*
 * Binds a list of CommunityBeen entries to RecyclerView rows, each showing a name, the short key
 * and a logo image that ImageLoader fetches from the entry's URL with the options passed in. The
 * logo's size comes from the screen width given at construction. An optional listener, set through
 * setOnTextClickLitener, is attached to each row's go-to text when that row is bound.
 */
package com.ixtatix.android.ola_android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.been.CommunityBeen;

import java.util.List;

public class CommunityAdapter extends RecyclerView.Adapter<CommunityAdapter.CommunityHolder> {
    private List<CommunityBeen> mCommunityList;
    private LayoutInflater layoutInflater;
    private Context mContext;

    /**
     * This is read on each bind, so a listener set after rows are bound only reaches those rows
     * when they are bound again.
     */
    private OnTextClickLitener mOnTextClickLitener;
    private DisplayImageOptions mImageOptions;
    /**
     * Screen width in pixels, used only to size the logo.
     */
    private int mScreenWidth;

    public void setOnTextClickLitener(OnTextClickLitener listener) {
        this.mOnTextClickLitener = listener;
    }

    public CommunityAdapter(Context context, List<CommunityBeen> communityList, DisplayImageOptions options, int screenWidth) {
        mCommunityList = communityList;
        mContext = context;
        mImageOptions = options;
        mScreenWidth = screenWidth;
        layoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public CommunityHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommunityHolder(layoutInflater.inflate(R.layout.adapter_family_item, null));
    }

    @Override
    public void onBindViewHolder(final CommunityHolder holder, int position) {
        CommunityBeen communityBeen = mCommunityList.get(position);
        holder.family_item_name.setText(communityBeen.getName());
        String imgUrl = communityBeen.getLogoImg();
        // Concatenating with an empty string passes setText text, so a numeric key is shown rather
        // than taken as a string resource id.
        holder.family_item_num.setText("" + communityBeen.getShortKey());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The logo is a square one eighth of the screen width. For a 1080 px screen that is 1080 /
        // 8 = 135 px a side, and integer division drops any remainder.
        int widths = mScreenWidth / 8;
        lp.width = widths;
        lp.height = widths;
        holder.family_item_img.setLayoutParams(lp);
        ImageLoader.getInstance().displayImage(imgUrl, holder.family_item_img, mImageOptions);
        //如果设置了回调，则设置点击事件
        if (mOnTextClickLitener != null) {
            holder.family_item_go.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens rather than captured at bind, so
                    // it stays right for rows that moved without being rebound. The callback gets
                    // the whole row view, not the tapped text.
                    int pos = holder.getLayoutPosition();
                    mOnTextClickLitener.onTextClick(holder.itemView, pos);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mCommunityList.size();
    }

    class CommunityHolder extends RecyclerView.ViewHolder {
        ImageView family_item_img;
        //潭名
        TextView family_item_name;
        //潭号
        TextView family_item_num;
        TextView family_item_go;


        public CommunityHolder(View view) {
            super(view);
            family_item_img = (ImageView) view.findViewById(R.id.community_item_img);
            family_item_name = (TextView) view.findViewById(R.id.community_item_name);
            family_item_num = (TextView) view.findViewById(R.id.community_item_num);
            family_item_go = (TextView) view.findViewById(R.id.community_item_go_to);
        }
    }


    public interface OnTextClickLitener {
        void onTextClick(View view, int position);
    }
}
