/*
 * Lists payment history records, one CorePayHisModel per row, showing the recharge time, a
 * fee-period label taken from the recharge type code, a fixed purchase-succeeded status and the
 * payment method. Rows are recycled through convertView, with a PayHistoryHolder kept in the
 * view's tag so that child views are looked up only once for each inflated row. The stage type
 * decides between two layouts: the price with the Alipay label and icon, or the recharge card
 * label and icon with the price hidden.
 */
package com.ixtatix.android.ola_android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.model.CorePayHisModel;

import java.util.ArrayList;

public class ListPayAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList<CorePayHisModel> mlist;

    public ListPayAdapter(Context context, ArrayList<CorePayHisModel> list) {
        mlist = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PayHistoryHolder holder;
        CorePayHisModel corePayHisModel = mlist.get(position);
        // A recycled row already carries its holder in the tag. Only a new row is inflated and has
        // its views looked up.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adatper_pay_history_item, null);
            holder = new PayHistoryHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PayHistoryHolder) convertView.getTag();
        }
        holder.adapter_pay_time.setText(corePayHisModel.getRechage_time());
        // This stays empty when the type code is not one of the four known values, so the label
        // then shows nothing.
        String rechage_type = "";

        // The codes map to fee periods: "1" is monthly, "2" quarterly, "3" half-yearly and "4"
        // yearly. A null code throws NullPointerException, because a switch on a String calls its
        // hashCode.
        switch (corePayHisModel.getRechage_type()) {
            case "1":
                rechage_type = "月费";
                break;
            case "2":
                rechage_type = "季费";
                break;
            case "3":
                rechage_type = "半年费";
                break;
            case "4":
                rechage_type = "年费";
                break;
        }

        holder.adapter_pay_type.setText(rechage_type);
        // Every listed record is labelled as a successful purchase, and the model's own state is
        // not read.
        holder.adapter_pay_state.setText("购买成功");
        // Only "1" is treated as a recharge card, whose row hides the price. Any other value,
        // including null, gets the 支付宝 label and icon and shows the price.
        if ("1".equals(corePayHisModel.getStage_type())) {
            holder.adapter_pay_money.setVisibility(View.GONE);
            holder.adapter_pay_way_txt.setText("充值卡");
            holder.adapter_pay_way_img.setImageResource(R.drawable.ic_pay_history_card);
        } else {
            // Visibility is reset in both branches because a recycled row may have had its price
            // hidden by a recharge-card record.
            holder.adapter_pay_money.setVisibility(View.VISIBLE);
            holder.adapter_pay_money.setText(corePayHisModel.getPrice());
            holder.adapter_pay_way_txt.setText("支付宝");
            holder.adapter_pay_way_img.setImageResource(R.drawable.ic_pay_history_zfb);
        }
        return convertView;
    }

    class PayHistoryHolder extends ViewHolder {
        /**
         * 支付时间
         */
        private TextView adapter_pay_time;
        /**
         * 充值类型
         */
        private TextView adapter_pay_type;
        /**
         * 充值金额
         */
        private TextView adapter_pay_money;
        /**
         * 充值方式
         */
        private TextView adapter_pay_way_txt;
        /**
         * 充值状态
         */
        private TextView adapter_pay_state;
        /**
         * 充值图片
         */
        private ImageView adapter_pay_way_img;

        public PayHistoryHolder(View itemView) {
            adapter_pay_time = (TextView) itemView.findViewById(R.id.adapter_pay_time);
            adapter_pay_type = (TextView) itemView.findViewById(R.id.adapter_pay_type);
            adapter_pay_money = (TextView) itemView.findViewById(R.id.adapter_pay_money);
            adapter_pay_way_txt = (TextView) itemView.findViewById(R.id.adapter_pay_way_txt);
            adapter_pay_state = (TextView) itemView.findViewById(R.id.adapter_pay_state);
            adapter_pay_way_img = (ImageView) itemView.findViewById(R.id.adapter_pay_way_img);
        }
    }
}
