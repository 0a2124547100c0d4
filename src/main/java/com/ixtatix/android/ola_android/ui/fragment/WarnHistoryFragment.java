/*
 * Inflates the warning history layout and binds its swipe list through ButterKnife in
 * onCreateView. No adapter is set here, so the list stays empty unless something else fills it.
 */
package com.ixtatix.android.ola_android.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.model.CoreNotifyHistoryListModel;
import com.ixtatix.android.ola_android.ui.views.swipemenulistview.SwipeMenuListView;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class WarnHistoryFragment extends BaseFragment {

    private static final String TAG = "WarnHistoryFragment";

    /**
     * Package-private so the view binder in this package can assign it directly.
     */
    @Bind(R.id.warn_history_list)
    SwipeMenuListView listView;

    public static WarnHistoryFragment newInstance() {
        return new WarnHistoryFragment();
    }

    public WarnHistoryFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_warn_history, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Requests the signed-in user's sport history with the fixed arguments 100 and 1. Both
     * callbacks are empty, so a response changes nothing on screen.
     */
    private void getWarnHistoryList() {
        mCoreApiFactory.getCoreNotifyApi().getSportHisList(getCoreUser().getUserId(),
                100, 1, new Callback<CoreNotifyHistoryListModel>() {
                    @Override
                    public void onResponse(Response<CoreNotifyHistoryListModel> response, Retrofit retrofit) {

                    }

                    @Override
                    public void onFailure(Throwable t) {

                    }
                });
    }
}
