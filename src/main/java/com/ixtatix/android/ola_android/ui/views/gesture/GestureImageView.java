package com.ixtatix.android.ola_android.ui.views.gesture;

import android.content.Context;
import android.util.AttributeSet;

import com.ixtatix.android.ola_android.ui.views.MatrixImageView;

/**
 * The zoomable picture of GestureActivity: MatrixImageView's pinch and double-tap zoom and its
 * drag of the zoomed picture.
 */
public class GestureImageView extends MatrixImageView {

    public GestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
