package com.ixtatix.android.ola_android.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel for picking one string from a list. VISIBLE_ITEMS rows are drawn, the middle
 * one (the centre item) larger and darker between two divider lines. Dragging scrolls it, a fling
 * keeps it turning, and on release it settles on the item nearest the centre. With setCircle(true)
 * the list wraps around; otherwise it stops at both ends.
 */
public class MyWheelView extends View {
    private static final int VISIBLE_ITEMS = 5;
    private static final int CENTER_COLOR = 0xFF333333;
    private static final int OTHER_COLOR = 0xFFAAAAAA;
    private static final int LINE_COLOR = 0xFFDDDDDD;

    private final List<String> mData = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mTextSize;
    private boolean mCircle;
    private int mCenter;
    /**
     * Pixel offset of the centre item from the middle, always within half an item height.
     */
    private float mOffset;

    private Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    private int mMinFlingVelocity;
    private int mMaxFlingVelocity;
    private float mLastY;
    private int mLastScrollerY;

    public MyWheelView(Context context) {
        this(context, null);
    }

    public MyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics());
        mPaint.setTextAlign(Paint.Align.CENTER);
        mScroller = new Scroller(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        mMinFlingVelocity = vc.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = vc.getScaledMaximumFlingVelocity();
    }

    /**
     * Appends the strings to the wheel's items.
     */
    public void addArrayData(List<String> data) {
        if (data != null) {
            mData.addAll(data);
        }
        requestLayout();
        invalidate();
    }

    /**
     * Text size in sp, as for TextView.setTextSize.
     */
    public void setTextSize(float size) {
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                getResources().getDisplayMetrics());
        requestLayout();
        invalidate();
    }

    public void setCircle(boolean circle) {
        mCircle = circle;
        invalidate();
    }

    /**
     * Selects the item at this index (wrapped when circular, else clamped to the list).
     */
    public void setCenterItem(int position) {
        mScroller.forceFinished(true);
        mCenter = position;
        mOffset = 0;
        normalize();
        invalidate();
    }

    /**
     * The selected string, or null while the wheel has no items.
     */
    public String getCenterItem() {
        int position = getCenterItemPosition();
        return position < 0 ? null : mData.get(position);
    }

    /**
     * Index of the selected string, or -1 while the wheel has no items.
     */
    public int getCenterItemPosition() {
        if (mData.isEmpty()) {
            return -1;
        }
        return wrap(mCenter);
    }

    private int wrap(int index) {
        int size = mData.size();
        if (mCircle) {
            return ((index % size) + size) % size;
        }
        return Math.max(0, Math.min(index, size - 1));
    }

    private int getItemHeight() {
        return (int) (mTextSize * 2);
    }

    /**
     * Moves the wheel by dy pixels (positive = down, towards earlier items).
     */
    private void scrollByPixels(float dy) {
        mOffset += dy;
        normalize();
        invalidate();
    }

    /**
     * Folds whole items out of mOffset into mCenter and keeps a non-circular wheel inside its ends.
     * Returns false when an end was hit.
     */
    private boolean normalize() {
        int itemHeight = getItemHeight();
        if (itemHeight > 0) {
            while (mOffset > itemHeight / 2f) {
                mOffset -= itemHeight;
                mCenter--;
            }
            while (mOffset < -itemHeight / 2f) {
                mOffset += itemHeight;
                mCenter++;
            }
        }
        int size = mData.size();
        if (size == 0) {
            mCenter = 0;
            mOffset = 0;
            return false;
        }
        if (mCircle) {
            mCenter = wrap(mCenter);
            return true;
        }
        boolean inside = true;
        if (mCenter < 0 || (mCenter == 0 && mOffset > 0)) {
            mCenter = 0;
            mOffset = 0;
            inside = false;
        } else if (mCenter > size - 1 || (mCenter == size - 1 && mOffset < 0)) {
            mCenter = size - 1;
            mOffset = 0;
            inside = false;
        }
        return inside;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mPaint.setTextSize(mTextSize * 1.2f);
        float maxWidth = 0;
        for (String s : mData) {
            maxWidth = Math.max(maxWidth, mPaint.measureText(s));
        }
        int w = (int) maxWidth + (int) mTextSize * 2 + getPaddingLeft() + getPaddingRight();
        int h = getItemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int itemHeight = getItemHeight();
        float centerX = (getPaddingLeft() + getWidth() - getPaddingRight()) / 2f;
        float centerY = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2f;

        // dividers around the centre band
        mPaint.setColor(LINE_COLOR);
        mPaint.setStrokeWidth(2);
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, mPaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, mPaint);

        if (mData.isEmpty() || itemHeight <= 0) {
            return;
        }
        int rows = (getHeight() / itemHeight) / 2 + 1;
        for (int i = -rows; i <= rows; i++) {
            int index = mCenter + i;
            if (!mCircle && (index < 0 || index >= mData.size())) {
                continue;
            }
            float y = centerY + i * itemHeight + mOffset;
            boolean center = i == 0;
            mPaint.setColor(center ? CENTER_COLOR : OTHER_COLOR);
            mPaint.setTextSize(center ? mTextSize * 1.2f : mTextSize);
            // baseline so that the text is vertically centred on y
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            float baseline = y - (fm.ascent + fm.descent) / 2;
            canvas.drawText(mData.get(wrap(index)), centerX, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || mData.isEmpty()) {
            return super.onTouchEvent(event);
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mLastY = event.getY();
                // Keep a scrolling parent from taking over the drag.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                scrollByPixels(event.getY() - mLastY);
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                float velocity = mVelocityTracker.getYVelocity();
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                if (event.getActionMasked() == MotionEvent.ACTION_UP
                        && Math.abs(velocity) > mMinFlingVelocity) {
                    mLastScrollerY = 0;
                    mScroller.fling(0, 0, 0, (int) velocity, 0, 0, -1000000, 1000000);
                    postInvalidateOnAnimation();
                } else {
                    settle();
                }
                break;
        }
        return true;
    }

    /**
     * Snaps to the item nearest the centre.
     */
    private void settle() {
        mOffset = 0;
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (mScroller.isFinished()) {
            return;
        }
        if (mScroller.computeScrollOffset()) {
            int y = mScroller.getCurrY();
            mOffset += y - mLastScrollerY;
            mLastScrollerY = y;
            if (!normalize() || mScroller.isFinished()) {
                mScroller.forceFinished(true);
                settle();
            } else {
                postInvalidateOnAnimation();
            }
        } else {
            settle();
        }
    }
}
