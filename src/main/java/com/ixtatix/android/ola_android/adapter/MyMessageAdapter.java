/*
 * Shows each CoreMessageModel's title and content in a row that BasicListAdapter inflates and
 * recycles. The ViewHolder kept in the row's tag caches the two TextViews, so findViewById runs
 * once per row.
 */
package com.ixtatix.android.ola_android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.model.CoreMessageModel;

import java.util.List;

/**
 * Lists messages (the system messages) by title and content, in MessageAdapter's row layout.
 */
public class MyMessageAdapter extends BasicListAdapter<CoreMessageModel> {

    public MyMessageAdapter(Context context, List<CoreMessageModel> data) {
        super(context, data);
    }

    @Override
    public int setLayout() {
        return R.layout.adapter_message_item;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        CoreMessageModel message = getItem(position);
        ((TextView) holder.obtainView(convertView, R.id.message_item_title)).setText(message.getTitle());
        ((TextView) holder.obtainView(convertView, R.id.message_item_context)).setText(message.getContent());
        // BasicListAdapter never passes a null convertView, so the bound row is returned as it
        // came in.
        return convertView;
    }
}
