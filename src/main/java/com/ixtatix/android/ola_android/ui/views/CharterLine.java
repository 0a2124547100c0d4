package com.ixtatix.android.ola_android.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A line chart through evenly spaced values. The smallest value sits at the bottom and the largest
 * at the top; the points are spread from left to right with an inset of INSET_DP on every side,
 * the same inset CharterXLabels and CharterYLabels use, so their labels line up with the points.
 */
public class CharterLine extends View {
    static final float INSET_DP = 8;
    private static final int LINE_COLOR = 0xFF2E9BD6;

    private float[] values = new float[0];
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float density;

    public CharterLine(Context context) {
        this(context, null);
    }

    public CharterLine(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CharterLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        linePaint.setColor(LINE_COLOR);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setColor(LINE_COLOR);
    }

    public void setValues(float[] values) {
        this.values = values == null ? new float[0] : values.clone();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = values.length;
        if (n == 0) return;
        float inset = INSET_DP * density;
        float w = getWidth() - 2 * inset;
        float h = getHeight() - 2 * inset;
        float min = values[0];
        float max = values[0];
        for (float v : values) {
            min = Math.min(min, v);
            max = Math.max(max, v);
        }
        path.reset();
        for (int i = 0; i < n; i++) {
            float x = inset + (n == 1 ? w / 2 : w * i / (n - 1));
            // all equal: a flat line through the middle
            float y = inset + (max == min ? h / 2 : h * (max - values[i]) / (max - min));
            if (i == 0) path.moveTo(x, y);
            else path.lineTo(x, y);
            canvas.drawCircle(x, y, 3 * density, pointPaint);
        }
        canvas.drawPath(path, linePaint);
    }
}
