package com.ixtatix.android.ola_android.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

/**
 * A horizontal ruler. Mark i lies i * spacing pixels right of the first one, and scrollX is how
 * far the ruler has been dragged left, so the mark under the centre line is
 * round(scrollX / spacing). Drags and flings scroll it, and it settles on the nearest mark.
 * scrollTo(index * spacing, 0) selects a mark directly.
 */
public class HorizontalScaleScrollView extends BaseScaleView {
    private final OverScroller scroller;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private VelocityTracker velocityTracker;
    private float lastX;
    private boolean settling;

    public HorizontalScaleScrollView(Context context) {
        this(context, null);
    }

    public HorizontalScaleScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalScaleScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    private int maxScroll() {
        return Math.round(maxIndex() * spacing);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 60dp high unless the layout says otherwise
        int height = resolveSize(Math.round(60 * density), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(Math.max(0, Math.min(x, maxScroll())), 0);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        notifyScroll(Math.round(l / spacing));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                settling = false;
                lastX = event.getX();
                // keep a scrolling parent from taking the drag
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollBy(Math.round(lastX - event.getX()), 0);
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getXVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(velocity) > minFlingVelocity) {
                    settling = true;
                    scroller.fling(getScrollX(), 0, -velocity, 0, 0, maxScroll(), 0, 0);
                    postInvalidateOnAnimation();
                } else {
                    snap();
                }
                return true;
            default:
                return true;
        }
    }

    /** Scrolls to the nearest mark. */
    private void snap() {
        settling = false;
        int target = Math.round(Math.round(getScrollX() / spacing) * spacing);
        if (target != getScrollX()) {
            scroller.startScroll(getScrollX(), 0, target - getScrollX(), 0, 200);
            postInvalidateOnAnimation();
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        } else if (settling) {
            // the fling has ended: settle on a mark
            snap();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        float centre = width / 2f;
        // The canvas is already shifted by scrollX; draw only the marks in sight.
        int first = Math.max(0, (int) Math.floor((getScrollX() - centre) / spacing));
        int last = Math.min(maxIndex(), (int) Math.ceil((getScrollX() + centre) / spacing));
        for (int i = first; i <= last; i++) {
            float x = centre + i * spacing;
            float length;
            if (i % DIVISIONS == 0) {
                length = height * 0.45f;
                canvas.drawText(String.valueOf(min + i / DIVISIONS), x,
                        length - textPaint.ascent() + 4 * density, textPaint);
            } else if (i % (DIVISIONS / 2) == 0) {
                length = height * 0.3f;
            } else {
                length = height * 0.2f;
            }
            canvas.drawLine(x, 0, x, length, markPaint);
        }
        // the centre line, which stays put while the ruler moves under it
        float c = getScrollX() + centre;
        canvas.drawLine(c, 0, c, height * 0.6f, centrePaint);
    }
}
