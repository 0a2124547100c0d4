package com.ixtatix.android.ola_android.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/**
 * Labels beside a CharterLine of the same height: the first label at the bottom, the last at the
 * top, the others evenly between, each level with the points of that value. With sticky edges,
 * labels that would stick out of the view are moved back inside it.
 */
public class CharterYLabels extends CharterXLabels {

    public CharterYLabels(Context context) {
        super(context);
    }

    public CharterYLabels(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = values.length;
        if (n == 0) return;
        float inset = CharterLine.INSET_DP * density;
        float h = getHeight() - 2 * inset;
        float ascent = -paint.ascent();
        float descent = paint.descent();
        for (int i = 0; i < n; i++) {
            if (values[i] == null) continue;
            float y = inset + (n == 1 ? h / 2 : h * (n - 1 - i) / (n - 1));
            // baseline that centres the text on y
            float baseline = y + (ascent - descent) / 2;
            if (stickyEdges) baseline = Math.max(ascent, Math.min(baseline, getHeight() - descent));
            float x = (getWidth() - paint.measureText(values[i])) / 2;
            canvas.drawText(values[i], Math.max(0, x), baseline, paint);
        }
    }
}
