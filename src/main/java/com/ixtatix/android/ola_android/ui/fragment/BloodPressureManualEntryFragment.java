/*
 * Lets the user type high and low pressure and heart-rate values and upload them as one reading,
 * either for a passed user or for the signed-in user. onViewCreated captures the current time once
 * and shows it. Tapping confirm checks that all three fields are filled, then calls insertPressure
 * and shows a progress overlay. The callback hides the overlay again and reports the outcome in a
 * toast.
 */
package com.ixtatix.android.ola_android.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.model.CoreMessage;
import com.ixtatix.android.ola_android.util.TimeUtils;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class BloodPressureManualEntryFragment extends BaseFragment
        implements View.OnClickListener {

    private static final String TAG = "BPMEF";  // 日志标志
    /**
     * These units are sent with the upload, while the values themselves are sent as the raw typed
     * strings.
     */
    private static final String BLOOD_PRESSURE_UNIT = "mmHg";     // 血压单位
    private static final String HEART_UNIT = "次/分钟";           // 心率单位
    // 控件
    private TextView confirmView;   // 提交View
    private EditText highView;      // 收缩压编辑框
    private EditText lowView;       // 舒张压编辑框
    private EditText heartRateView; // 心率编辑框
    private RelativeLayout progreeLayout;   // 发送数据等待条
    private TextView timeView;      // 显示时间View
    // 其他变量
    private String highValue;       // 收缩压结果
    private String lowValue;        // 舒张压结果
    private String heartValue;      // 心率结果
    private String currentTime;     // 当前时间
    /**
     * Empty by default; when it holds a value, insertPressure uses it instead of the signed-in
     * user's ID.
     */
    private String resUserId = "";

    public static BloodPressureManualEntryFragment newInstance(String
                                                                       resUserId) {
        BloodPressureManualEntryFragment manualEntryFragment = new
                BloodPressureManualEntryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("user_id", resUserId);
        manualEntryFragment.setArguments(bundle);
        return manualEntryFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the arguments set by newInstance, which must have been used to create this
        // fragment; there is no null check.
        resUserId = getArguments().getString("user_id");
    }

    // 生成view 返回view树
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstance) {
        return inflater.inflate(R.layout.fragment_blood_pressure_manual_entry,
                container, false);
    }

    // 通过view树初始化
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 提交
        confirmView = (TextView) view.findViewById(R.id
                .manual_entry_confirm_view);
        confirmView.setOnClickListener(this);
        // 血压
        highView = (EditText) view.findViewById(R.id.high_pressure_edit_view);
        lowView = (EditText) view.findViewById(R.id.low_pressure_edit_view);
        // 心率
        heartRateView = (EditText) view.findViewById(R.id
                .heart_rate_edit_view);
        // 发送等待条
        progreeLayout = (RelativeLayout) view.findViewById(R.id
                .progress_bar_layout);
        // Registering a listener makes the overlay clickable, so while it is visible it takes taps
        // instead of letting them reach the views below it. onClick ignores its id.
        progreeLayout.setOnClickListener(this);
        // 日期
        timeView = (TextView) view.findViewById(R.id.manual_entry_time_view);
        // Captured once when the view is created. This same timestamp is later sent as the
        // measurement time, not the moment confirm is tapped.
        currentTime = TimeUtils.getCurrentTime();
        timeView.setText(currentTime);
    }

    // 点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.manual_entry_confirm_view: {
                highValue = highView.getText().toString();
                lowValue = lowView.getText().toString();
                heartValue = heartRateView.getText().toString();
                // Only emptiness is checked here; no numeric parsing happens before the strings
                // are sent.
                if (TextUtils.isEmpty(highValue) || TextUtils.isEmpty
                        (lowValue) || TextUtils.isEmpty(heartValue)) {
                    Toast.makeText(getActivity(), "请填写您的血压值", Toast
                            .LENGTH_SHORT).show();
                } else {
                    // 通过api向服务器提交数据
                    insertPressure();
                    progreeLayout.setVisibility(View.VISIBLE);
                }
                break;
            }
            default:
                break;
        }
    }

    // 提交血压值
    private void insertPressure() {
        // Same user choice as in the history screen: the passed ID when present, otherwise the
        // signed-in user's.
        String userId;
        if (!TextUtils.isEmpty(resUserId)) {
            userId = resUserId;
        } else {
            userId = getCoreUser().getUserId();
        }
        // Arguments go in this order: high, low, heart rate, user, capture time, then the pressure
        // unit and the heart-rate unit.
        mCoreApiFactory.getCorePressureApi().insertPressure(highValue,
                lowValue, heartValue, userId, currentTime, BLOOD_PRESSURE_UNIT,
                HEART_UNIT, new Callback<CoreMessage>() {
                    @Override
                    public void onResponse(Response<CoreMessage> response,
                                           Retrofit retrofit) {
                        // An answer that comes after the screen was left is dropped. Otherwise the
                        // overlay is hidden, and only a success status with a success body reports
                        // success.
                        if (getActivity() == null) {
                            return;
                        }
                        progreeLayout.setVisibility(View.GONE);
                        if (response.isSuccess() && response.body() != null && response.body().isSuccess()) {
                            Toast.makeText(getActivity(), "血压数据上传成功",
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getActivity(), "血压数据上传失败",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // A failure such as no connection also hides the overlay, so confirm can
                        // be tapped again.
                        if (getActivity() == null) {
                            return;
                        }
                        progreeLayout.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), "血压数据上传失败",
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
