/*
 * Draws a divider drawable after each visible RecyclerView row and reserves space for it.
 * getItemOffsets and onDraw both use the drawable's intrinsic size, so they must stay in step. In
 * vertical mode the divider spans the parent's width inside its padding, below each row. Any other
 * orientation value puts it to the right of each row, spanning the padded height.
 */
package com.ixtatix.android.ola_android.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the given drawable as the divider after each row of a RecyclerView: below the row in a
 * vertical list (orientation 1, LinearLayoutManager.VERTICAL), to its right in a horizontal one.
 */
public class CommunityListItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;
    private final int mOrientation;

    public CommunityListItemDecoration(Context context, int orientation, int drawable) {
        mDivider = ContextCompat.getDrawable(context, drawable);
        mOrientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Loops over attached children only, so the last visible row also gets a divider.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                mDivider.setBounds(parent.getPaddingLeft(), child.getBottom(),
                        parent.getWidth() - parent.getPaddingRight(), child.getBottom() + mDivider.getIntrinsicHeight());
            } else {
                mDivider.setBounds(child.getRight(), parent.getPaddingTop(),
                        child.getRight() + mDivider.getIntrinsicWidth(), parent.getHeight() - parent.getPaddingBottom());
            }
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            // The bottom space equals the drawable's intrinsic height, matching the bounds drawn
            // in onDraw; for example, a 2px divider adds 2px under every row.
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }
}
