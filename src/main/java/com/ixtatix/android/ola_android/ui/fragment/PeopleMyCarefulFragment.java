/*
 * Shows the current user's followed people in a swipe list and lets the user start a follow
 * request by phone number. onCreateView inflates and binds the layout, and each onResume fetches
 * the list again and swaps in a new adapter. The add button opens a dialog whose edit text copies
 * its contents into the phone field on every change. The dialog's search button reads that field
 * and opens the search screen.
 */
package com.ixtatix.android.ola_android.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.adapter.CarefulAdapter;
import com.ixtatix.android.ola_android.model.CorePeopleList;
import com.ixtatix.android.ola_android.ui.SearchPeopleActivity;
import com.ixtatix.android.ola_android.ui.views.swipemenulistview.SwipeMenuListView;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class PeopleMyCarefulFragment extends BaseFragment {
    private static final String TAG = "PeopleMyCarefulFragment";
    /**
     * Assigned by ButterKnife.bind in onCreateView through the generated view binder; it is null
     * before that.
     */
    @Bind(R.id.people_my_careful_list_view)
    SwipeMenuListView listView;
    public static PeopleMyCarefulFragment newInstance() {
        return new PeopleMyCarefulFragment();
    }
    public PeopleMyCarefulFragment() {
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewPeopleCareFul = inflater.inflate(R.layout.fragment_people_my_careful_framgnet, container, false);
        ButterKnife.bind(this,viewPeopleCareFul);
        return viewPeopleCareFul;
    }
    @OnClick(R.id.add_careful_view)
    void addCareful(){
        // Resetting first means a number typed in an earlier dialog is not sent when the new field
        // is left untouched.
        phone = null;
        EditText ed = new EditText(getActivity());
        ed.setHint("请输入对方手机号");
        ed.setHintTextColor(getApp().getApplicationContext().getResources().getColor(R.color.text_color_gary));
        ed.setInputType(InputType.TYPE_CLASS_NUMBER);
        ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so phone holds the whole current text; erasing it all
                // leaves an empty string rather than null.
                phone = s.toString();
            }
        });
        Dialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle("申请关注")
                .setView(ed)
                .setPositiveButton("查找", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Both cases are rejected: null when nothing was typed, and "" when text
                        // was typed and then erased. Either one shows the toast instead of
                        // searching.
                        if(phone != null && !"".equals(phone)) {
                            dialog.dismiss();
                            Intent searchHis = new Intent(
                                    getActivity(),
                                    SearchPeopleActivity.class);
                            searchHis.putExtra("phone",phone);
                            // The search screen gets the number under "phone" and the TYPE_CAREFUL
                            // constant under "type".
                            searchHis.putExtra("type", SearchPeopleActivity.TYPE_CAREFUL);
                            startActivity(searchHis);
                        }else{
                            Toast.makeText(getApp().getApplicationContext(),"请输入好友手机号",Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
    }
    /**
     * Shared between addCareful's reset, the text watcher that writes it and the search button
     * that reads it.
     */
    private String phone;
    @Override
    public void onResume(){
        super.onResume();
        // Refetching on every resume shows the list fresh when the user comes back from the search
        // screen.
        getPeopleMyCarefulList();
    }
    private void getPeopleMyCarefulList(){
        // Sends the logged-in user's id with the fixed arguments 1 and 100, so every refresh sends
        // the same request.
        mCoreApiFactory.getCorePeopleApi().getPeopleMyCarefulList(getCoreUser().getUserId(), 1, 100, new Callback<CorePeopleList>() {
            @Override
            public void onResponse(Response<CorePeopleList> response,Retrofit retrofit) {
                if (!response.isSuccess()) {
                    return;
                }
                // Each successful response gets a new adapter that replaces the old one instead of
                // updating it.
                CarefulAdapter carefulAdapter = new CarefulAdapter(getActivity(),response.body().getObj());
                listView.setAdapter(carefulAdapter);
            }
            // On failure or an error status nothing changes, and the previously loaded list stays
            // on screen.
            @Override
            public void onFailure(Throwable t) {

            }
        });
    }
}
