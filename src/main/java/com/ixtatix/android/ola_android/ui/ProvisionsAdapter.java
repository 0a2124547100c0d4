/*
 * Backs a list with plain strings: each row inflates adapter_provisions_item and shows the string
 * at its position in provisions_name.
 */
package com.ixtatix.android.ola_android.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtatix.android.ola_android.R;

import java.util.List;

/**
 * One label a row, for the menu lists of the guide and the terms.
 */
public class ProvisionsAdapter extends BaseAdapter {
    private List<String> mList;
    private LayoutInflater inflater;

    public ProvisionsAdapter(Context context, List<String> list) {
        inflater = LayoutInflater.from(context);
        // The caller's list itself is kept, not a copy, so a change to it shows only after
        // notifyDataSetChanged.
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when the list gives one, and sets the label again on every bind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_provisions_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.provisions_name)).setText(mList.get(position));
        return convertView;
    }
}
