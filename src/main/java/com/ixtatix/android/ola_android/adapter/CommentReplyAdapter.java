/*
 * Renders the replies under one parent comment, one text line each. A reply reads "author :
 * content", or puts a reply marker and the target name between the author and the content when a
 * target is set. Everything after the author name and the " :" is recoloured. Each row view is
 * tagged with the parent comment's position and its own position, so outside code can tell which
 * reply was touched. clearList and updateList change the shared list in place.
 */
package com.ixtatix.android.ola_android.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.been.CorePostCommentBean;

import java.util.List;

public class CommentReplyAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    /**
     * Index of the parent comment these replies belong to; the -1 default is replaced in the
     * constructor.
     */
    private int parentPosition = -1;


    /**
     * Held by reference. clearList and updateList mutate this same list object, so the caller's
     * list changes too, and the caller must call notifyDataSetChanged for the view to redraw.
     */
    private List<CorePostCommentBean> replyList;

    private OnReplyToClickListener mOnReplyClickListener;

    private Context mContext;

    public CommentReplyAdapter(Context context, List<CorePostCommentBean> list, int parentPosition) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.parentPosition = parentPosition;
        this.replyList = list;
    }

    public void onReplyToListener(OnReplyToClickListener onReplyClickListener) {
        this.mOnReplyClickListener = onReplyClickListener;
    }

    @Override
    public int getCount() {
        return replyList.size();
    }

    public void clearList() {
        replyList.clear();
    }

    public void updateList(List<CorePostCommentBean> list) {
        this.replyList.addAll(list);
    }

    @Override
    public CorePostCommentBean getItem(int position) {
        return replyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * One holder field shared by all rows; getView reassigns it on every call before use, so it
     * always refers to the row being bound.
     */
    private ViewHolder viewHolder;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled rows reuse the holder stored in their tag; new rows inflate with a null parent
        // and cache the single text view.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_item_comment_reply, null);
            viewHolder = new ViewHolder();
            viewHolder.community_tv_comment_reply_writer = (TextView) convertView.findViewById(R.id.tv_comment_reply_writer);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        CorePostCommentBean reply = getItem(position);
        String startName = reply.getAuthorName();
        String endName = "";
        // A null reply-to name becomes empty, so both null and empty select the plain format
        // below.
        if (reply.getReplyToName() != null) {
            endName = reply.getReplyToName();
        }

        if (TextUtils.isEmpty(endName)) {
            // Example: author "Ann" and content "hi" give "Ann : hi". start is 3, so the span runs
            // from index 5, the space before "hi", to the end, and "Ann :" keeps the view's
            // default colour.
            int start = startName.length();
            String text = startName + " : " + reply.getContent();
            viewHolder.community_tv_comment_reply_writer.setText(reply.getAuthorName() + " : " + reply.getContent());

            SpannableString ss = new SpannableString(text);
            // SPAN_EXCLUSIVE_INCLUSIVE lets text appended at the end take on the colour.
            ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.main_normal_txt_color)),
                    start + 2, text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            viewHolder.community_tv_comment_reply_writer.setText(ss);
        } else {
            int start = startName.length();
            // Example: author "Ann", target "Bob" and content "hi". start is again 3, so colouring
            // begins at index 5, the space after "Ann :", and the reply marker, the target name
            // and the content all share the colour.
            String text = startName + " : 回复 " + endName + ": " + reply.getContent();

            SpannableString ss = new SpannableString(text);
            ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.main_normal_txt_color)),
                    start + 2, text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            viewHolder.community_tv_comment_reply_writer.setText(ss);
        }

        // Keyed tags stored alongside the holder tag; they let a click handler outside this
        // adapter recover both the parent position and the reply position from the row view.
        convertView.setTag(R.id.tag_first, parentPosition);
        convertView.setTag(R.id.tag_second, position);

        return convertView;
    }

    public interface OnReplyToClickListener {
        void onReplyToListener(int parentPosition, int position);
    }

    public class ViewHolder {
        private TextView community_tv_comment_reply_writer;
    }

}
