/*
 * Lists blood sugar readings with their add time and colors both the value and a status word. The
 * color and word come from SugarUtils's non-fasting ranges. Each getView call inflates a fresh
 * row, ignoring convertView, and builds a new holder for it.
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
import com.ixtatix.android.ola_android.model.CoreSugarModel;
import com.ixtatix.android.ola_android.util.SugarUtils;

import java.util.ArrayList;

/**
 * 历史血糖列表适配器
 */
public class SugarAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Kept by reference, like PressureHistoryAdapter's list.
     */
    private ArrayList<CoreSugarModel> arrayList;

    public SugarAdapter(Context context, ArrayList<CoreSugarModel> arrayList) {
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
        // A freshly inflated view carries no tag, so the null check below always builds a new
        // ViewHolder here.
        LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_sugar_history_layout, parent, false);
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        if (viewHolder == null) {
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }
        CoreSugarModel model = arrayList.get(position);
        viewHolder.valueView.setText(model.getValue());
        viewHolder.timeView.setText(model.getAdd_time());
        // Judged as non-fasting, like the history counts and chart: green when normal, orange when
        // low, red when high.
        int color;
        String status;
        // Normal is tested first, then low. Any value SugarUtils judges neither normal nor low
        // falls through to 偏高.
        if (SugarUtils.sugarIsNormal(model.getValue(), SugarUtils.IS_NOT_HUNGRY)) {
            color = R.color.green;
            status = "正常";
        } else if (SugarUtils.sugarLow(model.getValue(), SugarUtils.IS_NOT_HUNGRY)) {
            color = R.color.orange;
            status = "偏低";
        } else {
            color = R.color.pressure_red;
            status = "偏高";
        }
        // color holds a resource id, which getColor resolves. The same color is applied to the
        // value and to the status text.
        viewHolder.valueView.setTextColor(mContext.getResources().getColor(color));
        viewHolder.statusView.setText(status);
        viewHolder.statusView.setTextColor(mContext.getResources().getColor(color));
        return view;
    }


    /**
     * This inner class shadows the package's ViewHolder inside SugarAdapter. It holds the three
     * TextViews of one row.
     */
    class ViewHolder {
        TextView timeView;
        TextView valueView;
        TextView statusView;

        public ViewHolder(View view) {
            timeView = (TextView) view.findViewById(R.id.item_sugar_history_time_view);
            valueView = (TextView) view.findViewById(R.id.item_sugar_history_value_view);
            statusView = (TextView) view.findViewById(R.id.item_sugar_history_status_view);
        }
    }
}
