/*
 * Shows system messages in a swipe list. onCreateView inflates the layout and binds listView, then
 * starts one request whose successful response fills the list with a new adapter. The request is
 * sent only when the view is created, not on resume, so the list is not refreshed while the view
 * stays alive.
 */
package com.ixtatix.android.ola_android.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.adapter.MyMessageAdapter;
import com.ixtatix.android.ola_android.model.CoreMessageList;
import com.ixtatix.android.ola_android.ui.views.swipemenulistview.SwipeMenuListView;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class SystemMessageFragment extends BaseFragment {
    private static final String TAG = "SystemMessageFragment";
    /**
     * Set by ButterKnife.bind in onCreateView through the generated view binder; it is null before
     * that.
     */
    @Bind(R.id.system_message_list_view)
    SwipeMenuListView listView;
    public static SystemMessageFragment newInstance() {
        return new SystemMessageFragment();
    }
    public SystemMessageFragment() {
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View viewSystem = inflater.inflate(R.layout.fragment_system_message, container, false);
        ButterKnife.bind(this,viewSystem);
        // Called after binding, so listView is already assigned when the callback arrives.
        // Recreating the view sends the request again.
        getSystemList();
        return viewSystem;
    }
    private void getSystemList(){
        // The fixed arguments 1 and 100 make every call the same request.
        mCoreApiFactory.getCoreMessageApi().getSystemList(1, 100, new Callback<CoreMessageList>() {
            @Override
            public void onResponse(Response<CoreMessageList> response,Retrofit retrofit) {
                // Each response replaces the adapter; an error status, a detached fragment and a
                // failure leave the list as it was.
                if (response.isSuccess() && getActivity() != null) {
                    MyMessageAdapter myMessageAdapter = new MyMessageAdapter(getActivity(),response.body().getObj());
                    listView.setAdapter(myMessageAdapter);
                }
            }
            @Override
            public void onFailure(Throwable t) {

            }
        });
    }
}
