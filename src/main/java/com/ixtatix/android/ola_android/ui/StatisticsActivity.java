/*
 * Hosts sports statistics with three icon tabs that swap fragments into one container: day, week,
 * and a third tab whose id says month but which loads StaYearFragment. inittitle sets up the title
 * bar and back control, then initUi wires the tabs and fetches the support FragmentManager.
 * onCreate commits no fragment itself, so the container gets content from the first tab tap. One
 * shared listener handles all three icons.
 */
package com.ixtatix.android.ola_android.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.ui.fragment.StaDayFragment;
import com.ixtatix.android.ola_android.ui.fragment.StaWeekFragment;
import com.ixtatix.android.ola_android.ui.fragment.StaYearFragment;

public class StatisticsActivity extends BaseActivity implements View.OnClickListener{

    private FragmentManager fragmentManager;
    /**
     * Holds the fragment most recently placed in the container; each tap replaces it with a new
     * instance.
     */
    private Fragment contentFragment;
    private ImageView sta_day,sta_week,sta_month;
    private TextView bar_title,bar_text;
    private LinearLayout bar_lin;
    private ImageView bar_img;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics);
        inittitle();
        initUi();
        
    }

    private void initUi() {
        sta_day= (ImageView) findViewById(R.id.sta_day);
        sta_day.setOnClickListener(itemClick);
        sta_week= (ImageView) findViewById(R.id.sta_week);
        sta_week.setOnClickListener(itemClick);
        sta_month= (ImageView) findViewById(R.id.sta_month);
        sta_month.setOnClickListener(itemClick);
        // The manager is only read inside itemClick, so it is in place before any tab can be
        // tapped.
        fragmentManager=getSupportFragmentManager();
    }

    /**
     * One listener serves all three icons. It first resets every icon to its inactive image and
     * then highlights only the tapped one, so exactly one icon looks selected after each tap.
     */
    private View.OnClickListener itemClick =new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            sta_day.setImageResource(R.drawable.ic_sta_day_not);
            sta_week.setImageResource(R.drawable.ic_sta_week_not);
            sta_month.setImageResource(R.drawable.ic_sta_month_not);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            switch (v.getId()){
                case R.id.sta_day:
                    sta_day.setImageResource(R.drawable.ic_sta_day);
                    contentFragment = new StaDayFragment();
                    // replace removes whatever fragment is in sta_fragment and adds a fresh
                    // instance, so earlier tab state is not kept. Switching from day to week and
                    // back to day builds a new StaDayFragment.
                    transaction.replace(R.id.sta_fragment, contentFragment);
                    break;
                case R.id.sta_week:
                    sta_week.setImageResource(R.drawable.ic_sta_week);
                    contentFragment = new StaWeekFragment();
                    transaction.replace(R.id.sta_fragment, contentFragment);

                    break;
                case R.id.sta_month:
                    sta_month.setImageResource(R.drawable.ic_sta_month);
                    contentFragment = new StaYearFragment();
                    transaction.replace(R.id.sta_fragment, contentFragment);

                    break;
            }
            transaction.commit();
        }
    };
    private void inittitle() {
        bar_title= (TextView) findViewById(R.id.action_bar_title_tv);
        bar_title.setText("运动统计");

        bar_lin= (LinearLayout) findViewById(R.id.action_bar_left_iv_lin);
        bar_lin.setVisibility(View.VISIBLE);
        bar_img= (ImageView) findViewById(R.id.action_bar_left_iv);
        bar_img.setImageResource(R.drawable.ic_back_black);
        bar_img.setVisibility(View.VISIBLE);
        bar_text= (TextView) findViewById(R.id.action_bar_left_iv_text);
        bar_text.setVisibility(View.VISIBLE);
        bar_text.setText(R.string.app_name);

        // Back area clicks go to the activity's own onClick, which finishes it.
        bar_lin.setOnClickListener(StatisticsActivity.this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.action_bar_left_iv_lin:
                finish();
                break;
            default:
                break;
        }
    }
}
