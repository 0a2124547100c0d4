package com.ixtatix.android.ola_android.ui.views.slidelistview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

/**
 * Base adapter for SlideListView. A subclass names the front layout and the left/right back
 * layouts (0 for none) of each row and builds new rows with createConvertView(position); clicks
 * on views inside the back layouts (e.g. a delete button) are set up by the subclass.
 */
public abstract class SlideBaseAdapter extends BaseAdapter {

    protected Context mContext;
    private LayoutInflater mInflater;

    public SlideBaseAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public abstract int getFrontViewId(int position);

    public abstract int getLeftBackViewId(int position);

    public abstract int getRightBackViewId(int position);

    /**
     * Which way the row may slide; by default towards each back view that the row has.
     */
    public SlideListView.SlideMode getSlideModeInPosition(int position) {
        boolean left = getLeftBackViewId(position) != 0;
        boolean right = getRightBackViewId(position) != 0;
        if (left && right) {
            return SlideListView.SlideMode.BOTH;
        }
        if (left) {
            return SlideListView.SlideMode.LEFT;
        }
        return right ? SlideListView.SlideMode.RIGHT : SlideListView.SlideMode.NONE;
    }

    /**
     * A new, closed row for position: the back views at the row's edges (as tall as the row) under
     * the front view. findViewById on it finds views of all three layouts.
     */
    protected View createConvertView(int position) {
        SlideItemView item = new SlideItemView(mContext);
        item.mLeftBackView = inflateBack(item, getLeftBackViewId(position), Gravity.LEFT);
        item.mRightBackView = inflateBack(item, getRightBackViewId(position), Gravity.RIGHT);
        item.mFrontView = mInflater.inflate(getFrontViewId(position), item, false);
        // The front view must hide what is under it.
        if (item.mFrontView.getBackground() == null) {
            item.mFrontView.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        }
        item.addView(item.mFrontView);
        item.mMode = getSlideModeInPosition(position);
        item.setOffset(0);
        return item;
    }

    private View inflateBack(SlideItemView item, int layoutId, int gravity) {
        if (layoutId == 0) {
            return null;
        }
        View back = mInflater.inflate(layoutId, item, false);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) back.getLayoutParams();
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = gravity | Gravity.CENTER_VERTICAL;
        item.addView(back, lp);
        return back;
    }
}
