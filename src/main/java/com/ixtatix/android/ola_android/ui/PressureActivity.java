/*
 * Runs a blood pressure screen with four radio-button tabs that each swap a fresh fragment into
 * one container, always built from the user id taken from the launching intent. Setup opens on the
 * today tab and, when that id names someone other than the current user, hides the manual-entry
 * tab and gives the remaining tabs wider backgrounds. The activity also implements the
 * automatic-entry fragment's listener, whose loading and finished callbacks show and hide a
 * progress overlay. The action bar's left control closes the screen.
 */
package com.ixtatix.android.ola_android.ui;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.ui.fragment.BloodPressureAutomaticEntryFragment;
import com.ixtatix.android.ola_android.ui.fragment.BloodPressureHistoryFragment;
import com.ixtatix.android.ola_android.ui.fragment.BloodPressureManualEntryFragment;
import com.ixtatix.android.ola_android.ui.fragment.TodayBloodPressureFragment;

public class PressureActivity extends ActionBarActivity implements View.OnClickListener,
        BloodPressureAutomaticEntryFragment.loadingListener {
    public static final String TAG = "PressureActivity";
    /**
     * Intent extra key for whose readings to show; when absent, resUserId is null and null is
     * handed to every fragment factory.
     */
    public static final String KEY_USER_ID = "user_id";
    private LinearLayout bar_lin;
    private ImageView bar_img;
    private TextView bar_text;
    private TextView bar_title;
    private RadioButton todayPressureView;
    private RadioButton automaticEntryView;
    private RadioButton manualEntryView;
    private RadioButton historyView;
    private RelativeLayout loadingLayout;
    private String resUserId;
    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pressure);
        // Adjust-pan makes the window slide up over the soft keyboard instead of resizing, so the
        // tab row and container keep their sizes while a field is being edited.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initActionBar();
        resUserId = getIntent().getStringExtra(KEY_USER_ID);
        loadingLayout = (RelativeLayout) findViewById(R.id.progress_bar_layout);
        // The overlay gets a click listener whose branch in onClick does nothing, so the overlay
        // takes taps itself while visible and they do not reach the tabs or fragment under it.
        loadingLayout.setOnClickListener(this);
        todayPressureView = (RadioButton) findViewById(R.id.tab_today_blood_pressure_view);
        // Each tab gets its own OnTabListener, so each instance keeps its own last fragment.
        todayPressureView.setOnClickListener(new OnTabListener());
        automaticEntryView = (RadioButton) findViewById(R.id.tab_blood_pressure_automatic_entry_view);
        automaticEntryView.setOnClickListener(new OnTabListener());
        manualEntryView = (RadioButton) findViewById(R.id.tab_blood_pressure_manual_entry_view);
        manualEntryView.setOnClickListener(new OnTabListener());
        historyView = (RadioButton) findViewById(R.id.tab_blood_pressure_history_view);
        historyView.setOnClickListener(new OnTabListener());
        // Only the initial state is set here to match the today fragment added below; the tab
        // click handler does not change selection or text colour.
        todayPressureView.setSelected(true);
        todayPressureView.setTextColor(getResources().getColor(R.color.white));
        // Null or empty id means the user's own data, and the short-circuit then skips getCoreUser
        // entirely; a different id hides manual entry, leaving three tabs, so two tabs get longer
        // backgrounds to fill the row.
        if(!TextUtils.isEmpty(resUserId) && !getCoreUser().getUserId().equals(resUserId)) { // 别人
            manualEntryView.setVisibility(View.GONE);
            // setBackground needs API 16, which is why onCreate carries the JELLY_BEAN TargetApi
            // annotation.
            todayPressureView.setBackground(getResources().getDrawable(R.drawable.ic_today_press_long));
            historyView.setBackground(getResources().getDrawable(R.drawable.ic_his_press_long));
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.pressure_container_layout, TodayBloodPressureFragment.newInstance(resUserId));
        fragmentTransaction.commit();
    }

    @Override
    protected void initActionBar() {
        bar_title = (TextView) findViewById(R.id.action_bar_title_tv);
        bar_title.setText(R.string.title_activity_pressure);
        bar_lin = (LinearLayout) this.findViewById(R.id.action_bar_left_iv_lin);
        bar_lin.setVisibility(View.VISIBLE);
        bar_img = (ImageView) this.findViewById(R.id.action_bar_left_iv);
        bar_img.setImageResource(R.drawable.ic_back_black);
        bar_img.setVisibility(View.VISIBLE);
        bar_text = (TextView) this.findViewById(R.id.action_bar_left_iv_text);
        bar_text.setVisibility(View.VISIBLE);
        bar_text.setText(R.string.app_name);
        bar_lin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Handles the back control and the loading overlay; the overlay's id falls to the default
        // branch and is ignored.
        switch (v.getId()){
            case R.id.action_bar_left_iv_lin:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void loading() {
        loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void finished() {
        // Hides the overlay again, which also stops it from taking taps.
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Maps the clicked tab's view id to a new fragment for resUserId and replaces the container
     * contents with it.
     */
    public class OnTabListener implements View.OnClickListener{
        /**
         * Kept between clicks; an unmatched id leaves it as it was, null on the first click or
         * else the fragment from the earlier click.
         */
        Fragment fragment = null;

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tab_today_blood_pressure_view: // 今日血压
                    fragment = TodayBloodPressureFragment.newInstance(resUserId);
                    break;
                case R.id.tab_blood_pressure_automatic_entry_view: // 自动录数
                    fragment = BloodPressureAutomaticEntryFragment.newInstance(resUserId);
                    break;
                case R.id.tab_blood_pressure_manual_entry_view: // 手动录入
                    fragment = BloodPressureManualEntryFragment.newInstance(resUserId);
                    break;
                case R.id.tab_blood_pressure_history_view: // 血压历史
                    fragment = BloodPressureHistoryFragment.newInstance(resUserId);
                    break;
                default:
                    break;
            }
            // No addToBackStack is called, so the back key leaves the activity instead of
            // returning to the previous tab, and each click rebuilds the fragment, so switching
            // away and back loses that tab's state.
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.pressure_container_layout, fragment);
            fragmentTransaction.commit();
        }
    }
}
