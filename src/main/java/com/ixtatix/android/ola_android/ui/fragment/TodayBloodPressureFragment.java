/*
 * Shows a summary of one user's blood pressure readings for the last week: the latest high, low
 * and heart values with colors, counts of normal and abnormal readings, a two-slice pie chart and
 * an overall status. newInstance stores the user id in the arguments, and onCreate copies it into
 * resUserId. onCreateView inflates the layout and binds the views. Every onResume then requests
 * the week's list from the pressure API, and the asynchronous callback writes all the views from
 * the returned list.
 */
package com.ixtatix.android.ola_android.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.model.CorePressureListModel;
import com.ixtatix.android.ola_android.model.CorePressureModel;
import com.ixtatix.android.ola_android.ui.views.PieChart;
import com.ixtatix.android.ola_android.util.PressureUtils;
import com.ixtatix.android.ola_android.util.TimeUtils;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class TodayBloodPressureFragment extends BaseFragment {
    private static final String TAG = TodayBloodPressureFragment.class.getSimpleName();
    @Bind(R.id.today_high_pressure_view)
    TextView highView;
    @Bind(R.id.today_low_pressure_view)
    TextView lowView;
    @Bind(R.id.today_heart_rate_view)
    TextView heartView;
    @Bind(R.id.today_pressure_time_view)
    TextView lastTimeView;
    @Bind(R.id.today_sugar_exception_status_view)
    TextView lastWeekExceptionCountView;
    @Bind(R.id.abnormal_blood_pressure_view)
    TextView exceptionCountView;
    @Bind(R.id.normal_blood_pressure_view)
    TextView normalCountView;
    @Bind(R.id.last_week_count_view)
    TextView countView;
    @Bind(R.id.pressure_today_circleView)
    PieChart pieChart;
    @Bind(R.id.today_sugar_status_view)
    TextView statusView;
    /**
     * Empty means no user was given, and the request then uses the logged-in user's id.
     */
    private String resUserId = "";


    /**
     * The id goes into the argument bundle so it survives the system recreating the fragment.
     * onCreate reads the bundle back without a null check, so the fragment has to be built through
     * this method.
     */
    public static TodayBloodPressureFragment newInstance(String res_user_id) {
        TodayBloodPressureFragment fragment = new TodayBloodPressureFragment();
        Bundle bundle = new Bundle();
        bundle.putString("user_id", res_user_id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resUserId = getArguments().getString("user_id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_today_blood_pressure, container, false);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The list is fetched again each time the fragment resumes, so coming back to the screen
        // refreshes the figures with a new network call.
        getLastWeekPressureList();

    }

    // 获取某一周的数据
    private void getLastWeekPressureList() {
        // The range runs from TimeUtils' last-week date to today's date. endTime is final because
        // the callback compares the latest reading's date against it.
        String startTime = TimeUtils.getLastWeekDate();
        final String endTime = TimeUtils.getCurrentDate();
        String res_user_id = "";
        if (!TextUtils.isEmpty(resUserId)) {
            res_user_id = resUserId;
        } else {
            res_user_id = getCoreUser().getUserId();
        }
        // The request runs asynchronously and the views are filled only inside the callback, so
        // until the answer arrives they keep their layout text.
        mCoreApiFactory.getCorePressureApi().getPressureList(startTime, endTime, res_user_id, new Callback<CorePressureListModel>() {
            @Override
            public void onResponse(Response<CorePressureListModel> response, Retrofit retrofit) {
                // An error answer is ignored like a failure, and the views keep their content.
                if (!response.isSuccess() || response.body() == null || !response.body().isSuccess()) {
                    return;
                }
                ArrayList<CorePressureModel> pressureModelArrayList = response.body().getObj();
                int total = pressureModelArrayList.size();
                if (total > 0) {
                    // Element 0 is taken as the latest reading, which relies on the server
                    // returning the list newest first.
                    CorePressureModel model = pressureModelArrayList.get(0);
                    String time = model.getAdd_time();
                    String[] dateAndTime = time.split(" ");
                    // add_time must be a date and a time separated by a space. For example, a time
                    // part of 08:30:15 yields 08, 30 and 15, and the label shows 08:30. A value
                    // without a space would make index 1 out of range.
                    final String[] timeParts = dateAndTime[1].split(":");
                    // 与当前日期比较,做处理
                    if (endTime.equals(dateAndTime[0])) { //日期相同，记录最新测量数据
                        highView.setText(model.getHeight());
                        lowView.setText(model.getLower());
                        heartView.setText(model.getHeart());
                        lastTimeView.setText("今日最新上传时间 " + timeParts[0] + ":" + timeParts[1]);
                    } else {
                        lastTimeView.setText("今日还未测量");
                    }
                    // The colors come from the latest reading even when its date is not today,
                    // while its numbers are written only when it is today's reading.
                    if (PressureUtils.heartIsNormal(model.getHeart())) {
                        heartView.setTextColor(getApp().getResources().getColor(R.color.green));
                    } else {
                        heartView.setTextColor(getApp().getResources().getColor(R.color.pressure_red));
                    }
                    // High and low each get one of three colors: green when normal, orange when
                    // the helper reports the value as too low, and red otherwise.
                    if (PressureUtils.pressureHighIsNormal(model.getHeight())) {
                        highView.setTextColor(getApp().getResources().getColor(R.color.green));
                    } else {
                        if (PressureUtils.pressureHighIsLower(model.getHeight())) {
                            highView.setTextColor(getApp().getResources().getColor(R.color.orange));
                        } else {
                            highView.setTextColor(getApp().getResources().getColor(R.color.pressure_red));
                        }
                    }
                    if (PressureUtils.pressureLowIsNormal(model.getLower())) {
                        lowView.setTextColor(getApp().getResources().getColor(R.color.green));
                    } else {
                        if (PressureUtils.pressureLowIsLower(model.getLower())) {
                            lowView.setTextColor(getApp().getResources().getColor(R.color.orange));
                        } else {
                            lowView.setTextColor(getApp().getResources().getColor(R.color.pressure_red));
                        }
                    }
                    if (PressureUtils.getCount(false, pressureModelArrayList) > 0) {
                        lastWeekExceptionCountView.setTextColor(getApp().getResources().getColor(R.color.pressure_red));
                    }
                    // Both counts cover the whole returned week. The first is the same value that
                    // turns lastWeekExceptionCountView red above and fills its text below.
                    final int exceptionCount = PressureUtils.getCount(false, pressureModelArrayList);
                    final int normalCount = PressureUtils.getCount(true, pressureModelArrayList);

                    // Values and color strings are paired by position, so the first slice is the
                    // abnormal count and the second the normal count. The click listener does
                    // nothing.
                    pieChart.initSrc(new float[]{exceptionCount, normalCount}, new String[]{"#FE0208", "#4BD964"}, new PieChart.OnItemClickListener() {
                        @Override
                        public void click(int i) {
                        }
                    });
                    // Ties count as stable: 2 abnormal against 2 normal shows 平稳, while 3 against
                    // 2 shows 异常.
                    if (exceptionCount > normalCount) {
                       statusView.setText("异常");
                        statusView.setTextColor(getApp().getResources().getColor(R.color.pressure_red));
                    } else {
                        statusView.setText("平稳");
                        statusView.setTextColor(getApp().getResources().getColor(R.color.green));
                    }

                    lastWeekExceptionCountView.setText(String.valueOf(PressureUtils.getCount(false, pressureModelArrayList)));

                    // With 3 abnormal, 4 normal and a list of 7, the three labels read 异常血压3次,
                    // 正常血压4次 and 近一周共测量7次.
                    String exceptionCountStr = "异常血压" + exceptionCount + "次";
                    String normalCountStr = "正常血压" + normalCount + "次";
                    String countStr = "近一周共测量" + total + "次";
                    if (exceptionCountStr.length() == 6) {
                    }
                    exceptionCountView.setText(exceptionCountStr);
                    normalCountView.setText(normalCountStr);
                    countView.setText(countStr);
                } else { //什么都没有
                    // With no readings the chart gets two equal values, so it still draws two
                    // halves. Every other view keeps whatever it already showed.
                    pieChart.initSrc(new float[]{1, 1}, new String[]{"#FE0208", "#4BD964"}, new PieChart.OnItemClickListener() {
                        @Override
                        public void click(int i) {
                        }
                    });
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });

    }

}
