/*
 * Blood glucose screen for either the signed-in user or another user whose id arrives in the
 * intent. onCreate builds the action bar, reads the user id and shows today's curve fragment. It
 * then wires four radio tabs, each of which swaps a new fragment built with that same id into one
 * container. When the id names someone else, the manual entry tab is hidden and two tab
 * backgrounds change to wider images. The activity also serves as the automatic entry fragment's
 * listener, showing and hiding a progress overlay.
 */
package com.ixtatix.android.ola_android.ui;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.ui.fragment.BloodGlucoseAutomaticEntryFragment;
import com.ixtatix.android.ola_android.ui.fragment.BloodGlucoseHistoryFragment;
import com.ixtatix.android.ola_android.ui.fragment.BloodGlucoseManualEntryFragment;
import com.ixtatix.android.ola_android.ui.fragment.TodaySugarFragment;
import com.ixtatix.android.ola_android.util.LogUtils;

public class SugarActivity extends ActionBarActivity implements View.OnClickListener,BloodGlucoseAutomaticEntryFragment.SugarListener {

    private static final String TAG = LogUtils.makeLogTag("SugarActivity");
    private ImageView bar_img;
    private TextView bar_title, bar_text;
    private LinearLayout bar_lin;
    private RelativeLayout progressLayout;
    /**
     * Intent extra key for the user whose data is shown; callers put the id under it.
     */
    public static final String KEY_USER_ID = "user_id";
    /**
     * May be null when the extra is missing. It is passed unchanged to every fragment factory and
     * compared with the signed-in user's id.
     */
    private String resUserId;

    private RadioButton todaySugarView;
    private RadioButton automaticEntryView;
    private RadioButton manualEntryView;
    private RadioButton bloodGlucoseHistoryView;

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sugar);

        // Inflate the action bar.
        initActionBar();

        resUserId = getIntent().getStringExtra(KEY_USER_ID);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // 当天血糖曲线图
        Fragment todaySugarFragment = TodaySugarFragment.newInstance(resUserId);
        // The first fragment is committed before the tabs are wired, so the container shows
        // today's data on first display.
        transaction.replace(R.id.sugar_container_layout, todaySugarFragment).commit();

        progressLayout = (RelativeLayout) findViewById(R.id.progress_bar_layout);

        todaySugarView = (RadioButton) findViewById(R.id.tab_today_blood_sugar_view);
        todaySugarView.setOnClickListener(new TabClickListener());

        automaticEntryView = (RadioButton) findViewById(R.id.tab_blood_sugar_automatic_entry_view);
        automaticEntryView.setOnClickListener(new TabClickListener());

        manualEntryView = (RadioButton) findViewById(R.id.tab_blood_sugar_manual_entry_view);
        manualEntryView.setOnClickListener(new TabClickListener());

        bloodGlucoseHistoryView = (RadioButton) findViewById(R.id.tab_blood_sugar_history_view);
        bloodGlucoseHistoryView.setOnClickListener(new TabClickListener());

        // TextUtils.isEmpty catches both null and empty ids first, so only a non-empty id
        // different from the current user's id counts as viewing someone else. For example, a null
        // id means the user's own data, and all four tabs stay visible.
        if(!TextUtils.isEmpty(resUserId) && !getCoreUser().getUserId().equals(resUserId)) {
            manualEntryView.setVisibility(View.GONE);

            // With the manual entry tab gone, these two tabs switch to their long background
            // images.
            todaySugarView.setBackground(getResources().getDrawable(R.drawable.ic_today_sugar_long));
            bloodGlucoseHistoryView.setBackground(getResources().getDrawable(R.drawable.ic_his_sugar_long));

        }

    }



    @Override
    protected void initActionBar() {
        bar_title = (TextView) findViewById(R.id.action_bar_title_tv);
        bar_title.setText(R.string.title_activity_sugar);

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
    public void loading() {
        progressLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void finished() {
        progressLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_left_iv_lin:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Each tab gets its own instance of this listener, so the fragment field holds only the last
     * fragment that tab produced.
     */
    public class TabClickListener implements View.OnClickListener {

        Fragment fragment = null;

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tab_today_blood_sugar_view:
                    fragment = TodaySugarFragment.newInstance(resUserId);
                    break;
                case R.id.tab_blood_sugar_automatic_entry_view:
                    fragment = BloodGlucoseAutomaticEntryFragment.newInstance(resUserId);
                    break;
                case R.id.tab_blood_sugar_manual_entry_view:
                    fragment = BloodGlucoseManualEntryFragment.newInstance(resUserId);
                    break;
                case R.id.tab_blood_sugar_history_view:
                    fragment = BloodGlucoseHistoryFragment.newInstance(resUserId);
                    break;
                default:
                    // Do nothing
                    break;
            }
            // Every tap starts a new transaction that replaces the container content with a
            // freshly built fragment, so tapping the same tab twice rebuilds it.
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.sugar_container_layout, fragment);

            fragmentTransaction.commit();
        }
    }

}
