/*
 * Shows payment history records in a RecyclerView, one row per PayhistoryBeen in the list given to
 * the constructor. onCreateViewHolder inflates adatper_pay_history_item into a PayHistoryHolder,
 * which looks up the six row views once. onBindViewHolder writes the record's payment time text
 * into each of the five text views and sets a fixed drawable on the image view.
 */
package com.ixtatix.android.ola_android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.been.PayhistoryBeen;

import java.util.List;

public class PayHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


	private LayoutInflater inflater;
	/**
	 * The list is held by reference, so changes to it appear only after the caller notifies the
	 * adapter.
	 */
	private List<PayhistoryBeen> mlist;

	public PayHistoryAdapter(Context context, List<PayhistoryBeen> list) {
		inflater = LayoutInflater.from(context);
		mlist = list;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

		return new PayHistoryHolder(inflater.inflate(R.layout.adatper_pay_history_item, null));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		if (holder instanceof PayHistoryHolder) {
			PayhistoryBeen payhistory = mlist.get(position);
			PayHistoryHolder payHolder = (PayHistoryHolder) holder;

			//支付时间
			payHolder.adapter_pay_time.setText(payhistory.getPaytime());
			//支付类型
			payHolder.adapter_pay_type.setText(payhistory.getPaytime());
			//支付金额
			payHolder.adapter_pay_money.setText(payhistory.getPaytime());
			//支付状态
			payHolder.adapter_pay_state.setText(payhistory.getPaytime());

			payHolder.adapter_pay_way_txt.setText(payhistory.getPaytime());

			payHolder.adapter_pay_way_img.setImageResource(R.drawable.ic_head_logo);

		}
	}


	@Override
	public int getItemViewType(int position) {
		// Each position is its own view type, so a holder is reused only for the row at that same
		// position.
		return position;
	}

	@Override
	public int getItemCount() {
		return mlist.size();
	}

	/**
	 * The fields are private, yet onBindViewHolder can reach them because this class is nested
	 * inside the adapter.
	 */
	class PayHistoryHolder extends RecyclerView.ViewHolder {
		//支付时间
		private TextView adapter_pay_time;
		//支付类型
		private TextView adapter_pay_type;
		//支付金额
		private TextView adapter_pay_money;
		//支付状态
		private TextView adapter_pay_state;
		//支付方式
		private TextView adapter_pay_way_txt;
		//支付方式
		private ImageView adapter_pay_way_img;

		public PayHistoryHolder(View itemView) {
			super(itemView);

			adapter_pay_time = (TextView) itemView.findViewById(R.id.adapter_pay_time);
			adapter_pay_type = (TextView) itemView.findViewById(R.id.adapter_pay_type);
			adapter_pay_money = (TextView) itemView.findViewById(R.id.adapter_pay_money);
			adapter_pay_way_txt = (TextView) itemView.findViewById(R.id.adapter_pay_way_txt);
			adapter_pay_state = (TextView) itemView.findViewById(R.id.adapter_pay_state);
			adapter_pay_way_img = (ImageView) itemView.findViewById(R.id.adapter_pay_way_img);
		}
	}

}
