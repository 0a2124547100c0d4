/*
 * Binds each ArticleBean into a RecyclerView row. BasicAdapter inflates setLayout() and calls
 * getView with a holder whose obtainView caches child views by id, so each lookup runs once per
 * row. The avatar is sized from the screen width, and the time is createTime read as a number of
 * milliseconds and formatted by DateUtils.showDate. Taps on a row reach BasicAdapter's
 * OnItemClickListener with its position.
 */
package com.ixtatix.android.ola_android.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.been.ArticleBean;
import com.ixtatix.android.ola_android.util.DateUtils;

import java.util.List;

/**
 * A community's articles in a RecyclerView (ArticleFragment), in the row layout of
 * CommunityDetailAdapters: avatar, author, time, subject, like and comment counts and the first
 * thumbnail.
 */
public class ArticleListAdapter extends BasicAdapter<ArticleBean> {

    private DisplayImageOptions mImageOptions;
    private int mScreenWidth;

    /**
     * screenWidth sets the avatar square: for a 1080 px wide screen, 1080 / 6 gives a 180 px
     * avatar.
     */
    public ArticleListAdapter(Context context, List<ArticleBean> data, DisplayImageOptions imageOptions, int screenWidth) {
        super(context, data);
        mImageOptions = imageOptions;
        mScreenWidth = screenWidth;
    }

    @Override
    public int setLayout() {
        return R.layout.adapter_article_item;
    }

    @Override
    public void getView(BaseViewHolder holder, View view, int position) {
        ArticleBean bean = mData.get(position);
        ImageView avar = (ImageView) holder.obtainView(R.id.article_img_avar);
        // The size is written into the existing layout params on every bind, before the image
        // loads, so each recycled row keeps the same square.
        avar.getLayoutParams().width = mScreenWidth / 6;
        avar.getLayoutParams().height = mScreenWidth / 6;
        ImageLoader.getInstance().displayImage(bean.getAuthorHeader(), avar, mImageOptions);
        ((TextView) holder.obtainView(R.id.article_txt_name)).setText(bean.getAuthorName());
        ((TextView) holder.obtainView(R.id.article_txt_time)).setText(DateUtils.showDate(Long.valueOf(bean.getCreateTime())));
        ((TextView) holder.obtainView(R.id.article_txt_title)).setText(bean.getSubject());
        ((TextView) holder.obtainView(R.id.article_txt_like)).setText(bean.getLikeCount() + "");
        ((TextView) holder.obtainView(R.id.article_txt_comments)).setText(bean.getCommentCount() + "");
        // Only the first thumbnail is shown. With a null or empty list the view is hidden, so a
        // recycled row that showed a picture for an earlier article does not keep it.
        ImageView show = (ImageView) holder.obtainView(R.id.article_img_show_images);
        List<String> thumbnails = bean.getThumbnails();
        if (thumbnails != null && thumbnails.size() > 0) {
            show.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(thumbnails.get(0), show, mImageOptions);
        } else {
            show.setVisibility(View.GONE);
        }
    }
}
