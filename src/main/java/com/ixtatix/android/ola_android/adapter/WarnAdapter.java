/*
 * Binds a list of CoreNotifyModel reminders to rows that show time, type name, remark, tag and an
 * on/off switch, and reports switch flips to the hosting Context through SwitchChangeListener.
 * getView reuses recycled rows through a ViewHolder kept in the view tag and refills every field
 * from the model at that position. It attaches the switch listener only after the switch state is
 * set, so binding a row reports nothing. The adapter keeps the list it was given, so changes to
 * that list show once the list view redraws.
 */
package com.ixtatix.android.ola_android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.model.CoreNotifyModel;
import com.ixtatix.android.ola_android.ui.views.SwitchButton;

import java.util.ArrayList;

public class WarnAdapter extends BaseAdapter {
	
	private Context mContext;
	private ArrayList<CoreNotifyModel> arrayList;
	
	private SwitchChangeListener mListener;

	public WarnAdapter(Context context, ArrayList<CoreNotifyModel> arrayList) {
		this.mContext = context;
		this.arrayList = arrayList;

		// The Context passed in must implement SwitchChangeListener, or this cast throws
		// ClassCastException when the adapter is built.
		mListener = (SwitchChangeListener) mContext;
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
		// The row position doubles as the id, so an id stays tied to an item only while the list
		// order doesn't change.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_item_warn_list, parent, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.switchButton.setTintColor(Color.GREEN);
		// Declared final so the switch listener created below captures this row's model; when the
		// view is recycled, a new listener replaces it.
		final CoreNotifyModel coreNotifyModel = arrayList.get(position);
		viewHolder.date.setText(coreNotifyModel.getTime_desc());
		viewHolder.medicine.setText(coreNotifyModel.getType_name());
		viewHolder.identity.setText(coreNotifyModel.getRemark());
		// The listener of the model this recycled view showed before is taken off first, so
		// setting the switch for this row does not report a change for that model.
		viewHolder.switchButton.setOnCheckedChangeListener(null);
		// Only the exact string "1" turns the switch on, and any other value, including null,
		// leaves it off. Calling equals on the literal keeps a null enable value from throwing.
		if("1".equals(coreNotifyModel.getEnable())){
			viewHolder.switchButton.setChecked(true);
		} else {
			viewHolder.switchButton.setChecked(false);
		}
		viewHolder.note.setText(coreNotifyModel.getTag());
		viewHolder.time.setText(coreNotifyModel.getTime());
		viewHolder.switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					mListener.openSwitch(coreNotifyModel);
				} else {
					mListener.closeSwitch(coreNotifyModel);
				}
			}
		});


		return convertView;
	}

	private static class ViewHolder {
		public SwitchButton switchButton;
		public TextView date;
		public TextView time;
		public TextView identity;
		public TextView note;
		public TextView  medicine;
		public ImageView img;
		ViewHolder(View view) {
			switchButton = (SwitchButton) view.findViewById(R.id.wran_item_slide);
			date = (TextView) view.findViewById(R.id.wran_item_date);
			time = (TextView) view.findViewById(R.id.wran_item_time);
			identity = (TextView) view.findViewById(R.id.wran_item_type);
			note =  (TextView) view.findViewById(R.id.wran_item_note);
			medicine = (TextView) view.findViewById(R.id.wran_item_midentity);
		    img = (ImageView) view.findViewById(R.id.wran_item_img);
		}
	}
	
	public interface SwitchChangeListener {
		void openSwitch(CoreNotifyModel coreNotifyModel);
		void closeSwitch(CoreNotifyModel coreNotifyModel);
	}
}
