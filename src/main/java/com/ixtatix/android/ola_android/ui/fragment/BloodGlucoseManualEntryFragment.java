/*
 * Lets the user record one blood glucose reading by hand and send it to the server. onCreate reads
 * an optional target user id from the arguments. onCreateView wires every view, reads the value
 * from a horizontal scale, stamps the current time, and preselects a meal-time tile from the clock
 * hour through getTime. onClick drives the meal-time picker panel and, on confirm, posts the
 * reading through the sugar API with a Retrofit callback that shows a toast. The fields value,
 * currentTime, time and resUserId carry state between these callbacks, and onCreateView must run
 * before any click or scroll because it assigns every view field.
 */
package com.ixtatix.android.ola_android.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.model.CoreMessage;
import com.ixtatix.android.ola_android.ui.views.BaseScaleView;
import com.ixtatix.android.ola_android.ui.views.HorizontalScaleScrollView;
import com.ixtatix.android.ola_android.util.TimeUtils;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Use the {@link BloodGlucoseManualEntryFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class BloodGlucoseManualEntryFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "ManualEntryFragment";
    /**
     * Panel holding the nine meal-time tiles. The auto time type row shows it, and tapping any
     * tile or the panel itself hides it again.
     */
    private LinearLayout sugarTimeLayout;

    private HorizontalScaleScrollView horizontalScaleScrollView;
    /**
     * valueView echoes the scale reading, timeView shows the capture time, and timeTypeView shows
     * the chosen meal-time label.
     */
    private TextView valueView, timeView, timeTypeView;

    /**
     * value is written only by the scale scroll callback and is sent unchanged on confirm.
     * currentTime is taken once in onCreateView, so the time sent is when the view was built, not
     * when confirm is pressed.
     */
    private String value, currentTime;

    /**
     * Label of the last tile picked in onClick; tapping the panel background writes it back to
     * timeTypeView. It starts as the before-breakfast label.
     */
    private String time = "早餐前";
    /**
     * Empty means no user id came in through the arguments; the confirm handler then falls back to
     * the user returned by getCoreUser.
     */
    private String resUserId = "";
    /**
     * Nine mutually exclusive tiles: the selected one has setSelected(true) and white text, and
     * the others are unselected with gray text.
     */
    private TextView beforeBreakfastView, afterBreakfastView, randomView, afternightView,
            beforenightView, afterdinnerView, beforedinnerView, afterlunchView, beforelunchView;


    /**
     * Stores resUserId under the "user_id" key that onCreate reads back. Passing it through the
     * arguments bundle lets Android restore it when it recreates the fragment.
     */
    public static BloodGlucoseManualEntryFragment newInstance(String resUserId) {
        BloodGlucoseManualEntryFragment fragment = new BloodGlucoseManualEntryFragment();
        Bundle args = new Bundle();
        args.putString("user_id", resUserId);
        fragment.setArguments(args);

        // use getArguments() to get paramas
        return fragment;
    }

    /**
     * Android recreates fragments through this no-argument constructor, so any input has to arrive
     * through the arguments set in newInstance.
     */
    public BloodGlucoseManualEntryFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // getArguments returns null when no arguments were set, so this fragment relies on being
        // built through newInstance.
        super.onCreate(savedInstanceState);
        // get params from arguments here
        resUserId = getArguments().getString("user_id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_manual_entry, container, false);
        // Tapping the panel outside any tile closes it and restores the last picked label from
        // time.
        sugarTimeLayout = (LinearLayout) view.findViewById(R.id.sugar_time_layout);
        sugarTimeLayout.setOnClickListener(this);
        valueView = (TextView) view.findViewById(R.id.sugar_value_view);
        beforeBreakfastView = (TextView) view.findViewById(R.id.sugar_time_before_breakfast_view);
        afterBreakfastView = (TextView) view.findViewById(R.id.sugar_time_after_breakfast_view);
        beforelunchView = (TextView) view.findViewById(R.id.sugar_time_before_lunch_view);
        afterlunchView = (TextView) view.findViewById(R.id.sugar_time_after_lunch_view);
        beforedinnerView = (TextView) view.findViewById(R.id.sugar_time_before_dinner_view);
        afterdinnerView = (TextView) view.findViewById(R.id.sugar_time_after_dinner_view);
        beforenightView = (TextView) view.findViewById(R.id.sugar_time_before_night_view);
        afternightView = (TextView) view.findViewById(R.id.sugar_time_after_night_view);
        randomView = (TextView) view.findViewById(R.id.sugar_time_random_view);

        // All nine tiles route to this fragment's onClick, which tells them apart by view id.
        beforeBreakfastView.setOnClickListener(this);
        afterBreakfastView.setOnClickListener(this);
        beforelunchView.setOnClickListener(this);
        afterlunchView.setOnClickListener(this);
        beforedinnerView.setOnClickListener(this);
        afterdinnerView.setOnClickListener(this);
        beforenightView.setOnClickListener(this);
        afternightView.setOnClickListener(this);
        randomView.setOnClickListener(this);
        horizontalScaleScrollView = (HorizontalScaleScrollView) view.findViewById(R.id.manual_entry_value_view);
        // The scale reports its position as a float, which is stored as a string so it can go
        // straight into insertSugar. Example: a scale position of 6.5 gives value "6.5", and
        // valueView shows "6.5".
        horizontalScaleScrollView.setOnScrollListener(new BaseScaleView.OnScrollListener() {
            @Override
            public void onScaleScroll(float scale) {
                value = String.valueOf(scale);
                valueView.setText(value);
            }
        });

        timeView = (TextView) view.findViewById(R.id.manual_entry_time_view);
        // The same formatted string is both displayed here and sent on confirm.
        currentTime = TimeUtils.getCurrentTime();
        timeView.setText(currentTime);

        timeTypeView = (TextView) view.findViewById(R.id.manual_entry_time_type_view);
        // Must come after timeTypeView and all tile views are assigned, since getTime writes to
        // them.
        getTime();

        // Both the confirm button and the auto time type row are handled in onClick by id.
        view.findViewById(R.id.manual_entry_confirm_view).setOnClickListener(this);
        view.findViewById(R.id.auto_time_type_layout).setOnClickListener(this);
        return view;
    }

    /**
     * Preselects the tile that matches the current hour and shows its label. It only highlights
     * one tile and clears none, relying on the freshly inflated tiles all starting unselected.
     */
    private void getTime() {
        Time t = new Time();
        t.setToNow(); // 获取系统时间。

        // Time.hour runs from 0 to 23, so the eight bands below cover every hour. The random tile
        // is never chosen here.
        int hour = t.hour;    // 0-23

        // Each test, such as 0 == hour || (0 < hour && hour < 6), means 0 <= hour < 6, giving the
        // bands [0,6), [6,8), [8,10), [10,12), [12,15), [15,18), [18,21) and [21,24). Example: at
        // 13:40 the hour is 13, which fails the first four tests and matches 12 <= 13 < 15, so the
        // after-lunch tile is selected and "午餐后" is shown.
        if (0 == hour || (0 < hour && hour < 6)) {
            // White text goes with the selected state, the same pairing onClick uses for a tapped
            // tile.
            afternightView.setTextColor(getResources().getColor(R.color.white));
            afternightView.setSelected(true);
            timeTypeView.setText("凌晨");
        } else if (6 == hour || (6 < hour && hour < 8)) {
            beforeBreakfastView.setTextColor(getResources().getColor(R.color.white));
            beforeBreakfastView.setSelected(true);
            timeTypeView.setText("早餐前");
        } else if (8 == hour || (8 < hour && hour < 10)) {
            afterBreakfastView.setTextColor(getResources().getColor(R.color.white));
            afterBreakfastView.setSelected(true);
            timeTypeView.setText("早餐后");
        } else if (10 == hour || (10 < hour && hour < 12)) {
            beforelunchView.setTextColor(getResources().getColor(R.color.white));
            beforelunchView.setSelected(true);
            timeTypeView.setText("午餐前");
        } else if (12 == hour || (12 < hour && hour < 15)) {
            afterlunchView.setTextColor(getResources().getColor(R.color.white));
            afterlunchView.setSelected(true);
            timeTypeView.setText("午餐后");
        } else if (15 == hour || (15 < hour && hour < 18)) {
            beforedinnerView.setTextColor(getResources().getColor(R.color.white));
            beforedinnerView.setSelected(true);
            timeTypeView.setText("晚餐前");
        } else if (18 == hour || (18 < hour && hour < 21)) {
            afterdinnerView.setTextColor(getResources().getColor(R.color.white));
            afterdinnerView.setSelected(true);
            timeTypeView.setText("晚餐后");
        } else if (21 == hour || (21 < hour && hour < 24)) {
            // hour never reaches 24, so this last branch covers hours 21 through 23.
            beforenightView.setTextColor(getResources().getColor(R.color.white));
            beforenightView.setSelected(true);
            timeTypeView.setText("睡前");
        }


    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. The nine tile cases share one pattern: clear every tile, select
        // the clicked one, store its label in time, show it, and hide the panel.
        switch (v.getId()) {
            // Only opens the picker; the label changes when a tile or the panel is tapped.
            case R.id.auto_time_type_layout:
                sugarTimeLayout.setVisibility(View.VISIBLE);
                break;
            // Restores the label from time without touching tile selection.
            case R.id.sugar_time_layout:
                timeTypeView.setText(time);
                sugarTimeLayout.setVisibility(View.GONE);
                break;
            // Every tile is reset in each case, not just the previous one, because which tile
            // getTime highlighted is not stored anywhere, so any of them may be lit.
            case R.id.sugar_time_before_breakfast_view:
                beforeBreakfastView.setSelected(true);
                beforeBreakfastView.setTextColor(getResources().getColor(R.color.white));
                afterBreakfastView.setSelected(false);
                afterBreakfastView.setTextColor(getResources().getColor(R.color.text_color_gary));
                beforelunchView.setSelected(false);
                beforelunchView.setTextColor(getResources().getColor(R.color.text_color_gary));
                afterlunchView.setSelected(false);
                afterlunchView.setTextColor(getResources().getColor(R.color.text_color_gary));
                beforedinnerView.setSelected(false);
                beforedinnerView.setTextColor(getResources().getColor(R.color.text_color_gary));
                afterdinnerView.setSelected(false);
                afterdinnerView.setTextColor(getResources().getColor(R.color.text_color_gary));
                beforenightView.setSelected(false);
                beforenightView.setTextColor(getResources().getColor(R.color.text_color_gary));
                afternightView.setSelected(false);
                afternightView.setTextColor(getResources().getColor(R.color.text_color_gary));
                randomView.setSelected(false);
                randomView.setTextColor(getResources().getColor(R.color.text_color_gary));
                // time is set before it is shown so that a later tap on the panel background
                // restores this same label.
                time = "早餐前";
                timeTypeView.setText(time);
                sugarTimeLayout.setVisibility(View.GONE);
                break;
            case R.id.sugar_time_after_breakfast_view:

                beforeBreakfastView.setSelected(false);
                beforeBreakfastView.setTextColor(getResources().getColor(R.color.text_color_gary));
                afterBreakfastView.setSelected(true);
                afterBreakfastView.setTextColor(getResources().getColor(R.color.white));
                beforelunchView.setSelected(false);
                beforelunchView.setTextColor(getResources().getColor(R.color.text_color_gary));
                afterlunchView.setSelected(false);
                afterlunchView.setTextColor(getResources().getColor(R.color.text_color_gary));
                beforedinnerView.setSelected(false);
                beforedinnerView.setTextColor(getResources().getColor(R.color.text_color_gary));
                afterdinnerView.setSelected(false);
                afterdinnerView.setTextColor(getResources().getColor(R.color.text_color_gary));
                beforenightView.setSelected(false);
                beforenightView.setTextColor(getResources().getColor(R.color.text_color_gary));
                afternightView.setSelected(false);
                afternightView.setTextColor(getResources().getColor(R.color.text_color_gary));
                randomView.setSelected(false);
                randomView.setTextColor(getResources().getColor(R.color.text_color_gary));
                time = "早餐后";
                timeTypeView.setText(time);
                sugarTimeLayout.setVisibility(View.GONE);

                break;
            case R.id.sugar_time_before_lunch_view:
                beforeBreakfastView.setSelected(false);
                beforeBreakfastView.setTextColor(getResources().getColor(R.color.text_color_gary));
                afterBreakfastView.setSelected(false);
                afterBreakfastView.setTextColor(getResources().getColor(R.color.text_color_gary));
                beforelunchView.setSelected(true);
                beforelunchView.setTextColor(getResources().getColor(R.color.white));
                afterlunchView.setSelected(false);
                afterlunchView.setTextColor(getResources().getColor(R.color.text_color_gary));
                beforedinnerView.setSelected(false);
                beforedinnerView.setTextColor(getResources().getColor(R.color.text_color_gary));
                afterdinnerView.setSelected(false);
                afterdinnerView.setTextColor(getResources().getColor(R.color.text_color_gary));
                beforenightView.setSelected(false);
                beforenightView.setTextColor(getResources().getColor(R.color.text_color_gary));
                afternightView.setSelected(false);
                afternightView.setTextColor(getResources().getColor(R.color.text_color_gary));
                randomView.setSelected(false);
                randomView.setTextColor(getResources().getColor(R.color.text_color_gary));
                time = "午餐前";
                timeTypeView.setText(time);
                sugarTimeLayout.setVisibility(View.GONE);
                break;
            case R.id.sugar_time_after_lunch_view:
                beforeBreakfastView.setSelected(false);
                beforeBreakfastView.setTextColor(getResources().getColor(R.color.text_color_gary));
                afterBreakfastView.setSelected(false);
                afterBreakfastView.setTextColor(getResources().getColor(R.color.text_color_gary));
                beforelunchView.setSelected(false);
                beforelunchView.setTextColor(getResources().getColor(R.color.text_color_gary));
                afterlunchView.setSelected(true);
                afterlunchView.setTextColor(getResources().getColor(R.color.white));
                beforedinnerView.setSelected(false);
                beforedinnerView.setTextColor(getResources().getColor(R.color.text_color_gary));
                afterdinnerView.setSelected(false);
                afterdinnerView.setTextColor(getResources().getColor(R.color.text_color_gary));
                beforenightView.setSelected(false);
                beforenightView.setTextColor(getResources().getColor(R.color.text_color_gary));
                afternightView.setSelected(false);
                afternightView.setTextColor(getResources().getColor(R.color.text_color_gary));
                randomView.setSelected(false);
                randomView.setTextColor(getResources().getColor(R.color.text_color_gary));
                time = "午餐后";
                timeTypeView.setText(time);
                sugarTimeLayout.setVisibility(View.GONE);
                break;
            case R.id.sugar_time_before_dinner_view:
                beforeBreakfastView.setSelected(false);
                beforeBreakfastView.setTextColor(getResources().getColor(R.color.text_color_gary));
                afterBreakfastView.setSelected(false);
                afterBreakfastView.setTextColor(getResources().getColor(R.color.text_color_gary));
                beforelunchView.setSelected(false);
                beforelunchView.setTextColor(getResources().getColor(R.color.text_color_gary));
                afterlunchView.setSelected(false);
                afterlunchView.setTextColor(getResources().getColor(R.color.text_color_gary));
                beforedinnerView.setSelected(true);
                beforedinnerView.setTextColor(getResources().getColor(R.color.white));
                afterdinnerView.setSelected(false);
                afterdinnerView.setTextColor(getResources().getColor(R.color.text_color_gary));
                beforenightView.setSelected(false);
                beforenightView.setTextColor(getResources().getColor(R.color.text_color_gary));
                afternightView.setSelected(false);
                afternightView.setTextColor(getResources().getColor(R.color.text_color_gary));
                randomView.setSelected(false);
                randomView.setTextColor(getResources().getColor(R.color.text_color_gary));
                time = "晚餐前";
                timeTypeView.setText(time);
                sugarTimeLayout.setVisibility(View.GONE);
                break;
            case R.id.sugar_time_after_dinner_view:
                beforeBreakfastView.setSelected(false);
                beforeBreakfastView.setTextColor(getResources().getColor(R.color.text_color_gary));
                afterBreakfastView.setSelected(false);
                afterBreakfastView.setTextColor(getResources().getColor(R.color.text_color_gary));
                beforelunchView.setSelected(false);
                beforelunchView.setTextColor(getResources().getColor(R.color.text_color_gary));
                afterlunchView.setSelected(false);
                afterlunchView.setTextColor(getResources().getColor(R.color.text_color_gary));
                beforedinnerView.setSelected(false);
                beforedinnerView.setTextColor(getResources().getColor(R.color.text_color_gary));
                afterdinnerView.setSelected(true);
                afterdinnerView.setTextColor(getResources().getColor(R.color.white));
                beforenightView.setSelected(false);
                beforenightView.setTextColor(getResources().getColor(R.color.text_color_gary));
                afternightView.setSelected(false);
                afternightView.setTextColor(getResources().getColor(R.color.text_color_gary));
                randomView.setSelected(false);
                randomView.setTextColor(getResources().getColor(R.color.text_color_gary));
                time = "晚餐后";
                timeTypeView.setText(time);
                sugarTimeLayout.setVisibility(View.GONE);
                break;
            case R.id.sugar_time_before_night_view:
                beforeBreakfastView.setSelected(false);
                beforeBreakfastView.setTextColor(getResources().getColor(R.color.text_color_gary));
                afterBreakfastView.setSelected(false);
                afterBreakfastView.setTextColor(getResources().getColor(R.color.text_color_gary));
                beforelunchView.setSelected(false);
                beforelunchView.setTextColor(getResources().getColor(R.color.text_color_gary));
                afterlunchView.setSelected(false);
                afterlunchView.setTextColor(getResources().getColor(R.color.text_color_gary));
                beforedinnerView.setSelected(false);
                beforedinnerView.setTextColor(getResources().getColor(R.color.text_color_gary));
                afterdinnerView.setSelected(false);
                afterdinnerView.setTextColor(getResources().getColor(R.color.text_color_gary));
                beforenightView.setSelected(true);
                beforenightView.setTextColor(getResources().getColor(R.color.white));
                afternightView.setSelected(false);
                afternightView.setTextColor(getResources().getColor(R.color.text_color_gary));
                randomView.setSelected(false);
                randomView.setTextColor(getResources().getColor(R.color.text_color_gary));
                time = "睡前";
                timeTypeView.setText(time);
                sugarTimeLayout.setVisibility(View.GONE);
                break;
            case R.id.sugar_time_after_night_view:
                beforeBreakfastView.setSelected(false);
                beforeBreakfastView.setTextColor(getResources().getColor(R.color.text_color_gary));
                afterBreakfastView.setSelected(false);
                afterBreakfastView.setTextColor(getResources().getColor(R.color.text_color_gary));
                beforelunchView.setSelected(false);
                beforelunchView.setTextColor(getResources().getColor(R.color.text_color_gary));
                afterlunchView.setSelected(false);
                afterlunchView.setTextColor(getResources().getColor(R.color.text_color_gary));
                beforedinnerView.setSelected(false);
                beforedinnerView.setTextColor(getResources().getColor(R.color.text_color_gary));
                afterdinnerView.setSelected(false);
                afterdinnerView.setTextColor(getResources().getColor(R.color.text_color_gary));
                beforenightView.setSelected(false);
                beforenightView.setTextColor(getResources().getColor(R.color.text_color_gary));
                afternightView.setSelected(true);
                afternightView.setTextColor(getResources().getColor(R.color.white));
                randomView.setSelected(false);
                randomView.setTextColor(getResources().getColor(R.color.text_color_gary));
                // The after-night tile uses the same label that getTime shows for hours 0 to 5.
                time = "凌晨";
                timeTypeView.setText(time);
                sugarTimeLayout.setVisibility(View.GONE);
                break;
            case R.id.sugar_time_random_view:
                beforeBreakfastView.setSelected(false);
                beforeBreakfastView.setTextColor(getResources().getColor(R.color.text_color_gary));
                afterBreakfastView.setSelected(false);
                afterBreakfastView.setTextColor(getResources().getColor(R.color.text_color_gary));
                beforelunchView.setSelected(false);
                beforelunchView.setTextColor(getResources().getColor(R.color.text_color_gary));
                afterlunchView.setSelected(false);
                afterlunchView.setTextColor(getResources().getColor(R.color.text_color_gary));
                beforedinnerView.setSelected(false);
                beforedinnerView.setTextColor(getResources().getColor(R.color.text_color_gary));
                afterdinnerView.setSelected(false);
                afterdinnerView.setTextColor(getResources().getColor(R.color.text_color_gary));
                beforenightView.setSelected(false);
                beforenightView.setTextColor(getResources().getColor(R.color.text_color_gary));
                afternightView.setSelected(false);
                afternightView.setTextColor(getResources().getColor(R.color.text_color_gary));
                randomView.setSelected(true);
                randomView.setTextColor(getResources().getColor(R.color.white));
                // Only a manual tap can pick the random-reading label, since getTime never selects
                // it.
                time = "随机血糖";
                timeTypeView.setText(time);
                sugarTimeLayout.setVisibility(View.GONE);
                break;
            // Builds the request from the user id, value and currentTime, plus two fixed
            // arguments.
            case R.id.manual_entry_confirm_view:
                // Declared final and assigned exactly once on each branch below, which Java's
                // definite-assignment rules allow.
                final String result_userId;
                // A non-empty id from the arguments takes priority. Example: newInstance("")
                // leaves resUserId empty, so getCoreUser().getUserId() is sent instead.
                if (!TextUtils.isEmpty(resUserId)) {
                    result_userId = resUserId;
                } else {
                    result_userId = getCoreUser().getUserId();
                }
                // mCoreApiFactory is inherited from BaseFragment. The call returns at once, and
                // the callback runs later, possibly after the user has left this screen.
                mCoreApiFactory.getCoreSugarApi().insertSugar(result_userId, value, currentTime, "", "ht01", new Callback<CoreMessage>() {
                    @Override
                    public void onResponse(Response<CoreMessage> response, Retrofit retrofit) {
                        // An answer that comes after the screen was left is dropped.
                        if (getActivity() == null) {
                            return;
                        }
                        // Counts as success only when the HTTP status is successful, a body was
                        // parsed and the body's own success flag is set. Any other combination
                        // shows the failure toast.
                        if (response.isSuccess() && response.body() != null && response.body().isSuccess()) {
                            Toast.makeText(getActivity(), "血糖添加成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getActivity(), "血糖添加失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // Same guard as in onResponse: the Toast needs a context, and getActivity
                        // is null once the fragment is detached.
                        if (getActivity() == null) {
                            return;
                        }
                        // Network and conversion errors end up here and show the same failure text
                        // as a rejected response.
                        Toast.makeText(getActivity(), "血糖添加失败", Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            // Clicks from any other view id are ignored.
            default:
                break;
        }
    }


}
