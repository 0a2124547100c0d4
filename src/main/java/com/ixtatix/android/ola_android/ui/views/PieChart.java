/*
 * Draws a pie of non-negative shares and maps taps back to the slices under them. initSrc copies
 * the values and turns each colour string into an int once, so colors always has one entry per
 * value. onDraw and indexAt each rebuild the square oval from the current size and padding. Both
 * walk values in the same order and skip entries that are zero or below, so a tap lands on the
 * slice drawn there. Taps are handled only while a listener is set and the total is positive.
 */
package com.ixtatix.android.ola_android.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A pie of values, each slice in its own colour, starting at 12 o'clock and going clockwise. A
 * tap on a slice calls the listener with the slice's index.
 */
public class PieChart extends View {
    private static final int EMPTY_COLOR = 0xFFDDDDDD;

    private float[] values = new float[0];
    private int[] colors = new int[0];
    private OnItemClickListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Sets the slices. colors are "#RRGGBB" or "#AARRGGBB" strings paired with values by position;
     * a missing or bad colour draws grey. Negative values count as 0.
     */
    public void initSrc(float[] values, String[] colors, OnItemClickListener listener) {
        // Cloning means later writes to the caller's array leave the chart unchanged until initSrc
        // runs again.
        this.values = values == null ? new float[0] : values.clone();
        // Sized to values, so colors[i] exists for every slice that is drawn or hit-tested; extra
        // colour strings are ignored.
        this.colors = new int[this.values.length];
        for (int i = 0; i < this.values.length; i++) {
            int color = EMPTY_COLOR;
            if (colors != null && i < colors.length && colors[i] != null) {
                try {
                    // parseColor throws IllegalArgumentException for text it cannot read, which
                    // leaves the grey already set.
                    color = Color.parseColor(colors[i]);
                } catch (IllegalArgumentException ignored) {
                }
            }
            this.colors[i] = color;
        }
        this.listener = listener;
        invalidate();
    }

    private float total() {
        float sum = 0;
        for (float v : values) sum += Math.max(v, 0);
        return sum;
    }

    private void updateOval() {
        // The smaller inner side makes a circle centred in the padded area: a 300x200 view with no
        // padding gives a 200px disc spanning x 50..250, y 0..200.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        oval.set(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        updateOval();
        // Catches a view not yet laid out, or padding that takes all the space.
        if (oval.width() <= 0) return;
        float sum = total();
        if (sum <= 0) {
            // nothing to share out: an empty grey disc
            paint.setColor(EMPTY_COLOR);
            canvas.drawOval(oval, paint);
            return;
        }
        // drawArc measures clockwise from 3 o'clock, so -90 is 12 o'clock. With values {1, 3}, the
        // sweeps are 90 and 270, and slice 0 covers -90..0.
        float start = -90;
        for (int i = 0; i < values.length; i++) {
            float sweep = Math.max(values[i], 0) / sum * 360f;
            if (sweep <= 0) continue;
            paint.setColor(colors[i]);
            canvas.drawArc(oval, start, sweep, true, paint);
            start += sweep;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener == null || total() <= 0) return super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming the down is what makes the matching up arrive here.
                return true;
            case MotionEvent.ACTION_UP:
                int index = indexAt(event.getX(), event.getY());
                if (index >= 0) {
                    playSoundEffect(android.view.SoundEffectConstants.CLICK);
                    listener.click(index);
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * The slice under the point, or -1 outside the pie.
     */
    private int indexAt(float x, float y) {
        updateOval();
        float dx = x - oval.centerX();
        float dy = y - oval.centerY();
        float r = oval.width() / 2;
        if (r <= 0 || dx * dx + dy * dy > r * r) return -1;
        // angle clockwise from 12 o'clock, 0..360
        double angle = Math.toDegrees(Math.atan2(dy, dx)) + 90;
        if (angle < 0) angle += 360;
        float sum = total();
        float start = 0;
        int last = -1;
        // With values {1, 3}, an angle of 45 falls in slice 0 (45 < 90), and an angle of 200 falls
        // in slice 1.
        for (int i = 0; i < values.length; i++) {
            float sweep = Math.max(values[i], 0) / sum * 360f;
            if (sweep <= 0) continue;
            last = i;
            if (angle < start + sweep) return i;
            start += sweep;
        }
        // Float rounding can leave the sweeps just short of 360, so an angle past them all goes to
        // the last drawn slice.
        return last;
    }

    public interface OnItemClickListener {
        void click(int i);
    }
}
