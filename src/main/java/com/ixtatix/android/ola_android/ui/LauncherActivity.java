package com.ixtatix.android.ola_android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.adapter.MyFragmentPagerAdapter;
import com.ixtatix.android.ola_android.ui.fragment.WelcomeFragment;

import java.util.ArrayList;

/**
 * The app's start. The first time, the welcome pages (WelcomeFragment) in a pager, whose last page
 * writes "first_launcher" and opens HomeActivity; once "first_launcher" is set, HomeActivity at once.
 */
public class LauncherActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mApp.getSecurePreferences().getBoolean("first_launcher", false)) {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_launcher);
        ArrayList<Fragment> pages = new ArrayList<>();
        for (int i = 0; i < WelcomeFragment.IDS.length; i++) {
            pages.add(WelcomeFragment.newInstance(i));
        }
        ViewPager pager = (ViewPager) findViewById(R.id.launcher_pager);
        pager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), pages));
    }
}
