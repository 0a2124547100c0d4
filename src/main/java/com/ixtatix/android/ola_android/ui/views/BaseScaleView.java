package com.ixtatix.android.ola_android.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ruler the user drags to pick a value. The scale runs from min to max in steps of 1/DIVISIONS
 * (0 to 33 mmol/L by 0.1 for blood glucose); mark i stands for min + i / DIVISIONS. Subclasses
 * lay the marks out, handle the touches and call notifyScroll with the mark under the centre line.
 */
public abstract class BaseScaleView extends View {
    /** Marks per whole unit. */
    protected static final int DIVISIONS = 10;

    protected int min = 0;
    protected int max = 33;
    /** Distance between two marks in pixels. */
    protected final float spacing;
    protected final float density;
    protected final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint centrePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private OnScrollListener listener;
    private int lastIndex = -1;

    public BaseScaleView(Context context) {
        this(context, null);
    }

    public BaseScaleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        spacing = 10 * density;
        markPaint.setColor(Color.GRAY);
        markPaint.setStrokeWidth(density);
        textPaint.setColor(0xFF666666);
        textPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
        centrePaint.setColor(0xFF2E9BD6);
        centrePaint.setStrokeWidth(2 * density);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.listener = listener;
    }

    /** Index of the last mark. */
    protected int maxIndex() {
        return (max - min) * DIVISIONS;
    }

    /** The value of mark index, e.g. 55 gives 5.5f. */
    protected float valueOf(int index) {
        return (min * DIVISIONS + index) / (float) DIVISIONS;
    }

    /**
     * Reports the value of the mark now under the centre line, if it changed.
     */
    protected void notifyScroll(int index) {
        index = Math.max(0, Math.min(index, maxIndex()));
        if (index == lastIndex) return;
        lastIndex = index;
        if (listener != null) listener.onScaleScroll(valueOf(index));
    }

    public interface OnScrollListener {
        void onScaleScroll(float scale);
    }
}
