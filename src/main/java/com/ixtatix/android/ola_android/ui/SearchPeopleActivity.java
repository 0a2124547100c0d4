/*
 * Lists the people found for a phone number and lets the user either ask to follow one of them or
 * invite one of them to follow the user. The type passed in the intent chooses which. onCreate
 * reads the phone and type extras, binds the views, sets up the action bar and starts the search;
 * the search reply fills the list and installs a tap handler. A tap stores the person's id in
 * resUserId and opens a dialog whose text field keeps inviteMessage current. Confirming calls
 * attention() or invitePeople(), which send both fields with the current user's id and close the
 * screen when the server accepts.
 */
package com.ixtatix.android.ola_android.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.adapter.SearchPeopleAdapter;
import com.ixtatix.android.ola_android.model.CoreMessage;
import com.ixtatix.android.ola_android.model.CorePeopleList;
import com.ixtatix.android.ola_android.model.CorePeopleModel;
import com.ixtatix.android.ola_android.ui.views.swipemenulistview.SwipeMenuListView;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class SearchPeopleActivity extends BaseActivity {

    private static final String TAG = "SearchPeopleActivity";

    /**
     * Intent extra keys that callers use to pass the list type and the phone number to search for.
     */
    public static final String KEY_TYPE = "type";
    public static final String KEY_PHONE = "phone";

    /**
     * Values for the type extra: TYPE_CAREFUL makes a tap send a follow request, and any other
     * value makes it send an invitation.
     */
    public static final int TYPE_CAREFUL = 1;                //添加关注
    public static final int TYPE_CAREFUL_ME = 2;           //添加关注我

    /**
     * Read once in onCreate; if the extra is missing it falls back to TYPE_CAREFUL.
     */
    private int type;
    /**
     * Id of the last tapped person. It is set in the tap handler before the dialog opens and read
     * by attention() or invitePeople() when the user confirms.
     */
    private String resUserId;
    @Bind(R.id.search_people_list_view)
    SwipeMenuListView listView;
    private String phone;
    /**
     * Updated on every edit of the dialog's text field and sent as the message; it stays null
     * until the user types in a dialog.
     */
    private String inviteMessage;

    @Bind(R.id.action_bar_left_iv_lin)
    LinearLayout leftLayout;
    @Bind(R.id.action_bar_left_iv)
    ImageView leftImageView;
    @Bind(R.id.action_bar_left_iv_text)
    TextView leftTextView;
    @Bind(R.id.action_bar_title_tv)
    TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The extras are read first so that phone is already set when searchPeopleList() runs at
        // the end of onCreate.
        phone = getIntent().getStringExtra(KEY_PHONE);
        type = getIntent().getIntExtra(KEY_TYPE, TYPE_CAREFUL);

        setContentView(R.layout.activity_search_people);

        // Must follow setContentView, because the views are looked up in the layout just set, and
        // initActionbar() uses the fields this fills.
        ButterKnife.bind(this);

        initActionbar();

        // Only starts the request; the list gets its adapter later, in the callback.
        searchPeopleList();
    }

    private void initActionbar() {

        // Shows the back control on the left of the action bar with its icon and label, then sets
        // the title text.
        leftLayout.setVisibility(View.VISIBLE);
        leftImageView.setImageResource(R.drawable.ic_back_black);
        leftImageView.setVisibility(View.VISIBLE);
        leftTextView.setText("我的家人");
        leftTextView.setVisibility(View.VISIBLE);
        titleView.setText("用户列表");

    }

    @OnClick(R.id.action_bar_left_iv_lin)
    void back() {
        finish();
    }

    /**
     * The adapter and the tap handler are attached only when a successful reply arrives. Until
     * then the list is empty and taps do nothing.
     */
    private void searchPeopleList() {
        mCoreApiFactory.getCorePeopleApi().searchPeopleByPhone(phone, new Callback<CorePeopleList>() {
            @Override
            public void onResponse(Response<CorePeopleList> response, Retrofit retrofit) {
                // An error status brings no body: the list stays empty.
                if (!response.isSuccess()) {
                    return;
                }
                // The rows come from getObj() of the reply body, and the new adapter replaces
                // whatever the list held before.
                SearchPeopleAdapter searchPeopleAdapter = new SearchPeopleAdapter(SearchPeopleActivity.this, response.body().getObj());
                listView.setAdapter(searchPeopleAdapter);

                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, final View view, int position, long id) {
                        // The item comes from the adapter attached just above, so position maps to
                        // the row the user tapped.
                        final CorePeopleModel people = (CorePeopleModel) adapterView.getAdapter().getItem(position);

                        EditText editText;

                        // A person with a null or empty level is ignored, and the tap does
                        // nothing.
                        if (people.getUser_level() == null || "".equals(people.getUser_level())) {
                            return;
                        }

                        // In this branch the level check further down decides whether the dialog
                        // appears; the invite branch shows it for any non-empty level.
                        if (type == TYPE_CAREFUL) {             //添加关注

                            editText = new EditText(SearchPeopleActivity.this);
                            editText.setHint("申请信息");
                            editText.setHintTextColor( getResources().getColor(R.color.text_color_gary));

                            editText.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    // Kept in a field because the confirm handler calls
                                    // attention(), which reads inviteMessage rather than the text
                                    // view.
                                    inviteMessage = s.toString();
                                }
                            });

                            String username = people.getUser_nick_name();
                            // Stored before the dialog opens so that the confirm button's call to
                            // attention() targets this person.
                            resUserId = people.getId();
                            Log.i("model", resUserId + "");

                            // The dialog is built before the level check, so it is created even
                            // when only the toast ends up shown.
                            final Dialog alertDialog = new AlertDialog.Builder(SearchPeopleActivity.this).
                                    setMessage("确认关注" + username + "吗？").
                                    setView(editText).
                                    setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            attention();
                                            dialog.dismiss();
                                        }
                                    }).
                                    setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).
                                    create();

                            //判断对方是否是普通用户 是 ：禁止操作 否：可操作
                            if ("ORDINARY".equals(people.getUser_level())) {
                                Toast.makeText(SearchPeopleActivity.this, "对方尚未开通此功能", Toast.LENGTH_SHORT).show();
                            } else {
                                alertDialog.show();
                            }

                        } else {                             //添加关注我
                            // Same dialog as the follow branch but with invite wording, and
                            // confirming calls invitePeople() instead.
                            editText = new EditText(SearchPeopleActivity.this);
                            editText.setHint("邀请信息");
                            editText.setHintTextColor( getResources().getColor(R.color.text_color_gary));

                            editText.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    inviteMessage = s.toString();
                                }
                            });

                            String username = people.getUser_nick_name();
                            resUserId = people.getId();
                            Log.i("邀请", resUserId + "");

                            final Dialog alertDialog = new AlertDialog.Builder(SearchPeopleActivity.this).
                                    setMessage("确认邀请" + username + "关注您吗？").
                                    setView(editText).
                                    setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            invitePeople();
                                            dialog.dismiss();
                                        }
                                    }).
                                    setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).
                                    create();
                            // Shown without the level check that the follow branch applies.
                            alertDialog.show();
                        }
                    }
                });

            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }


    /**
     * Sends an invitation from the current user to resUserId with the typed message. When the
     * server takes it, a toast says so and the screen closes.
     */
    private void invitePeople() {
        // The sender id is taken from getCoreUser() when the request is sent, and the receiver is
        // whatever resUserId holds at that moment.
        mCoreApiFactory.getCorePeopleApi().invitePeople(getCoreUser().getUserId(), resUserId, inviteMessage, new Callback<CoreMessage>() {
            @Override
            public void onResponse(Response<CoreMessage> response, Retrofit retrofit) {
                // Only what the server took is reported as sent; otherwise the screen stays.
                if (!response.isSuccess() || !response.body().isSuccess()) {
                    return;
                }
                Toast.makeText(SearchPeopleActivity.this, "申请已发送", Toast.LENGTH_SHORT).show();
                Log.i("邀请", resUserId);
                Log.i("邀请", getCoreUser().getUserId());
                // Ends the activity after a successful send, which returns the user to the screen
                // that opened it.
                finish();
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    /**
     * Sends a follow request from the current user to resUserId with the typed message. When the
     * server takes it, a toast says so and the screen closes.
     */
    private void attention() {
        // Works like invitePeople() but calls addRelationship, so only the endpoint and the log
        // tag differ.
        mCoreApiFactory.getCorePeopleApi().addRelationship(getCoreUser().getUserId(), resUserId, inviteMessage, new Callback<CoreMessage>() {
            @Override
            public void onResponse(Response<CoreMessage> response, Retrofit retrofit) {
                // Only what the server took is reported as sent; otherwise the screen stays.
                if (!response.isSuccess() || !response.body().isSuccess()) {
                    return;
                }
                Toast.makeText(SearchPeopleActivity.this, "申请已发送", Toast.LENGTH_SHORT).show();
                Log.i("关注", resUserId);
                Log.i("关注", getCoreUser().getUserId());
                finish();
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }
}
