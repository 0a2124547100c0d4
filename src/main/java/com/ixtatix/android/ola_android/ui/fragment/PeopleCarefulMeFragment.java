/*
 * Lists the people who care for the current user and lets the user invite someone. onCreateView
 * sets up the list and the invite area. invite asks for a phone number and opens
 * SearchPeopleActivity with it and TYPE_CAREFUL_ME. onResume reloads the list each time, so it
 * shows the latest state after the search screen closes.
 */
package com.ixtatix.android.ola_android.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.adapter.CarefulMeAdapter;
import com.ixtatix.android.ola_android.model.CorePeopleList;
import com.ixtatix.android.ola_android.ui.SearchPeopleActivity;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Lists the people who care for the current user, and invites someone, found by phone number, to
 * care for the user.
 */
public class PeopleCarefulMeFragment extends BaseFragment {
    private ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_people_careful_me, container, false);
        listView = (ListView) view.findViewById(R.id.people_careful_me_list_view);
        view.findViewById(R.id.invite_careful_me_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invite();
            }
        });
        return view;
    }

    private void invite() {
        // The dialog's own field takes digits only; its text is read when the positive button is
        // pressed.
        final EditText ed = new EditText(getActivity());
        ed.setHint("请输入对方手机号");
        ed.setInputType(InputType.TYPE_CLASS_NUMBER);
        new AlertDialog.Builder(getActivity()).setTitle("邀请关注").setView(ed)
                .setPositiveButton("查找", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // An empty number only shows a toast; the dialog closes anyway, because
                        // AlertDialog buttons dismiss it.
                        if (ed.getText().length() == 0) {
                            Toast.makeText(getActivity(), "请输入好友手机号", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The phone goes over as typed, and KEY_TYPE tells SearchPeopleActivity
                        // which of its types this search is.
                        startActivity(new Intent(getActivity(), SearchPeopleActivity.class)
                                .putExtra(SearchPeopleActivity.KEY_PHONE, ed.getText().toString())
                                .putExtra(SearchPeopleActivity.KEY_TYPE, SearchPeopleActivity.TYPE_CAREFUL_ME));
                    }
                })
                .setNegativeButton("取消", null).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list after an invite or any other screen closes,
        // at the cost of one request per resume.
        getPeopleCarefulMeList();
    }

    private void getPeopleCarefulMeList() {
        mCoreApiFactory.getCorePeopleApi().getPeopleCarefulMeList(getCoreUser().getUserId(), 1, 100, new Callback<CorePeopleList>() {
            @Override
            public void onResponse(Response<CorePeopleList> response, Retrofit retrofit) {
                // Replaces the adapter with the new reply while the fragment is attached; a failed
                // request leaves the old list in place.
                if (response.isSuccess() && getActivity() != null) {
                    listView.setAdapter(new CarefulMeAdapter(getActivity(), response.body().getObj()));
                }
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
    }
}
