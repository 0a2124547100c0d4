/*
 * Builds the message tab. onCreateView inflates the layout and adds a SystemMessageFragment to the
 * system container once. It then sets up the list of the user's own messages and requests them,
 * and the callback fills the list with a MessageAdapter.
 */
package com.ixtatix.android.ola_android.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.adapter.MessageAdapter;
import com.ixtatix.android.ola_android.model.CoreMessageList;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * The message tab (signed-in users only): the system messages in a SystemMessageFragment above,
 * the user's own messages below. Both load once per view creation.
 */
public class MessageFragment extends BaseFragment {

    private RecyclerView mMyMessageList;

    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        // After the fragment is recreated, the child manager brings the system fragment back by
        // itself, so this check keeps a second copy from being added.
        if (getChildFragmentManager().findFragmentById(R.id.message_system_container) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.message_system_container, SystemMessageFragment.newInstance()).commit();
        }
        mMyMessageList = (RecyclerView) view.findViewById(R.id.message_my_list);
        mMyMessageList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The request runs again each time the view is created, so a new view always reloads the
        // user's messages.
        getMyMessageList();
        return view;
    }

    private void getMyMessageList() {
        mCoreApiFactory.getCoreMessageApi().getMyMessageList(getCoreUser().getUserId(), 1, 100, new Callback<CoreMessageList>() {
            @Override
            public void onResponse(Response<CoreMessageList> response, Retrofit retrofit) {
                // The adapter is set only for a successful reply with a non-null obj while the
                // fragment is still attached; otherwise, and on failure, the list stays as it was.
                if (response.isSuccess() && response.body().getObj() != null && getActivity() != null) {
                    mMyMessageList.setAdapter(new MessageAdapter(getActivity(), response.body()));
                }
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
    }
}
