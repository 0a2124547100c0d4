package com.ixtatix.android.ola_android.adapter;

import android.content.Context;

import java.util.List;

/**
 * The same as BasicListAdapter, for adapters that name their row layout with itemLayoutRes().
 */
public abstract class BasicListViewAdapter<T> extends BasicListAdapter<T> {

    public BasicListViewAdapter(Context context, List<T> data) {
        super(context, data);
    }

    /**
     * The row layout.
     */
    public abstract int itemLayoutRes();

    @Override
    public final int setLayout() {
        return itemLayoutRes();
    }
}
