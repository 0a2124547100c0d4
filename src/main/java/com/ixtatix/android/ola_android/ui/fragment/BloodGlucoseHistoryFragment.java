/*
 * Shows one user's blood sugar readings over a date window, as counts, a list and a line chart
 * that share one server response. onViewCreated binds the views, sets a one-day window ending
 * today and makes the first request. onClick changes the period type or moves the window's end
 * date, then asks again. The fields dayCount, timeType, startTime and endTime hold the window
 * between clicks, and getHisListView reads them. The request's callback fills the counts, the list
 * adapter and the chart, so the views must be bound before any request is made.
 */
package com.ixtatix.android.ola_android.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.adapter.SugarAdapter;
import com.ixtatix.android.ola_android.model.CoreSugarListModel;
import com.ixtatix.android.ola_android.model.CoreSugarModel;
import com.ixtatix.android.ola_android.ui.views.CharterLine;
import com.ixtatix.android.ola_android.ui.views.CharterXLabels;
import com.ixtatix.android.ola_android.ui.views.CharterYLabels;
import com.ixtatix.android.ola_android.ui.views.swipemenulistview.SwipeMenuListView;
import com.ixtatix.android.ola_android.util.DensityUtils;
import com.ixtatix.android.ola_android.util.SugarUtils;
import com.ixtatix.android.ola_android.util.TimeUtils;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class BloodGlucoseHistoryFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "BloodGlucoseHistoryFragment";
    private SwipeMenuListView listView;
    private CharterXLabels charterXLabels;
    private CharterLine charterLine;
    private CharterYLabels charterYLabels;
    /**
     * The Y axis labels, bottom to top, line up with the chart values 0, 1 and 2 that
     * getHisListView gives to readings.
     */
    private String[] valuesY = new String[]{"偏低", "正常", "偏高"};

    /**
     * Picks how onClick works out startTime from dayCount: the day end date itself, or the week or
     * month date TimeUtils gives for that offset.
     */
    private int timeType;
    private final static int TYPE_DAY = 1;
    private final static int TYPE_WEEK = 2;
    private final static int TYPE_MONTH = 3;

    private TextView normalView;
    private TextView unNormalView;

    private TextView dayView;
    private TextView weekView;
    private TextView monthView;

    private TextView chartTabView;
    private TextView listTabView;
    private LinearLayout chertLayout;

    private TextView checkDateView;
    /**
     * Day offset of the window's end date, passed to TimeUtils.getDayAfterToday. It starts at 0.
     * Each date-down press lowers it by one. Date-up raises it only while endTime is not today's
     * date.
     */
    private int dayCount = 0;
    /**
     * Both bounds are strings from TimeUtils and go to getSugarList unchanged. The date-up guard
     * compares endTime with getCurrentDate by equals, so both must use the same format.
     */
    private String startTime;
    private String endTime;

    /**
     * Saves the user id in the fragment arguments, which Android keeps when it recreates the
     * fragment. onCreate reads it back from there.
     */
    public static BloodGlucoseHistoryFragment newInstance(String resUserId) {
        BloodGlucoseHistoryFragment fragment = new BloodGlucoseHistoryFragment();
        Bundle args = new Bundle();
        args.putString("user_id", resUserId);
        fragment.setArguments(args);
        return fragment;
    }

    private String resUserId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must hold "user_id" before this runs. An empty or null value makes
        // getHisListView use the signed-in user.
        resUserId = getArguments().getString("user_id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_blood_glucose_history, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both arrow views use the same listener as the period and tab views; onClick tells them
        // apart by id.
        view.findViewById(R.id.sugar_history_date_down_view).setOnClickListener(this);
        view.findViewById(R.id.sugar_history_date_up_view).setOnClickListener(this);
        chertLayout = (LinearLayout) view.findViewById(R.id.chart_layout);
        charterYLabels = (CharterYLabels) view.findViewById(R.id.charter_line_YLabel2);
        charterLine = (CharterLine) view.findViewById(R.id.charter_line);
        charterXLabels = (CharterXLabels) view.findViewById(R.id.charter_line_XLabel);
        charterYLabels.setValues(valuesY);
        charterYLabels.setStickyEdges(true);

        listView = (SwipeMenuListView) view.findViewById(R.id.sugar_history_list_view);

        checkDateView = (TextView) view.findViewById(R.id.tv_sugar_data_view);

        dayView = (TextView) view.findViewById(R.id.sugar_history_day_view);
        dayView.setOnClickListener(this);

        weekView = (TextView) view.findViewById(R.id.sugar_history_week_view);
        weekView.setOnClickListener(this);

        monthView = (TextView) view.findViewById(R.id.sugar_history_month_view);
        monthView.setOnClickListener(this);

        normalView = (TextView) view.findViewById(R.id.sugar_normal_count_view);
        unNormalView = (TextView) view.findViewById(R.id.sugar_unnormal_count_view);


        chartTabView = (TextView) view.findViewById(R.id.sugar_history_chart_tab_view);
        chartTabView.setOnClickListener(this);

        listTabView = (TextView) view.findViewById(R.id.sugar_history_list_tab_view);
        listTabView.setOnClickListener(this);

        // Starts on the chart tab. Only the selected state and text colour mark the tab here;
        // visibility is changed only in onClick.
        chartTabView.setSelected(true);
        chartTabView.setTextColor(getResources().getColor(R.color.white));

        dayView.setSelected(true);
        // Starts in day mode with today as both bounds. This is the same state the date-up guard
        // treats as the newest date.
        timeType = TYPE_DAY;
        checkDateView.setText(TimeUtils.getCurrentDate());
        startTime = TimeUtils.getCurrentDate();
        endTime = TimeUtils.getCurrentDate();

        dayView.setSelected(true);
        // Must come last, because the callback writes to the text, list and chart views bound
        // above.
        getHisListView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sugar_history_day_view:
                // The three period cases keep endTime and only recompute startTime from the
                // current dayCount. The window therefore still ends on the date the arrows last
                // chose.
                timeType = TYPE_DAY;
                dayView.setSelected(true);
                weekView.setSelected(false);
                monthView.setSelected(false);
                startTime = TimeUtils.getDayAfterToday(dayCount);
                getHisListView();
                break;
            case R.id.sugar_history_week_view:
                timeType = TYPE_WEEK;
                dayView.setSelected(false);
                weekView.setSelected(true);
                monthView.setSelected(false);
                startTime = TimeUtils.getSpecialDateLastWeekDate(dayCount);
                getHisListView();
                break;
            case R.id.sugar_history_month_view:
                timeType = TYPE_MONTH;
                dayView.setSelected(false);
                weekView.setSelected(false);
                monthView.setSelected(true);
                startTime = TimeUtils.getSpecialDateLastMonthDate(dayCount);
                getHisListView();
                break;
            case R.id.sugar_history_date_down_view:
                // Example in week mode: from dayCount 0, one press gives dayCount -1. Then endTime
                // is getDayAfterToday(-1) and startTime is getSpecialDateLastWeekDate(-1).
                dayCount--;
                String downDate = TimeUtils.getDayAfterToday(dayCount);
                checkDateView.setText(downDate);
                endTime = downDate;
                switch (timeType) {
                    case TYPE_DAY:
                        startTime = downDate;
                        break;
                    case TYPE_WEEK:
                        startTime = TimeUtils.getSpecialDateLastWeekDate(dayCount);
                        break;
                    case TYPE_MONTH:
                        startTime = TimeUtils.getSpecialDateLastMonthDate(dayCount);
                        break;
                }
                getHisListView();
                break;
            case R.id.sugar_history_date_up_view:
                // Stops the window from moving past today. Without this check, dayCount could go
                // positive and request future dates.
                if (!endTime.equals(TimeUtils.getCurrentDate())) {
                    dayCount++;
                    String upDate = TimeUtils.getDayAfterToday(dayCount);
                    checkDateView.setText(upDate);
                    endTime = upDate;
                    switch (timeType) {
                        case TYPE_DAY:
                            startTime = upDate;
                            break;
                        case TYPE_WEEK:
                            startTime = TimeUtils.getSpecialDateLastWeekDate(dayCount);
                            break;
                        case TYPE_MONTH:
                            startTime = TimeUtils.getSpecialDateLastMonthDate(dayCount);
                            break;
                    }
                    getHisListView();
                }
                break;
            // Switching tabs does not send a request, because the chart and the list were both
            // filled from the last response.
            case R.id.sugar_history_chart_tab_view:
                listTabView.setSelected(false);
                listTabView.setTextColor(getResources().getColor(R.color.app_color));

                chartTabView.setTextColor(getResources().getColor(R.color.white));

                listView.setVisibility(View.GONE);
                chertLayout.setVisibility(View.VISIBLE);
                chartTabView.setSelected(true);

                break;
            case R.id.sugar_history_list_tab_view:

                listTabView.setSelected(true);
                listTabView.setTextColor(getResources().getColor(R.color.white));

                chartTabView.setTextColor(getResources().getColor(R.color.app_color));

                listView.setVisibility(View.VISIBLE);
                chertLayout.setVisibility(View.GONE);
                chartTabView.setSelected(false);

                break;
        }
    }

    private void getHisListView() {
        String userId;
        // A user id passed through newInstance takes priority; the signed-in user is used only
        // when none was given.
        if (!TextUtils.isEmpty(resUserId)) {
            userId = resUserId;
        } else {
            userId = getCoreUser().getUserId();
        }
        // Each call sends a new request. An older response may still arrive and overwrite the
        // views, since responses are not matched to requests.
        mCoreApiFactory.getCoreSugarApi().getSugarList(startTime, endTime, "ht01", userId, new
                Callback<CoreSugarListModel>() {
                    @Override
                    public void onResponse(Response<CoreSugarListModel> response, Retrofit retrofit) {
                        // An answer that comes after the screen was left is dropped.
                        if (getActivity() == null) {
                            return;
                        }
                        // Counts as success only when the HTTP call succeeded, a body came back,
                        // and the body's own success flag is set; anything else shows a toast.
                        if (response.isSuccess() && response.body() != null && response.body().isSuccess()) {
                            ArrayList<CoreSugarModel> sugarList = response.body().getObj();
                            // Both counts pass false as the second argument, the same flag the
                            // chart code below passes to sugarIsNormal and sugarHigh.
                            normalView.setText(SugarUtils.getCount(sugarList, false, true) + "");
                            unNormalView.setText(SugarUtils.getCount(sugarList, false, false) + "");
                            listView.setAdapter(new SugarAdapter(getActivity(), sugarList));
                            // Two extra slots are added for a padding point at each end. For
                            // example, 3 readings give itemCount 5: index 0 is padding, indices 1
                            // to 3 hold readings 0 to 2, and index 4 is padding.
                            int itemCount = sugarList.size() + 2;

                            LinearLayout.LayoutParams lp;
                            lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.MATCH_PARENT);
                            // The width grows by 80dp per point, so 5 points give dip2px(400). The
                            // X label strip below gets the same width so its labels stay in line
                            // with the points.
                            lp.width = DensityUtils.dip2px(getActivity(), itemCount * 80);
                            lp.height = DensityUtils.dip2px(getActivity(), 140);
                            charterLine.setLayoutParams(lp);

                            LinearLayout.LayoutParams lp2;
                            lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.MATCH_PARENT);
                            lp2.width = DensityUtils.dip2px(getActivity(), itemCount * 80);
                            lp2.height = DensityUtils.dip2px(getActivity(), 20);
                            charterXLabels.setLayoutParams(lp2);

                            String[] valuesTime = new String[itemCount];
                            float[] value = new float[itemCount];
                            // First and last points are blank padding spanning the low..high range
                            for (int i = 0; i < itemCount; i++) {
                                if (i == 0) {
                                    value[i] = 0;
                                    valuesTime[i] = " ";
                                } else if(i==itemCount-1){
                                    value[i] = 2;
                                    valuesTime[i] = " ";
                                } else {
                                    // getAdd_time must have a date with two dashes, then a space,
                                    // then a time with at least one colon. A value like Y-M-D
                                    // h:m:s becomes the label M-D h:m. Any other shape throws an
                                    // out-of-bounds exception inside the callback.
                                    String dateTime[] = sugarList.get(i - 1).getAdd_time().split(" ");
                                    String[] date = dateTime[0].split("-");
                                    String time[] = dateTime[1].split(":");
                                    valuesTime[i] = date[1] + "-" + date[2] + " " + time[0] + ":" + time[1];
                                    // The normal check comes before the high check. A reading that
                                    // is neither normal nor high gets 0, the bottom label.
                                    if (SugarUtils.sugarIsNormal(sugarList.get(i - 1).getValue(), false)) {
                                        value[i] = 1;
                                    } else if (SugarUtils.sugarHigh(sugarList.get(i - 1).getValue(), false)) {
                                        value[i] = 2;
                                    } else {
                                        value[i] = 0;
                                    }
                                }
                            }

                            // With no readings only the two padding points exist; the chart is
                            // then emptied, like the counts and list above.
                            if(itemCount>2) {
                                // Labels and values are arrays of the same length, so label i sits
                                // under point i.
                                charterXLabels.setStickyEdges(true);
                                charterXLabels.setValues(valuesTime);
                                charterLine.setValues(value);
                            } else {
                                // Passing null clears the chart views. The list and counts are
                                // still set above even when they are empty.
                                charterXLabels.setValues(null);
                                charterLine.setValues(null);
                            }
                        } else {
                            // This message appears when the server answered but the answer was not
                            // a success. onFailure below shows a different message when no
                            // response arrived.
                            Toast.makeText(getApp().getApplicationContext(), "网络错误",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // Uses the application context for the toast, so the message is shown
                        // without an activity. Unlike onResponse, this method does not check
                        // whether the screen is still open.
                        Toast.makeText(getApp().getApplicationContext(), "获取数据失败!", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
