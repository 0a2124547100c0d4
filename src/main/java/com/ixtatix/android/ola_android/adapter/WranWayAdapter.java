/*
 * Lists choice names as rows, each with a radio button, and keeps one row checked through the
 * public mCheckedPosition field. A tap on a row's radio button stores that row's position and
 * calls notifyDataSetChanged, so every visible row is rebound and only the matching position shows
 * as checked.
 */
package com.ixtatix.android.ola_android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixtatix.android.ola_android.R;

import java.util.HashMap;
import java.util.List;

public class WranWayAdapter extends BaseAdapter {
    private List<String> mList;
    private LayoutInflater inflater;
    /**
     * Starts at 0, so the first row shows checked until the user taps another; callers read this
     * field to get the chosen index.
     */
    public int mCheckedPosition;
    HashMap<String,Boolean> states=new HashMap<String,Boolean>();
    public WranWayAdapter(Context context, List<String> list){
        inflater = LayoutInflater.from(context);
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        WayViewHolder holder;
        if (convertView==null){
            convertView = inflater.inflate(R.layout.adapter_wranway_item, null);
            holder = new WayViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (WayViewHolder) convertView.getTag();
        }
        holder.wayName.setText(mList.get(position));
        // The listener is replaced on each bind, so a recycled view always reports the position it
        // currently shows.
        holder.rdBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCheckedPosition = position;
                notifyDataSetChanged();
            }
        });
        // Both branches set the state, so a recycled row never keeps the checked mark of its
        // previous position.
        if(position == mCheckedPosition){
            holder.rdBtn.setChecked(true);
        }else {
            holder.rdBtn.setChecked(false);
        }
        return convertView;
    }

    public static class WayViewHolder{
        public TextView wayName;
        public RadioButton rdBtn;
        public WayViewHolder(View view){
            wayName = (TextView) view.findViewById(R.id.wran_way_name);
            rdBtn = (RadioButton) view.findViewById(R.id.wran_way_check);
        }
    }
}
