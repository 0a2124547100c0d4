package com.ixtatix.android.ola_android.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * On/off switch drawn by hand: a rounded track (grey when off, the tint colour when on) and a
 * white round thumb at the left or right end. Clicking toggles it, as for any CompoundButton.
 */
public class SwitchButton extends CompoundButton {
    private static final int DEFAULT_WIDTH_DP = 51;
    private static final int DEFAULT_HEIGHT_DP = 31;
    private static final int OFF_COLOR = 0xFFDDDDDD;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mTintColor = 0xFF4CD964;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without a button style, CompoundButton is not clickable by default.
        setClickable(true);
    }

    /**
     * Colour of the track in the "on" state.
     */
    public void setTintColor(int color) {
        mTintColor = color;
        invalidate();
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        float density = getResources().getDisplayMetrics().density;
        int w = (int) (DEFAULT_WIDTH_DP * density) + getPaddingLeft() + getPaddingRight();
        int h = (int) (DEFAULT_HEIGHT_DP * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The text and button drawable of CompoundButton are not drawn.
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        if (right <= left || bottom <= top) {
            return;
        }
        int alpha = isEnabled() ? 0xFF : 0x80;
        float h = bottom - top;
        float radius = h / 2;

        // track
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(isChecked() ? mTintColor : OFF_COLOR);
        mPaint.setAlpha(alpha);
        mRect.set(left, top, right, bottom);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);

        // thumb, inset by 2px inside the track
        float thumbRadius = radius - 2;
        float cx = isChecked() ? right - radius : left + radius;
        float cy = top + radius;
        mPaint.setColor(Color.WHITE);
        mPaint.setAlpha(alpha);
        canvas.drawCircle(cx, cy, thumbRadius, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1);
        mPaint.setColor(0xFFBBBBBB);
        mPaint.setAlpha(alpha);
        canvas.drawCircle(cx, cy, thumbRadius, mPaint);
    }
}
