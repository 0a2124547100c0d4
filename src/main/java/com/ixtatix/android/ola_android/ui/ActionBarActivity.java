package com.ixtatix.android.ola_android.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixtatix.android.ola_android.R;

/**
 * 带标题栏的Activity: the layout includes the shared title bar. Once the layout is set, the views
 * are bound (this class's and the subclass's $$ViewBinder fields) and initActionBar runs.
 */
public class ActionBarActivity extends BaseActivity {

    @Bind(R.id.action_bar_title_tv)
    TextView mActionBarTitle;
    @Bind(R.id.action_bar_left_iv_lin)
    LinearLayout mActionBarLeftLayout;
    @Bind(R.id.action_bar_left_iv)
    ImageView mActionBarLeftImage;
    @Bind(R.id.action_bar_left_iv_text)
    TextView mActionBarLeftText;
    @Bind(R.id.action_bar_right_tv)
    TextView mActionBarRightText;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
        initActionBar();
    }

    /**
     * Subclasses set up their title bar here; it runs once the layout is set.
     */
    protected void initActionBar() {
    }

    protected void setActionBarTitle(int resId) {
        mActionBarTitle.setText(resId);
    }

    protected void setActionBarLeftDrawable(int resId, String text) {
        mActionBarLeftLayout.setVisibility(View.VISIBLE);
        mActionBarLeftImage.setImageResource(resId);
        mActionBarLeftImage.setVisibility(View.VISIBLE);
        mActionBarLeftText.setText(text);
        mActionBarLeftText.setVisibility(View.VISIBLE);
    }

    protected void setActionBarRightText(int resId) {
        mActionBarRightText.setText(resId);
        mActionBarRightText.setVisibility(View.VISIBLE);
    }
}
