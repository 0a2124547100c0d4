package com.ixtatix.android.ola_android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over the caller's list (held by reference, so notifyDataSetChanged shows its
 * changes). It inflates setLayout() for new rows, keeps a ViewHolder in each row's tag and hands
 * both to the subclass's getView.
 */
public abstract class BasicListAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mData;
    private LayoutInflater mInflater;

    public BasicListAdapter(Context context, List<T> data) {
        mContext = context;
        mData = data;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * The row layout.
     */
    public abstract int setLayout();

    /**
     * Binds row position; convertView is never null here. Returns the row (normally convertView).
     */
    public abstract View getView(int position, View convertView, ViewGroup parent, ViewHolder holder);

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            convertView = mInflater.inflate(setLayout(), parent, false);
            holder = new ViewHolder();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        return getView(position, convertView, parent, holder);
    }
}
