/*
 * Draws a centred row of dots for a ViewPager and fills the dot of its current page. setViewPager
 * must be called first: it stores the pager and subscribes to page selections and to the adapter's
 * data changes. Each of those events only asks for a redraw, and onDraw reads the page count and
 * current item afresh every time.
 */
package com.ixtatix.android.ola_android.ui.view.autoscroll.indicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.ixtatix.android.ola_android.ui.view.autoscroll.CyclePagerAdapter;

/**
 * One dot per page of an AutoScrollViewPager, the current page's filled. Over a cycling adapter it
 * counts the real pages (getCycleCount), not the endless positions.
 */
public class AutoScrollCirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint mFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mViewPager;

    public AutoScrollCirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFill.setColor(Color.WHITE);
        mStroke.setColor(Color.WHITE);
        mStroke.setStyle(Paint.Style.STROKE);
        mStroke.setStrokeWidth(2);
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        // The adapter is used without a null check, so the pager needs its adapter before this
        // call; only this adapter's changes trigger a redraw.
        viewPager.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                invalidate();
            }
        });
        invalidate();
    }

    /** The number of dots: the real pages. */
    private int getPageCount() {
        PagerAdapter adapter = mViewPager == null ? null : mViewPager.getAdapter();
        if (adapter == null) {
            return 0;
        }
        return adapter instanceof CyclePagerAdapter ? ((CyclePagerAdapter) adapter).getCycleCount() : adapter.getCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        // The radius is a quarter of the height, so a dot is half as tall as the view, and centres
        // are two diameters apart; width 200, height 20 and 3 pages give radius 5, step 20 and
        // dots at 80, 100 and 120.
        float radius = getHeight() / 4f;
        float step = radius * 4;
        float left = (getWidth() - step * (count - 1)) / 2;
        // The modulo maps an endless position to a real page: with 3 pages, position 7 fills dot
        // 1.
        int current = mViewPager.getCurrentItem() % count;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + step * i, getHeight() / 2f, radius, i == current ? mFill : mStroke);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Only a selection redraws; scroll events are ignored, so the filled dot jumps rather than
        // slides.
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
