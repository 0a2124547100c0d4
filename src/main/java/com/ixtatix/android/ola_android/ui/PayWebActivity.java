package com.ixtatix.android.ola_android.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixtatix.android.ola_android.R;

/**
 * Shows the page of a Home banner's link, given in the extra "urls", in a WebView.
 */
public class PayWebActivity extends ActionBarActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_web);
        WebView web = (WebView) findViewById(R.id.pay_web);
        // Links in the page open in this view, not in a browser.
        web.setWebViewClient(new WebViewClient());
        web.loadUrl(getIntent().getStringExtra("urls"));
    }

    @Override
    protected void initActionBar() {
        // No title: the page shows its own.
        setActionBarLeftDrawable(R.drawable.ic_back_black, getString(R.string.app_name));
        mActionBarLeftLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.action_bar_left_iv_lin) {
            finish();
        }
    }
}
