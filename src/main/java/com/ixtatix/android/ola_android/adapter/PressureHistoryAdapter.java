/*
 * Lists past blood pressure readings, showing systolic, diastolic, heart rate and time for each
 * CorePressureModel and colouring each value by its range. getView inflates a fresh row on every
 * call, binds the four texts, and then asks PressureUtils whether each value is normal. Heart rate
 * is green when normal and red otherwise. The two pressures are green when normal, orange when
 * PressureUtils reports them low, and red in any other case.
 */
package com.ixtatix.android.ola_android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.model.CorePressureModel;
import com.ixtatix.android.ola_android.util.PressureUtils;

import java.util.ArrayList;

/**
 * 历史血压列表适配器
 */
public class PressureHistoryAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<CorePressureModel> arrayList;

    public PressureHistoryAdapter(Context context, ArrayList<CorePressureModel> arrayList) {
        this.mContext = context;
        this.arrayList = arrayList;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflating with the parent and attachToRoot false applies the row's own layout params
        // without adding the row to the list yet. convertView is not consulted, so each call
        // builds a new row.
        LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_pressure_history_layout, parent, false);
        // A freshly inflated row carries no tag, so this branch creates the holder and stores it
        // on the view.
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        if (viewHolder == null) {
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }
        viewHolder.highView.setText(arrayList.get(position).getHeight());
        viewHolder.lowView.setText(arrayList.get(position).getLower());
        viewHolder.heartView.setText(arrayList.get(position).getHeart());
        viewHolder.timeView.setText(arrayList.get(position).getAdd_time());
        if (PressureUtils.heartIsNormal(arrayList.get(position).getHeart())) {
            viewHolder.heartView.setTextColor(mContext.getResources().getColor(R.color.green));
        } else {
            viewHolder.heartView.setTextColor(mContext.getResources().getColor(R.color.pressure_red));
        }
        // The normal check runs first, so a value that PressureUtils reports as both normal and
        // low is shown green.
        if (PressureUtils.pressureHighIsNormal(arrayList.get(position).getHeight())) {
            viewHolder.highView.setTextColor(mContext.getResources().getColor(R.color.green));
        } else if (PressureUtils.pressureHighIsLower(arrayList.get(position).getHeight())) {
            viewHolder.highView.setTextColor(mContext.getResources().getColor(R.color.orange));
        } else {
            viewHolder.highView.setTextColor(mContext.getResources().getColor(R.color.pressure_red));
        }

        // Diastolic follows the same three-way order as systolic but uses its own PressureUtils
        // checks.
        if (PressureUtils.pressureLowIsNormal(arrayList.get(position).getLower())) {
            viewHolder.lowView.setTextColor(mContext.getResources().getColor(R.color.green));
        } else if (PressureUtils.pressureLowIsLower(arrayList.get(position).getLower())) {
            viewHolder.lowView.setTextColor(mContext.getResources().getColor(R.color.orange));
        } else {
            viewHolder.lowView.setTextColor(mContext.getResources().getColor(R.color.pressure_red));
        }
        return view;
    }


    /**
     * Holds the four text views, which are found once in the constructor.
     */
    class ViewHolder {
        TextView highView;
        TextView lowView;
        TextView heartView;
        TextView timeView;

        public ViewHolder(View view) {
            highView = (TextView) view.findViewById(R.id.item_pressure_history_high_view);
            lowView = (TextView) view.findViewById(R.id.item_pressure_history_low_view);
            heartView = (TextView) view.findViewById(R.id.item_pressure_history_heart_view);
            timeView = (TextView) view.findViewById(R.id.item_pressure_history_time_view);
        }
    }
}
