package com.ixtatix.android.ola_android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.been.CorePostCommentBean;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The comments of an article, one row each: author, floor (the article is floor 1), the text and
 * the pictures of its content (sent as {@code text</br></br><img src="url">}), and its replies
 * through CommentReplyAdapter. A tap on the comment or its 回复 button, or on a reply, goes to
 * the OnReplyClickListener.
 */
public class ArticleCommentAdapter extends BaseAdapter {

    private static final Pattern IMG_TAG = Pattern.compile(
            "<img[^>]*?src\\s*=\\s*[\"']([^\"']*)[\"'][^>]*>", Pattern.CASE_INSENSITIVE);
    private static final Pattern BR_TAG = Pattern.compile("<\\s*/?\\s*br\\s*/?\\s*>", Pattern.CASE_INSENSITIVE);
    private static final Gson GSON = new Gson();

    private Context mContext;
    private LayoutInflater mInflater;
    /** The caller's list, held by reference. */
    private List<CorePostCommentBean> mList;
    private int mScreenWidth;
    private DisplayImageOptions mOptions;
    private OnReplyClickListener mOnReplyClickListener;

    /**
     * @param screenWidth sizes the pictures
     * @param options     how the pictures are shown
     */
    public ArticleCommentAdapter(Context context, List<CorePostCommentBean> list, int screenWidth, DisplayImageOptions options) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mList = list;
        mScreenWidth = screenWidth;
        mOptions = options;
    }

    public void onReplyListener(OnReplyClickListener listener) {
        mOnReplyClickListener = listener;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public CorePostCommentBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CommentHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_article_comment_item, parent, false);
            holder = new CommentHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CommentHolder) convertView.getTag();
        }
        final CorePostCommentBean bean = getItem(position);
        holder.author.setText(bean.getAuthorName());
        holder.floor.setText("第" + (position + 2) + "楼");

        String content = bean.getContent() == null ? "" : bean.getContent();
        List<String> pictures = new ArrayList<String>();
        Matcher matcher = IMG_TAG.matcher(content);
        while (matcher.find()) {
            pictures.add(matcher.group(1));
        }
        String text = BR_TAG.matcher(IMG_TAG.matcher(content).replaceAll("")).replaceAll("\n").trim();
        holder.content.setText(text);
        holder.content.setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
        bindPictures(holder.pictures, pictures);
        bindReplies(holder.replies, bean.getComments(), position);

        View.OnClickListener replyToComment = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnReplyClickListener != null) {
                    mOnReplyClickListener.onReplyBtnListener(position, bean.getAuthorName(), idOf(bean));
                }
            }
        };
        holder.body.setOnClickListener(replyToComment);
        holder.replyButton.setOnClickListener(replyToComment);
        return convertView;
    }

    /**
     * One picture per line, as wide as the row and half the screen width high.
     */
    private void bindPictures(LinearLayout container, List<String> urls) {
        container.removeAllViews();
        int height = mScreenWidth / 2;
        int gap = (int) (6 * mContext.getResources().getDisplayMetrics().density);
        for (String url : urls) {
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = gap;
            container.addView(imageView, lp);
            ImageLoader.getInstance().displayImage(url, imageView, mOptions);
        }
        container.setVisibility(urls.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * The rows of CommentReplyAdapter, laid out in place (a list inside a list row would show only
     * its first row). Each row's tags tag_first / tag_second hold the comment and reply positions.
     */
    private void bindReplies(LinearLayout container, List<CorePostCommentBean> replies, int parentPosition) {
        container.removeAllViews();
        if (replies == null || replies.isEmpty()) {
            container.setVisibility(View.GONE);
            return;
        }
        CommentReplyAdapter replyAdapter = new CommentReplyAdapter(mContext, replies, parentPosition);
        for (int i = 0; i < replyAdapter.getCount(); i++) {
            View row = replyAdapter.getView(i, null, container);
            row.setOnClickListener(mReplyToReply);
            container.addView(row);
        }
        container.setVisibility(View.VISIBLE);
    }

    private final View.OnClickListener mReplyToReply = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mOnReplyClickListener == null) {
                return;
            }
            int parentPosition = (Integer) v.getTag(R.id.tag_first);
            int position = (Integer) v.getTag(R.id.tag_second);
            CorePostCommentBean parent = getItem(parentPosition);
            CorePostCommentBean reply = parent.getComments().get(position);
            mOnReplyClickListener.onReplyToListener(parentPosition, position, idOf(parent),
                    reply.getAuthorName(), idOf(reply));
        }
    };

    /**
     * The bean's "id" (it has no getter for it), read back through its JSON form; null if unset.
     */
    private static String idOf(CorePostCommentBean bean) {
        JsonElement id = GSON.toJsonTree(bean).getAsJsonObject().get("id");
        return id == null || id.isJsonNull() ? null : id.getAsString();
    }

    public interface OnReplyClickListener {
        /**
         * A tap on comment position: reply to it.
         */
        void onReplyBtnListener(int position, String name, String id);

        /**
         * A tap on reply position of comment parentPosition: reply in that comment's thread
         * (commentsId) to the reply's author (replyName, and the reply's id as replyId).
         */
        void onReplyToListener(int parentPosition, int position, String commentsId, String replyName, String replyId);
    }

    private static class CommentHolder {
        View body;
        TextView author;
        TextView floor;
        TextView replyButton;
        TextView content;
        LinearLayout pictures;
        LinearLayout replies;

        CommentHolder(View view) {
            body = view.findViewById(R.id.article_comment_body);
            author = (TextView) view.findViewById(R.id.article_comment_txt_author);
            floor = (TextView) view.findViewById(R.id.article_comment_txt_floor);
            replyButton = (TextView) view.findViewById(R.id.article_comment_txt_reply);
            content = (TextView) view.findViewById(R.id.article_comment_txt_content);
            pictures = (LinearLayout) view.findViewById(R.id.article_comment_pictures);
            replies = (LinearLayout) view.findViewById(R.id.article_comment_replies);
        }
    }
}
