/*
 * The constructor fills the static tick map with false for every position of the new list. getView
 * only reads the map to set each check box and attaches no listener. Ticks therefore change only
 * through code that writes via getIsSelected and then redraws the list.
 */
package com.ixtatix.android.ola_android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixtatix.android.ola_android.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Multiple-choice list with one check box per string. Ticks are kept by position in the static
 * isSelected map, which the hosting activity reads and writes directly.
 */
public class WranTypeAdapter extends BaseAdapter {
    private ArrayList<String> mList;
    private LayoutInflater inflater;
    /**
     * Shared by all instances; a new adapter clears every tick.
     */
    private static HashMap<Integer, Boolean> isSelected = new HashMap<>();

    public WranTypeAdapter(ArrayList<String> list, Context context) {
        mList = list;
        inflater = LayoutInflater.from(context);
        // Clearing first drops keys beyond the new list. For example, a 5-item list followed by a
        // 3-item list leaves only keys 0 to 2.
        isSelected.clear();
        for (int i = 0; i < list.size(); i++) {
            isSelected.put(i, false);
        }
    }

    /**
     * Returns the live map, not a copy, so a caller's writes show on the next getView.
     */
    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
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
        TypeItemViews holder;
        // The check box is reset on every bind below, so a reused row does not carry another
        // position's tick.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_wran_type_item, parent, false);
            holder = new TypeItemViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (TypeItemViews) convertView.getTag();
        }
        holder.typeName.setText(mList.get(position));
        // A position missing from the map shows unticked.
        Boolean checked = isSelected.get(position);
        // The null check keeps a missing key from throwing during Boolean unboxing.
        holder.checkBox.setChecked(checked != null && checked);
        return convertView;
    }

    public static class TypeItemViews {
        public TextView typeName;
        public CheckBox checkBox;

        public TypeItemViews(View view) {
            typeName = (TextView) view.findViewById(R.id.wran_type_item_name);
            checkBox = (CheckBox) view.findViewById(R.id.wran_type_item_check);
        }
    }
}
