package com.ixtatix.android.ola_android.ui;

import android.os.Bundle;
import android.view.View;

import com.ixtatix.android.ola_android.R;

/**
 * Sports screen opened from the health menu: only its title bar, whose back area closes it.
 */
public class SportsActivity extends ActionBarActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work);
    }

    @Override
    protected void initActionBar() {
        setActionBarTitle(R.string.title_activity_sports);
        setActionBarLeftDrawable(R.drawable.ic_back_black, getString(R.string.app_name));
        mActionBarLeftLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
