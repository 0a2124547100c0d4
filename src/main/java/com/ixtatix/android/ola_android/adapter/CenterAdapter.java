/*
 * A RecyclerView adapter that shows icon-and-label entries from CenterChooseBeen objects and
 * reports taps and long presses through an optional OnItemClickLitener. The listener has to be set
 * before rows are bound, because onBindViewHolder attaches click handlers only when one is
 * present. Rows bound earlier get no handler until they are rebound. Clicks report the holder's
 * layout position at click time, not the position captured at bind time.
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
import com.ixtatix.android.ola_android.been.CenterChooseBeen;

import java.util.ArrayList;
import java.util.List;

public class CenterAdapter extends RecyclerView.Adapter<CenterAdapter.CenterViewHolder> {
    /**
     * The empty initial list is replaced by the constructor's argument, which is kept by
     * reference.
     */
    private List<CenterChooseBeen> mlist = new ArrayList<>();
    private LayoutInflater mlayoutInflater;
    public CenterAdapter(Context context,List<CenterChooseBeen> list) {
        this.mlayoutInflater = LayoutInflater.from(context);
        this.mlist = list;
    }
    private OnItemClickLitener mOnItemClickLitener;
    public void setOnItemClickLitener(OnItemClickLitener listener) {
        this.mOnItemClickLitener = listener;
    }
    @Override
    public CenterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the item layout's root layout_ attributes are not
        // applied from a parent.
        return new CenterViewHolder(mlayoutInflater.inflate(R.layout.adapter_center_item,null));
    }

    @Override
    public void onBindViewHolder(final CenterViewHolder holder, int position) {
        CenterChooseBeen centerChooseBeen = mlist.get(position);
        // getCenterimg supplies a drawable resource id and getCentertext the label.
        holder.centerimg.setImageResource(centerChooseBeen.getCenterimg());
        holder.centertext.setText(centerChooseBeen.getCentertext());
        // 如果设置了回调，则设置点击事件
        if (mOnItemClickLitener != null)
        {
            holder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Read at click time so a row that has moved since binding still reports where
                    // it is now.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener()
            {
                @Override
                public boolean onLongClick(View v)
                {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemLongClick(holder.itemView, pos);
                    // Returning false marks the long press as not consumed by this handler.
                    return false;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    class CenterViewHolder extends RecyclerView.ViewHolder{
        ImageView centerimg;
        TextView centertext;
        public CenterViewHolder(View itemView) {
            super(itemView);
            centerimg = (ImageView) itemView.findViewById(R.id.center_item_img);
            centertext = (TextView) itemView.findViewById(R.id.center_item_text);
        }
    }

    public interface OnItemClickLitener
    {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }
}
