/*
 * Draws one dot per adapter page and fills the dot at mCurrentPage, which onPageSelected and
 * setCurrentItem keep up to date. The count is read from the pager's adapter on every draw, and
 * the shared observer redraws when the adapter reports a change. setViewPager must come before
 * setCurrentItem, which uses the stored pager.
 */
package com.ixtatix.android.ola_android.ui.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under a ViewPager, one a page, centred: the current page's dot is filled white,
 * the others are grey. It follows the pager's page changes and its adapter's count, and forwards
 * the page events to the listener set through setOnPageChangeListener.
 */
public class CirclePageHomeIndicator extends View implements CirclePageIndicator {

    private final Paint mPaintPage = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    private int mCurrentPage;
    /**
     * One observer instance is kept, and setViewPager registers it with the adapter present at
     * that time.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidate();
        }
    };

    public CirclePageHomeIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadius = 3 * getResources().getDisplayMetrics().density;
        mPaintPage.setColor(0xFF999999);
        mPaintFill.setColor(Color.WHITE);
    }

    @Override
    public void setViewPager(ViewPager view) {
        mViewPager = view;
        mViewPager.addOnPageChangeListener(this);
        // With no adapter yet, nothing is registered, and later changes redraw only through
        // notifyDataSetChanged.
        if (mViewPager.getAdapter() != null) {
            mViewPager.getAdapter().registerDataSetObserver(mObserver);
        }
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        mViewPager.setCurrentItem(item);
        // mCurrentPage is set directly instead of waiting for onPageSelected to report the
        // selection.
        mCurrentPage = item;
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no pager or adapter the count is 0, and the loop below draws nothing.
        int count = mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
        // Dots are two radii wide with centres four radii apart; at density 2 the radius is 6 and
        // the step 24, so 4 pages in width 300 start at 114.
        float step = mRadius * 4;
        float left = (getWidth() - step * (count - 1)) / 2;
        for (int i = 0; i < count; i++) {
            // If mCurrentPage is past the count, no dot is filled.
            canvas.drawCircle(left + step * i, getHeight() / 2f, mRadius, i == mCurrentPage ? mPaintFill : mPaintPage);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The dot is updated before the event is passed on to the optional listener.
        mCurrentPage = position;
        invalidate();
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}
