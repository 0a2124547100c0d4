/*
 * Shows the signed-in user's medicine reminders in a swipe list and opens RemindActivity from an
 * add button. ButterKnife binds the list and the click handler in onCreateView, which then starts
 * the request at once. The list therefore must be bound before getWarnList runs, and the success
 * callback fills it with a new WarnAdapter.
 */
package com.ixtatix.android.ola_android.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.adapter.WarnAdapter;
import com.ixtatix.android.ola_android.model.CoreNotifyListModel;
import com.ixtatix.android.ola_android.ui.RemindActivity;
import com.ixtatix.android.ola_android.ui.views.swipemenulistview.SwipeMenuListView;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class WarnListFragment extends BaseFragment {

    private static final String TAG = "WarnListFragment";

    /**
     * Package-private so the binder can assign it; the callback in getWarnList relies on it being
     * bound.
     */
    @Bind(R.id.warn_list_view)
    SwipeMenuListView listView;

    public static WarnListFragment newInstance() {
        return new WarnListFragment();
    }

    public WarnListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_warn_list, container, false);
        ButterKnife.bind(this, view);

        getWarnList();
        return view;
    }

    /**
     * Package-private so the binder's click listener can call it. It opens the medicine reminder
     * form every time, with no user id extra.
     */
    @OnClick(R.id.warn_add_view)
    void addWarn() {
        Intent intent = new Intent(getActivity(), RemindActivity.class);
        intent.putExtra("warn", "用药提醒");
        getActivity().startActivity(intent);
    }

    private void getWarnList() {
        mCoreApiFactory.getCoreNotifyApi().getMedicineNotifyList(getCoreUser().getUserId()
                , 100, 1, new Callback<CoreNotifyListModel>() {
                    @Override
                    public void onResponse(Response<CoreNotifyListModel> response, Retrofit retrofit) {
                        // An unsuccessful response, like onFailure below, leaves the list without
                        // an adapter and shows nothing to the user.
                        if (!response.isSuccess()) {
                            return;
                        }
                        WarnAdapter adapter = new WarnAdapter(getActivity(), response.body().getObj());
                        listView.setAdapter(adapter);
                    }

                    @Override
                    public void onFailure(Throwable t) {

                    }
                });
    }
}
