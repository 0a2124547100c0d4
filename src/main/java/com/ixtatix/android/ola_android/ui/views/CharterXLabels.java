/*
 * Draws text labels at the same x positions CharterLine gives its points, with the same inset.
 * Setting the labels or the sticky flag triggers a redraw. CharterYLabels reuses these fields and
 * the paint with its own onDraw.
 */
package com.ixtatix.android.ola_android.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Labels under a CharterLine of the same width: label i is centred under point i. With sticky
 * edges, labels that would stick out of the view are moved back inside it.
 */
public class CharterXLabels extends View {
    String[] values = new String[0];
    boolean stickyEdges;
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final float density;

    public CharterXLabels(Context context) {
        this(context, null);
    }

    public CharterXLabels(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CharterXLabels(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        paint.setColor(Color.GRAY);
        paint.setTextSize(11 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setValues(String[] values) {
        // The clone keeps later changes to the caller's array from showing; null becomes empty,
        // which draws nothing.
        this.values = values == null ? new String[0] : values.clone();
        invalidate();
    }

    public void setStickyEdges(boolean stickyEdges) {
        this.stickyEdges = stickyEdges;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = values.length;
        if (n == 0) return;
        float inset = CharterLine.INSET_DP * density;
        float w = getWidth() - 2 * inset;
        // text vertically centred
        float baseline = (getHeight() - paint.ascent() - paint.descent()) / 2;
        for (int i = 0; i < n; i++) {
            // A null label leaves a gap without moving the others.
            if (values[i] == null) continue;
            float textWidth = paint.measureText(values[i]);
            // This is the point's x, less half the text width; at density 1 and width 216, w is
            // 200, so with 3 labels label 1 centres on 108.
            float x = inset + (n == 1 ? w / 2 : w * i / (n - 1)) - textWidth / 2;
            // The label is clamped to 0 through width minus text width; text wider than the view
            // starts at 0.
            if (stickyEdges) x = Math.max(0, Math.min(x, getWidth() - textWidth));
            canvas.drawText(values[i], x, baseline, paint);
        }
    }
}
