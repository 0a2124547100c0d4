/*
 * Shows one image full screen in a MatrixImageView, loaded by Universal Image Loader from the path
 * in the "maximg" extra. onCreate sets up the action bar with a back icon, the app name and a
 * fixed title. Both the bar's left area and the close icon finish the activity. onTouchEvent
 * consumes every touch that reaches the activity itself.
 */
package com.ixtatix.android.ola_android.ui;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.ui.views.MatrixImageView;

public class MaxImageActivity extends BaseActivity {
    private MatrixImageView image_max;
    private ImageView image_max_close;
    private ImageView bar_img;
    private TextView bar_text;
    private TextView bar_title;
    private LinearLayout bar_lin;
    private ImageView addView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_max_image);

        bar_lin=(LinearLayout)findViewById(R.id.action_bar_left_iv_lin);
        bar_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bar_lin.setVisibility(View.VISIBLE);
        bar_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bar_img=(ImageView)findViewById(R.id.action_bar_left_iv);
        bar_img.setImageResource(R.drawable.ic_back_black);
        bar_img.setVisibility(View.VISIBLE);

        bar_text=(TextView)findViewById(R.id.action_bar_left_iv_text);
        bar_text.setVisibility(View.VISIBLE);
        bar_text.setText(R.string.app_name);

        bar_title=(TextView)findViewById(R.id.action_bar_title_tv);
        bar_title.setText("图片");
        image_max=(MatrixImageView) findViewById(R.id.image_max);
        image_max_close=(ImageView)findViewById(R.id.image_max_close);
        image_max_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Precondition: the starting intent must carry extras, because getExtras() is dereferenced
        // directly; "maximg" holds the path or URI handed to ImageLoader.
        String path = getIntent().getExtras().getString("maximg");
        // displayImage loads the image asynchronously and sets it on image_max when ready.
        // ImageLoader.getInstance() must already have been initialised with a configuration for
        // this to load anything.
        ImageLoader.getInstance().displayImage(path,image_max);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
