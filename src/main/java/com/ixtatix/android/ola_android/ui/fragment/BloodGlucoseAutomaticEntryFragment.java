/*
 * Entry screen for an automatic blood glucose reading. It binds three text views and a confirm
 * button, and confirm shows a toast and asks the host activity, through SugarListener, to start
 * loading.
 */
package com.ixtatix.android.ola_android.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixtatix.android.ola_android.R;

public class BloodGlucoseAutomaticEntryFragment extends BaseFragment {

    private final static String TAG = "AutomaticEntryFragment";

    @Bind(R.id.automatic_entry_value_view)
    TextView valueView;
    @Bind(R.id.automatic_entry_time_view)
    TextView timeView;
    @Bind(R.id.automatic_entry_time_type_view)
    TextView timeTypeView;

    private String resUserId = "";

    private SugarListener listener;

    /**
     * Create the fragment through this method, because onCreate reads user_id from the arguments
     * and would fail without them.
     */
    public static BloodGlucoseAutomaticEntryFragment newInstance(String userId) {
        BloodGlucoseAutomaticEntryFragment fragment = new BloodGlucoseAutomaticEntryFragment();
        Bundle args = new Bundle();
        args.putString("user_id", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must implement SugarListener, or this cast throws ClassCastException.
        listener = (SugarListener)getActivity();
        resUserId = getArguments().getString("user_id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_automatic_entry, container, false);
        // Binding here fills the @Bind fields and attaches the confirm and time-type click
        // handlers.
        ButterKnife.bind(this, view);

        return view;
    }

    @OnClick(R.id.automatic_entry_confirm_view)
    public void confirm() {
        Toast.makeText(getActivity(), "开始检测蓝牙设备", Toast.LENGTH_SHORT).show();
        listener.loading();

    }

    @OnClick(R.id.auto_time_type_layout)
    public void choiceTimeType() {

    }

    //监听查询信息
    public interface SugarListener{
        /**
         * Implemented by the host activity. confirm calls loading, and nothing here calls
         * finished.
         */
        void loading();
        void finished();
    }
}
