/*
 * Fills list rows for ArticleBean entries with the author's avatar and name, the formatted
 * creation time, the subject, like and comment counts, and at most one thumbnail. Row views are
 * fetched by id through the holder passed to getView. ImageLoader loads the images, the avatar
 * with one set of options and the thumbnail with the smaller set. Tapping a shown thumbnail passes
 * its URL to the listener set through setOnImageClickListener.
 */
package com.ixtatix.android.ola_android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.been.ArticleBean;
import com.ixtatix.android.ola_android.util.DateUtils;

import java.util.List;

public class CommunityDetailAdapters extends BasicListAdapter<ArticleBean> {

    private Context mContext;
    /**
     * The same list object that was passed to super. getView reads each row's bean from it by
     * position.
     */
    private List<ArticleBean> mListArticle;
    private DisplayImageOptions mImageOptions;
    private int mScreenWidth;
    private DisplayImageOptions mImageSmallOptions;
    private OnImageClickListener mOnImageClickListener;

    public void setOnImageClickListener(OnImageClickListener l) {
        this.mOnImageClickListener = l;
    }


    public CommunityDetailAdapters(Context context, List<ArticleBean> data, DisplayImageOptions imageOptions, DisplayImageOptions smallImageOptions, int screenWidth) {
        super(context, data);
        mContext = context;
        mListArticle = data;
        mImageOptions = imageOptions;
        mScreenWidth = screenWidth;
        mImageSmallOptions = smallImageOptions;
    }

    @Override
    public int setLayout() {
        return R.layout.adapter_article_item;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        final ImageView author_avar = (ImageView) holder.obtainView(convertView, R.id.article_img_avar);
        final TextView txt_article_name = (TextView) holder.obtainView(convertView, R.id.article_txt_name);
        final TextView txt_article_time = (TextView) holder.obtainView(convertView, R.id.article_txt_time);
        final TextView txt_article_title = (TextView) holder.obtainView(convertView, R.id.article_txt_title);
        final TextView txt_article_like = (TextView) holder.obtainView(convertView, R.id.article_txt_like);
        final TextView txt_article_comments = (TextView) holder.obtainView(convertView, R.id.article_txt_comments);

        final ImageView imgShow = (ImageView) holder.obtainView(convertView, R.id.article_img_show_images);

        final ArticleBean bean = mListArticle.get(position);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The avatar is a square one sixth of the screen width, for example 1080 / 6 = 180 px.
        // FIT_XY below stretches the image to fill that square.
        int widths = mScreenWidth / 6;
        lp.width = widths;
        lp.height = widths;
        author_avar.setScaleType(ImageView.ScaleType.FIT_XY);
        author_avar.setLayoutParams(lp);
        ImageLoader.getInstance().displayImage(bean.getAuthorHeader(), author_avar, mImageOptions);
        // Concatenation turns the counts into text, so setText does not treat a number as a
        // resource id.
        txt_article_like.setText(bean.getLikeCount() + "");
        txt_article_comments.setText(bean.getCommentCount() + "");
        txt_article_name.setText(bean.getAuthorName());
        // The creation time is turned into a long before DateUtils formats it for display.
        txt_article_time.setText(DateUtils.showDate(Long.valueOf(bean.getCreateTime())) + "");
        txt_article_title.setText(bean.getSubject());
        // Only the first thumbnail is shown. The list must not be null, since its size is read
        // directly.
        final List<String> list = bean.getThumbnails();
        if (list.size() > 0) {
            imgShow.setVisibility(View.VISIBLE);
            imgShow.setTag(list.get(0));
            // The placeholder goes in first so that a reused row does not show the previous
            // article's image while the new one loads.
            imgShow.setImageResource(R.drawable.img_default_rectangle);
            if (imgShow.getTag() != null && imgShow.getTag().equals(list.get(0))) {
                ImageLoader.getInstance().displayImage(list.get(0), imgShow, mImageSmallOptions);
                imgShow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener is called without a null check, so one must be set before a
                        // thumbnail can be tapped.
                        mOnImageClickListener.onImageClick(list.get(0));
                    }
                });
            }
        } else {
            // Rows with no thumbnails clear the tag and hide the image view completely.
            imgShow.setTag("");
            imgShow.setVisibility(View.GONE);
        }
        return convertView;
    }

    public interface OnImageClickListener {
        void onImageClick(String imageUrl);
    }
}
