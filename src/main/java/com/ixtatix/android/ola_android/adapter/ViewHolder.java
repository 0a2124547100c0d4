package com.ixtatix.android.ola_android.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * Caches the child views of one list row by id, so each findViewById runs once per row.
 * BasicListAdapter keeps one holder in each row's tag; subclasses may add their own fields.
 */
public class ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<View>();

    /**
     * Returns the child of convertView with this id (null if the row has none), looked up the first
     * time only.
     */
    public View obtainView(View convertView, int id) {
        View view = mViews.get(id);
        if (view == null) {
            view = convertView.findViewById(id);
            mViews.put(id, view);
        }
        return view;
    }
}
