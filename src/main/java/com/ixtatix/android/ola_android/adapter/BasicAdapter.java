package com.ixtatix.android.ola_android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The RecyclerView counterpart of BasicListAdapter: a list over the caller's list (held by
 * reference, so notifyDataSetChanged shows its changes). Rows are inflated from setLayout() and
 * bound by the subclass's getView; a tap on a row goes to the OnItemClickListener with its position.
 */
public abstract class BasicAdapter<T> extends RecyclerView.Adapter<BasicAdapter.BaseViewHolder> {

    protected Context mContext;
    protected List<T> mData;
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener;

    public BasicAdapter(Context context, List<T> data) {
        mContext = context;
        mData = data;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * The row layout.
     */
    public abstract int setLayout();

    /**
     * Binds row position into the holder's row view.
     */
    public abstract void getView(BaseViewHolder holder, View view, int position);

    public void setOnItemClick(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(mInflater.inflate(setLayout(), parent, false));
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        getView(holder, holder.itemView, position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClickListener(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public interface OnItemClickListener {
        void onItemClickListener(int position);
    }

    /**
     * Caches the row's child views by id, so each findViewById runs once per row.
     */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        private final SparseArray<View> mViews = new SparseArray<View>();

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        public View obtainView(int id) {
            View view = mViews.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                mViews.put(id, view);
            }
            return view;
        }
    }
}
