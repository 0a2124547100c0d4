/*
 * Shows one user's blood pressure history for a chosen day, week or month, both as a line chart
 * and as a swipe list, together with counts of normal and abnormal readings. onViewCreated wires
 * the controls and starts in day mode on today's date. onResume and every range or date change
 * call getHisListView, which picks the user ID, requests readings between startTime and endTime,
 * and fills the counters, the list adapter and the chart from the response. The click handlers and
 * the request share the fields startTime, endTime, timeType and dayCount: handlers update them
 * first, and the request reads them when it is sent.
 */
package com.ixtatix.android.ola_android.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.adapter.PressureHistoryAdapter;
import com.ixtatix.android.ola_android.model.CorePressureListModel;
import com.ixtatix.android.ola_android.model.CorePressureModel;
import com.ixtatix.android.ola_android.ui.views.CharterLine;
import com.ixtatix.android.ola_android.ui.views.CharterXLabels;
import com.ixtatix.android.ola_android.ui.views.CharterYLabels;
import com.ixtatix.android.ola_android.ui.views.swipemenulistview.SwipeMenuListView;
import com.ixtatix.android.ola_android.util.DensityUtils;
import com.ixtatix.android.ola_android.util.PressureUtils;
import com.ixtatix.android.ola_android.util.TimeUtils;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class BloodPressureHistoryFragment extends BaseFragment implements View
        .OnClickListener {

    private static final String TAG = "BloodPressureHistoryFragment";   // 日志标签
    // 日 周 月
    private static final int TYPE_DAY = 1;   // 查找天的数据
    private static final int TYPE_WEEK = 2;  // 查找一周的数据
    private static final int TYPE_MONTH = 3;  // 查找一月的数据
    // 控件
    private TextView dayView;          // 天view
    private TextView weekView;         // 周view
    private TextView monthView;        // 月view
    private ImageView dateDownView;    // 减少日期view
    private ImageView dateUpView;      // 增加日期view
    private TextView checkDateView;    // 查找数据日期
    private TextView chartTabView;     // 图表tabView
    private TextView listTabView;      // 列表tabView
    private TextView normalView;       // 正常测量次数
    private TextView exceptionView;    // 异常测量次数
    private LinearLayout chartLayout;  // 图表layout
    private SwipeMenuListView listView;// 列表listView
    private CharterYLabels charterYLabels; // y轴标记
    private CharterLine charterLine;       // 图线
    private CharterXLabels charterXLabels;  // X轴
    // 变量
    private int timeType;     // 时间类型 1 2 3 对应天周月
    private String startTime; // 请求数据开始时间
    private String endTime;   // 请求数据结束时间
    /**
     * Day offset of the shown end date; the date arrows change it by one per press. The forward
     * arrow only raises it while endTime differs from today's date.
     */
    private int dayCount = 0; // 记录天数,日期后第几天
    // Y轴数值
    private String[] valuesY = {"偏低", "正常", "偏高"};
    /**
     * Empty by default; when it holds a value, getHisListView uses it instead of the signed-in
     * user's ID.
     */
    private String resUserId = "";

    /**
     * Stores the target user ID in the arguments bundle under "user_id" so onCreate can read it
     * back, also after the system recreates the fragment.
     */
    public static BloodPressureHistoryFragment newInstance(String
                                                                   resuserId) {
        BloodPressureHistoryFragment historyFragment = new
                BloodPressureHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("user_id", resuserId);
        historyFragment.setArguments(bundle);
        return historyFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Precondition: the fragment must be created through newInstance, because this reads the
        // arguments bundle without a null check.
        resUserId = getArguments().getString("user_id");
    }

    // 生成View 返回树
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Passing false leaves attaching the returned tree to the fragment host.
        return inflater.inflate(R.layout.fragment_blood_pressure_history,
                container, false);
    }

    // 初始化view
    @Override
    public void onViewCreated(View view, @Nullable Bundle
            savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 图表
        chartLayout = (LinearLayout) view.findViewById(R.id.chart_layout);
        charterYLabels = (CharterYLabels) view.findViewById(R.id
                .charter_line_YLabel2);
        charterLine = (CharterLine) view.findViewById(R.id.charter_line);
        charterXLabels = (CharterXLabels) view.findViewById(R.id
                .charter_line_XLabel);
        // Set once here, since the three Y rows don't depend on the fetched data.
        charterYLabels.setValues(valuesY);
        charterYLabels.setStickyEdges(true);

        // 日期箭头
        dateDownView = (ImageView) view.findViewById(R.id
                .pressure_history_date_down_view);
        dateDownView.setOnClickListener(this);

        dateUpView = (ImageView) view.findViewById(R.id
                .pressure_history_date_up_view);
        dateUpView.setOnClickListener(this);

        // 日期数据
        checkDateView = (TextView) view.findViewById(R.id
                .tv_pressure_data_view);

        // 日周月
        dayView = (TextView) view.findViewById(R.id.pressure_history_day_view);
        dayView.setOnClickListener(this);

        weekView = (TextView) view.findViewById(R.id
                .pressure_history_week_view);
        weekView.setOnClickListener(this);

        monthView = (TextView) view.findViewById(R.id
                .pressure_history_month_view);
        monthView.setOnClickListener(this);

        // 正常异常
        normalView = (TextView) view.findViewById(R.id
                .pressure_normal_count_view);

        exceptionView = (TextView) view.findViewById(R.id
                .pressure_unnormal_count_view);

        // 选项卡
        chartTabView = (TextView) view
                .findViewById(R.id.pressure_history_chart_tab_view);
        chartTabView.setOnClickListener(this);

        listTabView = (TextView) view
                .findViewById(R.id.pressure_history_list_tab_view);
        listTabView.setOnClickListener(this);

        // 列表
        listView = (SwipeMenuListView) view.findViewById(R.id
                .pressure_history_list_view);
        // 设定默认选中
        chartTabView.setSelected(true);
        chartTabView.setTextColor(getResources().getColor(R.color.white));
        // 设定模式为按天查询
        timeType = TYPE_DAY;
        // Start and end are both today's date, so the first request, made by onResume, covers a
        // single day; this matches the day tab selected below and dayCount 0.
        checkDateView.setText(TimeUtils.getCurrentDate());
        startTime = TimeUtils.getCurrentDate();
        endTime = TimeUtils.getCurrentDate();
        dayView.setSelected(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This is the first request after onViewCreated, and it repeats on every return to the
        // screen.
        getHisListView();
    }

    // 点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 日
            case R.id.pressure_history_day_view: {
                // Changing the range type only recomputes startTime from the current dayCount.
                // endTime stays at the date already shown, so the range still ends on the chosen
                // day.
                timeType = TYPE_DAY;
                dayView.setSelected(true);
                weekView.setSelected(false);
                monthView.setSelected(false);
                startTime = TimeUtils.getDayAfterToday(dayCount);
                getHisListView();
                break;
            }
            // 周
            case R.id.pressure_history_week_view: {
                timeType = TYPE_WEEK;
                dayView.setSelected(false);
                weekView.setSelected(true);
                monthView.setSelected(false);
                startTime = TimeUtils.getSpecialDateLastWeekDate(dayCount);
                getHisListView();
                break;
            }
            // 月
            case R.id.pressure_history_month_view: {
                timeType = TYPE_MONTH;
                dayView.setSelected(false);
                weekView.setSelected(false);
                monthView.setSelected(true);
                startTime = TimeUtils.getSpecialDateLastMonthDate(dayCount);
                getHisListView();
                break;
            }
            // 日期往前
            case R.id.pressure_history_date_down_view: {
                // Goes one day earlier. The shown date and endTime move together, then startTime
                // is derived for the current range type; for example, in day mode dayCount goes
                // from 0 to -1 and start equals end.
                dayCount--;
                String showDate = TimeUtils.getDayAfterToday(dayCount);
                checkDateView.setText(showDate);
                endTime = showDate;
                switch (timeType) {
                    case TYPE_DAY:
                        startTime = showDate;
                        break;
                    case TYPE_WEEK:
                        startTime = TimeUtils.getSpecialDateLastWeekDate
                                (dayCount);
                        break;
                    case TYPE_MONTH:
                        startTime = TimeUtils.getSpecialDateLastMonthDate
                                (dayCount);
                        break;
                }
                getHisListView();
                break;
            }
            // 日期往后
            case R.id.pressure_history_date_up_view: {
                // A forward step is allowed only while the range ends on a date other than
                // today's, which keeps the view from moving past today.
                if (!endTime.equals(TimeUtils.getCurrentDate())) {
                    dayCount++;
                    String showDate = TimeUtils.getDayAfterToday(dayCount);
                    checkDateView.setText(showDate);
                    endTime = showDate;
                    switch (timeType) {
                        case TYPE_DAY:
                            startTime = showDate;
                            break;
                        case TYPE_WEEK:
                            startTime = TimeUtils.getSpecialDateLastWeekDate
                                    (dayCount);
                            break;
                        case TYPE_MONTH:
                            startTime = TimeUtils.getSpecialDateLastMonthDate
                                    (dayCount);
                            break;
                    }
                    getHisListView();
                }
                break;
            }
            // 图表
            case R.id.pressure_history_chart_tab_view: {
                // Chart and list show the same response data, so switching tabs only swaps
                // visibility and text colours and makes no new request.
                listTabView.setSelected(false);
                listTabView.setTextColor(getResources().getColor(R.color
                        .app_color));
                chartTabView.setTextColor(getResources().getColor(R.color
                        .white));
                chartTabView.setSelected(true);
                chartLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                break;
            }
            // 列表
            case R.id.pressure_history_list_tab_view: {
                listTabView.setSelected(true);
                listTabView.setTextColor(getResources().getColor(R.color
                        .white));
                chartTabView.setTextColor(getResources().getColor(R.color
                        .app_color));
                chartTabView.setSelected(false);
                chartLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    // 根据传入日期请求血压列表数据
    private void getHisListView() {
        // Uses the user ID passed to newInstance when present, otherwise the signed-in user's ID.
        String userId;
        if (!TextUtils.isEmpty(resUserId)) {
            userId = resUserId;
        } else {
            userId = getCoreUser().getUserId();
        }
        // startTime and endTime are read when this call is made. Each successful response then
        // replaces the counters, the adapter and the chart as a whole.
        mCoreApiFactory.getCorePressureApi().getPressureList(startTime,
                endTime, userId, new Callback<CorePressureListModel>() {
                    @Override
                    public void onResponse(Response<CorePressureListModel>
                                                   response, Retrofit
                                                   retrofit) {
                        // Data is used only when the HTTP call succeeded, a body exists and the
                        // body's own success flag is set. Any other case just shows a short error
                        // toast and leaves the previous data on screen.
                        if (response.isSuccess() && response.body() != null
                                && response.body().isSuccess()) {
                            // This one list feeds both counters, the adapter and the chart;
                            // getCount is called with true for the normal counter and with false
                            // for the abnormal one.
                            ArrayList<CorePressureModel> pressureModels =
                                    response.body().getObj();
                            // 设定正常异常个数
                            normalView.setText(String.valueOf(PressureUtils
                                    .getCount(true, pressureModels)));
                            exceptionView.setText(String.valueOf
                                    (PressureUtils.getCount
                                            (false, pressureModels)));
                            // 列表埋进数据
                            listView.setAdapter(new PressureHistoryAdapter
                                    (getApp().getApplicationContext(),
                                            pressureModels));
                            // 计算charter线大小
                            int count = pressureModels.size() + 2;
                            // count is the number of readings plus two padding points. The line is
                            // 80 dp wide per point and 140 dp tall, converted to pixels; for
                            // example, 3 readings give 5 points and 400 dp.
                            LinearLayout.LayoutParams lineParams = new
                                    LinearLayout.LayoutParams(ViewGroup
                                    .LayoutParams.MATCH_PARENT, ViewGroup
                                    .LayoutParams.MATCH_PARENT);
                            lineParams.width = DensityUtils.dip2px(getApp()
                                            .getApplicationContext(),
                                    count * 80);
                            lineParams.height = DensityUtils.dip2px(getApp()
                                            .getApplicationContext(),
                                    140);

                            charterLine.setLayoutParams(lineParams);
                            // charterXLabel 近似计算
                            LinearLayout.LayoutParams labelParams = new
                                    LinearLayout.LayoutParams(ViewGroup
                                    .LayoutParams.MATCH_PARENT, ViewGroup
                                    .LayoutParams.MATCH_PARENT);
                            // The X labels get the same width as the line so each label sits under
                            // its point; 20 dp is the height of the label row.
                            labelParams.width = DensityUtils.dip2px(getApp()
                                            .
                                            getApplicationContext(),
                                    count * 80);
                            labelParams.height = DensityUtils.dip2px(getApp()
                                            .getApplicationContext(),
                                    20);
                            charterXLabels.setLayoutParams(labelParams);
                            // 根据传回数据设定charter
                            String[] values = new String[count];
                            float[] valuesLine = new float[count];
                            // Index 0 and index count - 1 are padding points with blank labels,
                            // fixed at 0 and 2, the bottom and top rows. Each index in between
                            // shows reading i - 1.
                            for (int i = 0; i < count; i++) {
                                if (i == 0) {
                                    // 首 头
                                    valuesLine[i] = 0;
                                    values[i] = " ";
                                } else if (i == count - 1) {
                                    // 尾 尾
                                    valuesLine[i] = 2;
                                    values[i] = " ";
                                } else {
                                    // add_time must hold a date and a time separated by a space,
                                    // with the date split by '-' and the time by ':'. The label
                                    // keeps month-day and hour:minute, so a value shaped Y-M-D
                                    // h:m:s becomes M-D h:m.
                                    String[] dateTime =
                                            pressureModels.get(i - 1)
                                                    .getAdd_time()
                                                    .split(" ");
                                    String[] date = dateTime[0].split
                                            ("-");
                                    String[] time = dateTime[1].split
                                            (":");
                                    values[i] = date[1] + "-" +
                                            date[2] + " "
                                            + time[0] + ":" +
                                            time[1];
                                    // 设定值
                                    if (PressureUtils.isNormal(pressureModels
                                                    .get(i - 1).getHeight(),
                                            pressureModels.get(i - 1).getLower
                                                    (), pressureModels.get(i -
                                                    1).getHeart())) {
                                        // isNormal, which also takes the heart rate, is checked
                                        // first, so a reading it accepts plots at 1 even if isLow
                                        // would also match. Otherwise isLow, which only takes
                                        // getHeight and getLower, gives 0, and anything else gives
                                        // 2.
                                        valuesLine[i] = 1;
                                    } else if
                                            (PressureUtils.isLow
                                                    (pressureModels.get(i - 1)
                                                                    .getHeight(),
                                                            pressureModels.get
                                                                    (i - 1)
                                                                    .getLower()
                                                    )) {
                                        valuesLine[i] = 0;
                                    } else {
                                        valuesLine[i] = 2;
                                    }
                                }
                            }
                            // The labels and line values are set last, after the layout sizes, and
                            // both arrays have length count.
                            charterXLabels.setStickyEdges(true);
                            charterXLabels.setValues(values);
                            charterLine.setValues(valuesLine);
                        } else {  // 请求返回错误
                            Toast.makeText(getApp()
                                            .getApplicationContext(), "网络错误", Toast
                                    .LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // Failures at the transport level, such as no connection, get their own
                        // toast, and the views keep their previous contents.
                        Toast.makeText(getApp().getApplicationContext(),
                                "获取数据失败!", Toast.LENGTH_SHORT).show();
                    }
                });

    }
}
