package com.ixtatix.android.ola_android.ui.views.slidelistview;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * One row of a SlideListView: the back views (left and/or right edge, hidden while the row is
 * closed) under the front view, which SlideListView moves sideways to reveal them.
 */
class SlideItemView extends FrameLayout {

    View mFrontView;
    View mLeftBackView;
    View mRightBackView;
    SlideListView.SlideMode mMode = SlideListView.SlideMode.NONE;

    SlideItemView(Context context) {
        super(context);
    }

    /**
     * The furthest the front view may move: negative to the left (showing the right back view),
     * positive to the right.
     */
    int minOffset() {
        boolean right = mRightBackView != null
                && (mMode == SlideListView.SlideMode.RIGHT || mMode == SlideListView.SlideMode.BOTH);
        return right ? -mRightBackView.getWidth() : 0;
    }

    int maxOffset() {
        boolean left = mLeftBackView != null
                && (mMode == SlideListView.SlideMode.LEFT || mMode == SlideListView.SlideMode.BOTH);
        return left ? mLeftBackView.getWidth() : 0;
    }

    int getOffset() {
        return (int) mFrontView.getTranslationX();
    }

    /**
     * Moves the front view (clamped to the back views' widths) and shows the back view it
     * uncovers; 0 closes the row.
     */
    void setOffset(int offset) {
        offset = Math.max(minOffset(), Math.min(maxOffset(), offset));
        mFrontView.setTranslationX(offset);
        if (mLeftBackView != null) {
            mLeftBackView.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        }
        if (mRightBackView != null) {
            mRightBackView.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
        }
    }

    /**
     * Whether x (in this row's coordinates) is on the uncovered back view.
     */
    boolean isOnBackView(float x) {
        int offset = getOffset();
        return (offset < 0 && x >= getWidth() + offset) || (offset > 0 && x <= offset);
    }
}
