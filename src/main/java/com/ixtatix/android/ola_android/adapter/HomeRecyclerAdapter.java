/*
 * Binds HomeGridItems, each a name and a drawable resource id, to the cells of a RecyclerView
 * grid. Click and long-click handlers are attached only when a listener was set through
 * setOnItemClickLitener before the cell was bound. Both handlers report the cell view and its
 * layout position at the time of the touch.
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
import com.ixtatix.android.ola_android.been.HomeGridItems;

import java.util.List;

public class HomeRecyclerAdapter extends RecyclerView.Adapter<HomeRecyclerAdapter.HomeViewHolder> {

    private List<HomeGridItems> itemList;
    private LayoutInflater layoutInflater;
    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener listener) {
        this.mOnItemClickLitener = listener;
    }

    public HomeRecyclerAdapter(List<HomeGridItems> list, Context context) {
        itemList = list;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public HomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cell is inflated without a parent, so its layout parameters come from the layout
        // manager's defaults rather than the XML root's attributes.
        return new HomeViewHolder(layoutInflater.inflate(R.layout.adapter_home_grid_item, null));
    }

    @Override
    public void onBindViewHolder(final HomeViewHolder holder, int position) {
        final HomeGridItems functionItem = itemList.get(position);
        holder.home_item_name.setText(functionItem.getNames());
        // getClassicons is used as a drawable resource id, so it must name a drawable in this app.
        holder.home_item_icon.setImageResource(functionItem.getClassicons());
        //如果设置了回调，则设置点击事件
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time rather than captured in onBindViewHolder,
                    // so it stays right after items move without a rebind.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getLayoutPosition();
                    // Because false is returned, the press is not consumed, and the click listener
                    // also fires when the finger lifts.
                    mOnItemClickLitener.onItemLongClick(holder.itemView, pos);
                    //返回true 表示消耗了事件 事件不会继续传递
                    return false;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public class HomeViewHolder extends RecyclerView.ViewHolder {

        TextView home_item_name;
        ImageView home_item_icon;

        public HomeViewHolder(View itemView) {
            super(itemView);
            home_item_name = (TextView) itemView.findViewById(R.id.home_grid_tv);
            home_item_icon = (ImageView) itemView.findViewById(R.id.home_grid_img);
        }
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, String data);
    }
}
