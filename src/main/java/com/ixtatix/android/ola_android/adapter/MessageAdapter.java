/*
 * Shows the message list from a CoreMessageList in a RecyclerView, one row per entry of its
 * getObj() list. onCreateViewHolder inflates adapter_message_item into a MessageHolder, and
 * onBindViewHolder fills the title and content views from the CoreMessageModel at that position.
 * An optional OnItemClickListener, registered through setOnItemClickListener, receives taps and
 * long presses along with the row's current layout position.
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
import com.ixtatix.android.ola_android.model.CoreMessageList;
import com.ixtatix.android.ola_android.model.CoreMessageModel;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private static final String TAG = "MessageAdapter";

	private Context mContext;
	private LayoutInflater layoutInflater;
	private CoreMessageList coreMessageList;

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.mOnItemClickListener = onItemClickListener;
	}

	/**
	 * Stays null until setOnItemClickListener is called. onBindViewHolder attaches click handlers
	 * only while it is non-null, so rows bound before registration get no handlers until they are
	 * bound again.
	 */
	private OnItemClickListener mOnItemClickListener;

	public interface OnItemClickListener {
		void onItemClick(View view, int position);
		void onItemLongClick(View view, int position);
	}

	public MessageAdapter(Context context, CoreMessageList coreMessageList) {
		this.coreMessageList = coreMessageList;
		this.mContext = context;
		layoutInflater = LayoutInflater.from(mContext);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

		return new MessageHolder(layoutInflater.inflate(R.layout.adapter_message_item, null));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		if (holder instanceof MessageHolder) {
			final CoreMessageModel coreMessageModel = coreMessageList.getObj().get(position);
			final MessageHolder messageHolder = (MessageHolder) holder;
			messageHolder.message_item_context.setText(coreMessageModel.getContent());
			messageHolder.message_item_title.setText(coreMessageModel.getTitle());
			if (mOnItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
						// The position is read at the moment of the tap rather than taken from the
						// bound position, so it follows the row if items move after binding.
						int pos = messageHolder.getLayoutPosition();
                        mOnItemClickListener.onItemClick(messageHolder.itemView, pos);
                    }
                });
				holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						int pos = messageHolder.getLayoutPosition();
						mOnItemClickListener.onItemLongClick(messageHolder.itemView, pos);
						// Returning false leaves the long press unconsumed, so the view can still
						// go on to report an ordinary click.
						return false;
					}
				});
            }

		}
	}


	@Override
	public int getItemViewType(int position) {
		// Each position is its own view type, and RecyclerView reuses a holder only for a matching
		// type, so holders are not shared between positions.
		return position;
	}

	@Override
	public int getItemCount() {
		return coreMessageList.getObj().size();
	}

	class MessageHolder extends RecyclerView.ViewHolder {
		ImageView message_item_img;
		TextView message_item_title;
		TextView message_item_context;
		TextView message_item_num;

		public MessageHolder(View view) {
			super(view);
			message_item_img = (ImageView) view.findViewById(R.id.message_item_img);
			message_item_title = (TextView) view.findViewById(R.id.message_item_title);
			message_item_context = (TextView) view.findViewById(R.id.message_item_context);
			message_item_num = (TextView) view.findViewById(R.id.message_item_num);

		}
	}

}
