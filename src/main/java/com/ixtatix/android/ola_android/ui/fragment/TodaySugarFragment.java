/*
 * Shows one user's blood sugar readings for the current day: the latest value with a color, its
 * upload time, counts of normal and abnormal readings, a two-slice pie chart and an overall
 * status. newInstance puts the user id in the arguments, and onCreateView copies it into resUserId
 * before binding the views. Each onResume asks the sugar API for today's list, and the
 * asynchronous callback fills the views from the answer.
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
import com.ixtatix.android.ola_android.model.CoreSugarListModel;
import com.ixtatix.android.ola_android.model.CoreSugarModel;
import com.ixtatix.android.ola_android.ui.views.PieChart;
import com.ixtatix.android.ola_android.util.SugarUtils;
import com.ixtatix.android.ola_android.util.TimeUtils;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class TodaySugarFragment extends BaseFragment {
    private static final String TAG = TodaySugarFragment.class.getSimpleName();


    @Bind(R.id.today_sugar_time_view)
    TextView timeView;

    @Bind(R.id.today_sugar_exception_status_view)
    TextView lastWeekExceptionCountView;

    @Bind(R.id.abnormal_blood_sugar_view)
    TextView exceptionCountView;

    @Bind(R.id.normal_blood_sugar_view)
    TextView normalCountView;

    @Bind(R.id.last_week_count_view)
    TextView countView;

    @Bind(R.id.today_new_sugar_view)
    TextView valueView;

    @Bind(R.id.sugar_today_circleView)
    PieChart pieChart;
    @Bind(R.id.today_sugar_status_view)
    TextView statusView;

    /**
     * Stays empty when no id was passed, and the request then falls back to the logged-in user.
     */
    private String resUserId = "";

    /**
     * A public no-argument constructor lets the system recreate the fragment. The arguments stored
     * by newInstance are restored then and read again in onCreateView.
     */
    public TodaySugarFragment() {
    }

    public static TodaySugarFragment newInstance(String res_user_id) {
        TodaySugarFragment fragment = new TodaySugarFragment();
        Bundle bundle = new Bundle();
        bundle.putString("user_id", res_user_id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_today_sugar, container, false);
        // A missing bundle or a missing id just leaves resUserId empty instead of failing.
        Bundle sugarbundle = getArguments();
        if (sugarbundle != null ){
            if (sugarbundle.getString("user_id")!=null)
            resUserId = sugarbundle.getString("user_id");
        }
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume sends a new request, so the values are refreshed whenever the screen comes
        // back.
        getTodaySugarList();
    }


    // 获取今日的数据
    private void getTodaySugarList() {
        String res_user_id = "";
        if (!TextUtils.isEmpty(resUserId)) {
            res_user_id = resUserId;
        } else {
            res_user_id = getCoreUser().getUserId();
        }
        // Start and end are both today's date, so the request covers a single day. endTime is
        // final so the callback can compare the reading's date with it.
        final String startTime = TimeUtils.getCurrentDate();
        final String endTime = startTime;
        mCoreApiFactory.getCoreSugarApi().getSugarList(startTime, endTime, "ht01", res_user_id, new Callback<CoreSugarListModel>() {
            @Override
            public void onResponse(Response<CoreSugarListModel> response, Retrofit retrofit) {
                // An answer that comes after the screen was left, or an error answer, is ignored
                // like a failure, and the views keep their content.
                if (getActivity() == null || !response.isSuccess() || response.body() == null || !response.body().isSuccess()) {
                    return;
                }
                ArrayList<CoreSugarModel> sugarModelArrayList = response.body().getObj();
                int total = sugarModelArrayList.size();
                if (total > 0) {
                    // Element 0 is treated as the newest reading, so the list is expected newest
                    // first.
                    CoreSugarModel model = sugarModelArrayList.get(0);
                    String time = model.getAdd_time();
                    String[] dateAndTime = time.split(" ");
                    if (endTime.equals(dateAndTime[0])) {//如果日期不是相同。那当日就没测量
                        // The time is split only for today's reading. A time part of 08:30:15
                        // gives 08 and 30, shown as 08:30.
                        String[] timeParts = dateAndTime[1].split(":");
                        timeView.setText("今日最新上传时间 " + timeParts[0] + ":" + timeParts[1]);
                    } else {
                        timeView.setText("今日还未测量");
                    }
                    // The value and its color come from the latest reading even when its date is
                    // not today, while the time label then says 今日还未测量.
                    valueView.setText(model.getValue());
                    // 如果新测量的数据不是正常值，变成红色
                    if (SugarUtils.sugarIsNormal(model.getValue(), false)) {
                        valueView.setTextColor(getResources().getColor(R.color.green));
                    } else {
                        valueView.setTextColor(getResources().getColor(R.color.pressure_red));
                    }

                    // The third argument selects the count: false feeds the abnormal count and
                    // true the normal count, both over the whole returned list.
                    if (SugarUtils.getCount(sugarModelArrayList, false, false) > 0) {
                        lastWeekExceptionCountView.setTextColor(getResources().getColor(R.color.pressure_red));
                    }
                    final int exceptionCount = SugarUtils.getCount(sugarModelArrayList, false, false);
                    final int normalCount = SugarUtils.getCount(sugarModelArrayList, false, true);

                    // Values and color strings are matched by position, abnormal first and normal
                    // second. Clicks on a slice are ignored.
                    pieChart.initSrc(new float[]{exceptionCount, normalCount}, new String[]{"#FE0208", "#4BD964"}, new PieChart.OnItemClickListener() {
                        @Override
                        public void click(int i) {
                        }
                    });
                    // Only strictly more abnormal than normal readings gives 异常; for example, 1
                    // against 1 shows 平稳.
                    if (exceptionCount > normalCount) {
                        statusView.setText("异常");
                        statusView.setTextColor(getResources().getColor(R.color.pressure_red));
                    } else {
                        statusView.setText("平稳");
                        statusView.setTextColor(getResources().getColor(R.color.green));
                    }

                    lastWeekExceptionCountView.setText(String.valueOf(SugarUtils.getCount(sugarModelArrayList, false, false)));

                    // With 2 abnormal and 5 normal readings in a list of 7, the labels read
                    // 异常血糖2次, 正常血糖5次 and 近一周共测量7次.
                    exceptionCountView.setText("异常血糖" + exceptionCount + "次");
                    normalCountView.setText("正常血糖" + normalCount + "次");
                    countView.setText("近一周共测量" + total + "次");
                } else {
                    // An empty day still draws two equal halves, and the text views keep what they
                    // showed before.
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
