package com.ixtatix.android.ola_android.ui.views.slidelistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView whose rows (made by a SlideBaseAdapter) slide sideways under the finger to reveal
 * their back views. A row released past half its back view's width stays open, otherwise it
 * closes. While a row is open, a touch on its back view reaches that view (e.g. a delete
 * button); any other touch only closes the row. A slide never counts as an item click.
 */
public class SlideListView extends ListView {

    public enum SlideMode {
        /** The row slides right, showing its left back view. */
        LEFT,
        /** The row slides left, showing its right back view. */
        RIGHT,
        BOTH,
        NONE
    }

    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private int mDownOffset;
    /** The row under the current gesture, if it can slide. */
    private SlideItemView mTouchItem;
    /** The row left open, if any. */
    private SlideItemView mOpenItem;
    private boolean mSliding;
    /** The current gesture only closed the open row; the rest of it is dropped. */
    private boolean mSwallowing;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            closeOpenItem();
        }

        @Override
        public void onInvalidated() {
            closeOpenItem();
        }
    };
    private ListAdapter mObservedAdapter;

    public SlideListView(Context context) {
        this(context, null);
    }

    public SlideListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SlideListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Rows are reused for other items after a data change, so an open row is closed first.
        if (mObservedAdapter != null) {
            mObservedAdapter.unregisterDataSetObserver(mObserver);
        }
        mObservedAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        closeOpenItem();
        super.setAdapter(adapter);
    }

    private void closeOpenItem() {
        if (mOpenItem != null) {
            mOpenItem.setOffset(0);
            mOpenItem = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(ev);
                if (mSwallowing) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (checkStartSlide(ev)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (mSwallowing) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mSwallowing = false;
            }
            return true;
        }
        if (action == MotionEvent.ACTION_MOVE && !mSliding) {
            checkStartSlide(ev);
        }
        if (mSliding) {
            if (action == MotionEvent.ACTION_MOVE) {
                mTouchItem.setOffset(mDownOffset + (int) (ev.getX() - mDownX));
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                settle(mTouchItem);
                mSliding = false;
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Notes where the gesture starts and which row it is on. A touch on the open row's back view
     * goes on to that view (and may slide the row back); any other touch while a row is open only
     * closes that row, and the gesture is swallowed.
     */
    private void startGesture(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        mSliding = false;
        mSwallowing = false;
        mTouchItem = null;
        int position = pointToPosition((int) mDownX, (int) mDownY);
        View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
        if (mOpenItem != null && (child != mOpenItem || !mOpenItem.isOnBackView(mDownX - mOpenItem.getLeft()))) {
            closeOpenItem();
            mSwallowing = true;
            return;
        }
        int adapterPosition = position - getHeaderViewsCount();
        if (child instanceof SlideItemView && mObservedAdapter instanceof SlideBaseAdapter
                && adapterPosition >= 0 && adapterPosition < mObservedAdapter.getCount()) {
            SlideItemView item = (SlideItemView) child;
            item.mMode = ((SlideBaseAdapter) mObservedAdapter).getSlideModeInPosition(adapterPosition);
            if (item.mMode != SlideMode.NONE) {
                mTouchItem = item;
                mDownOffset = item.getOffset();
            }
        }
    }

    /**
     * Starts sliding the touched row once the finger has moved sideways past the touch slop, unless
     * it moved up or down that far first (then the list scrolls instead).
     */
    private boolean checkStartSlide(MotionEvent ev) {
        if (mSliding || mSwallowing) {
            return true;
        }
        if (mTouchItem == null) {
            return false;
        }
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
            mSliding = true;
            // Measured from here, so the row does not jump by the slop.
            mDownX = ev.getX();
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            // Stops the list's own press, click and long-press handling for this gesture.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
            return true;
        }
        if (Math.abs(dy) > mTouchSlop) {
            mTouchItem = null;
        }
        return false;
    }

    /**
     * Opens the row fully if it was moved past half of its back view, otherwise closes it.
     */
    private void settle(SlideItemView item) {
        int offset = item.getOffset();
        if (offset < 0 && -offset * 2 > -item.minOffset()) {
            item.setOffset(item.minOffset());
        } else if (offset > 0 && offset * 2 > item.maxOffset()) {
            item.setOffset(item.maxOffset());
        } else {
            item.setOffset(0);
        }
        mOpenItem = item.getOffset() != 0 ? item : null;
    }
}
