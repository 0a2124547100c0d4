package com.ixtatix.android.ola_android.ui.views;

import android.os.Bundle;

import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.ui.BaseActivity;
import com.ixtatix.android.ola_android.ui.views.gesture.GestureImageView;

/**
 * One picture (extra "url") full screen on black, which the user can zoom and drag; a single tap
 * closes it.
 */
public class GestureActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture);
        GestureImageView image = (GestureImageView) findViewById(R.id.gesture_image);
        image.setOnSingleTapListener(new MatrixImageView.OnSingleTapListener() {
            @Override
            public void onSingleTap() {
                finish();
            }
        });
        mImageLoader.displayImage(getIntent().getStringExtra("url"), image, rectangleOptions);
    }
}
