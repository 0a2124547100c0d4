/*
 * Binds HealthItemBeen entries, each a drawable resource and a label, to RecyclerView rows. Every
 * row gets a minimum height of one third of the height passed to the constructor. If a listener
 * was set through setOnItemClickLitener before binding, taps and long presses on a row report the
 * row view and its current layout position.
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
import com.ixtatix.android.ola_android.been.HealthItemBeen;

import java.util.List;

public class HeathDataAdapter extends RecyclerView.Adapter<HeathDataAdapter.HealthViewHolder> {
    private List<HealthItemBeen> mhealthlist;
    private LayoutInflater mlayoutinflater;
    private OnItemClickLitener mOnItemClickLitener;
    /**
     * Height in pixels from the caller. Each row's minimum height is one third of it.
     */
    private int mheight;

    public void setOnItemClickLitener(OnItemClickLitener listener) {
        this.mOnItemClickLitener = listener;
    }

    public HeathDataAdapter(Context context, List<HealthItemBeen> healthlist, int height) {
        this.mheight = height;
        mlayoutinflater = LayoutInflater.from(context);
        this.mhealthlist = healthlist;
    }

    @Override
    public HealthViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HealthViewHolder(mlayoutinflater.inflate(R.layout.adapter_health_item, null));
    }

    @Override
    public void onBindViewHolder(final HealthViewHolder holder, int position) {
        HealthItemBeen healthItemBeen = mhealthlist.get(position);
        holder.health_item_img.setImageResource(healthItemBeen.getHealthitemimg());
        holder.health_item_text.setText(healthItemBeen.getHealthitemstr());
        //如果设置了回调，则设置点击事件
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so it stays correct after rows move
                    // without being rebound.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getLayoutPosition();
                    // Returning false marks the long press as not handled, so lifting the finger
                    // afterwards also fires the click listener above.
                    mOnItemClickLitener.onItemLongClick(holder.itemView, pos);
                    //返回true 表示消耗了事件 事件不会继续传递
                    return false;
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return mhealthlist.size();
    }

    public class HealthViewHolder extends RecyclerView.ViewHolder {
        ImageView health_item_img;
        TextView health_item_text;

        public HealthViewHolder(View itemView) {
            super(itemView);
            health_item_img = (ImageView) itemView.findViewById(R.id.health_item_img);
            health_item_text = (TextView) itemView.findViewById(R.id.health_item_text);
            // The minimum height is a third of mheight, so 1200 px gives rows at least 400 px
            // tall. The inner class reads the adapter's field directly.
            itemView.setMinimumHeight(mheight / 3);
        }
    }


    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
