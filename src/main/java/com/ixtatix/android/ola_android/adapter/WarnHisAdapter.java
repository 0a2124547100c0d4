/*
 * Shows CoreNotifyHistoryModel entries as rows with time, type name, tag and a confirmation label.
 * When the adapter is built with isSelf true, the user can also confirm an unconfirmed entry. A
 * tap on that label passes the entry id to ConfirmWarnListener.confirm on the hosting Context and
 * at once shows the row as confirmed, without changing the model.
 */
package com.ixtatix.android.ola_android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.model.CoreNotifyHistoryModel;
import com.ixtatix.android.ola_android.model.CoreNotifyModel;

import java.util.ArrayList;

public class WarnHisAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<CoreNotifyHistoryModel> arrayList;
    /**
     * This field is reassigned from the current row's model on each getView call, so it carries
     * nothing from one row to the next.
     */
    private boolean  isConfirmed = false;
    private boolean isSelf = false;
    private ConfirmWarnListener mListener;

    public WarnHisAdapter(Context context, ArrayList<CoreNotifyHistoryModel> arrayList,boolean isSelf) {
        this.mContext = context;
        this.arrayList = arrayList;
        this.isSelf = isSelf;
        // The Context must implement ConfirmWarnListener, or this cast throws ClassCastException.
        mListener = (ConfirmWarnListener) mContext;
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
        // A fresh row is inflated on every call and convertView is not reused, so the tag read
        // next is null each time and a new ViewHolder is built.
        LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.adapter_warn_his_item, parent, false);
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        if (viewHolder == null) {
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }
        final CoreNotifyHistoryModel coreNotifyHistoryModel = arrayList.get(position);
        viewHolder.date.setText(coreNotifyHistoryModel.getTime_desc());
        viewHolder.medicine.setText(coreNotifyHistoryModel.getType_name());
        viewHolder.note.setText(coreNotifyHistoryModel.getTag());
        // Only the exact string "1" counts as confirmed; null or any other value shows the row as
        // unconfirmed.
        isConfirmed = "1".equals(coreNotifyHistoryModel.getComfirm());
        // This final copy of the holder lets the click listener below update this row's label.
        final ViewHolder confirmViewHolder = viewHolder;
        if(isConfirmed) {
            viewHolder.confirmView.setText("已确认");
            viewHolder.confirmView.setTextColor(0XFF4BD964);
        }else {
            viewHolder.confirmView.setText("未确认");
            viewHolder.confirmView.setTextColor(0XFF999999);
           // An unconfirmed label gets a click listener only when isSelf is true; otherwise the
           // label is text only.
           if(isSelf){
               viewHolder.confirmView.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       // The id goes to the host first, and then the label switches to the
                       // confirmed text and color. The model's confirm value is left as it was, so
                       // rebinding this row shows it unconfirmed again until the list data is
                       // updated.
                       mListener.confirm(coreNotifyHistoryModel.getId());
                       confirmViewHolder.confirmView.setText("已确认");
                       confirmViewHolder.confirmView.setTextColor(0XFF4BD964);
                   }
               });
           }

        }

        viewHolder.time.setText(coreNotifyHistoryModel.getTime());


        return view;
    }

    private static class ViewHolder {
        public TextView confirmView;
        public TextView date;
        public TextView time;
        public TextView identity;
        public TextView note;
        public TextView medicine;
        public ImageView img;

        ViewHolder(View view) {
            confirmView = (TextView) view.findViewById(R.id.warn_his_item_true);
            date = (TextView) view.findViewById(R.id.wran_his_item_date);
            time = (TextView) view.findViewById(R.id.wran_his_item_time);
            identity = (TextView) view.findViewById(R.id.wran_his_item_type);
            note = (TextView) view.findViewById(R.id.wran_his_item_note);
            medicine = (TextView) view.findViewById(R.id.wran_his_item_midentity);
            img = (ImageView) view.findViewById(R.id.wran_his_item_img);

        }
    }

    public interface SwitchChangeListener {
        void openSwitch(CoreNotifyModel coreNotifyModel);
        void closeSwitch(CoreNotifyModel coreNotifyModel);
    }

    public interface ConfirmWarnListener{
        void confirm(String id);
    }
}
