/*
 * Shows a screen with its own layout and an action bar whose left area, holding a back icon and
 * the app name, closes the screen when tapped. onCreate only sets the layout. The action bar views
 * are set up in initActionBar, which overrides a base-class hook and is not called by this class
 * itself.
 */
package com.ixtatix.android.ola_android.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.util.LogUtils;

public class WorkActivity extends ActionBarActivity implements View.OnClickListener{

    private static final String TAG = LogUtils.makeLogTag("WorkActivity");
    private TextView bar_title, bar_text;
    private ImageView bar_img;
    private LinearLayout bar_lin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work);
    }
    /**
     * Expects every action bar view id to be present in the current layout, since each
     * findViewById result is used directly.
     */
    @Override
    protected void initActionBar() {
        bar_title = (TextView) findViewById(R.id.action_bar_title_tv);
        bar_title.setText(R.string.title_activity_work);
        bar_lin = (LinearLayout) findViewById(R.id.action_bar_left_iv_lin);
        bar_lin.setVisibility(View.VISIBLE);
        bar_img = (ImageView) findViewById(R.id.action_bar_left_iv);
        bar_img.setImageResource(R.drawable.ic_back_black);
        bar_img.setVisibility(View.VISIBLE);
        bar_text = (TextView) findViewById(R.id.action_bar_left_iv_text);
        bar_text.setVisibility(View.VISIBLE);
        bar_text.setText(R.string.app_name);
        bar_lin.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.action_bar_left_iv_lin:
                finish();
                break;
        }
    }
}
