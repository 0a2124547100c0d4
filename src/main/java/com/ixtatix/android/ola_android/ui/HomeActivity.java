/*
 * Hosts four tab fragments (home, message, family group, profile) behind a row of tab views. It
 * switches between them by hiding the current fragment and adding or showing the target, finding
 * each one by a tag built from its tab view id. processExtraData copies notification extras from
 * the starting or newest intent into string fields. onResume then shows a dialog chosen by the
 * type field, and the dialog callbacks implemented here call remote APIs, mark the message read
 * and clear those fields. Login from the login dialog first verifies the code and then logs in
 * quickly.
 */
package com.ixtatix.android.ola_android.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.Bind;

import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.model.CoreMessage;
import com.ixtatix.android.ola_android.model.CoreMessageModel;
import com.ixtatix.android.ola_android.model.CoreUser;
import com.ixtatix.android.ola_android.model.CoreUserModel;
import com.ixtatix.android.ola_android.ui.fragment.CommunityManagerFragment;
import com.ixtatix.android.ola_android.ui.fragment.HomeFragment;
import com.ixtatix.android.ola_android.ui.fragment.MessageFragment;
import com.ixtatix.android.ola_android.ui.fragment.ProfileFragment;
import com.ixtatix.android.ola_android.ui.views.CustomEditDialog;
import com.ixtatix.android.ola_android.ui.views.LoginDialog;
import com.ixtatix.android.ola_android.ui.views.PeopleCarefulDialog;
import com.ixtatix.android.ola_android.ui.views.SetWarnDialog;
import com.ixtatix.android.ola_android.ui.views.WarnDialog;
import com.ixtatix.android.ola_android.util.AccountUtils;
import com.ixtatix.android.ola_android.util.AutoUpdate;
import com.ixtatix.android.ola_android.util.LogUtils;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * 通过TabView管理孩子的多个Fragment
 */
public class HomeActivity extends ActionBarActivity
        implements LoginDialog.LoginListener, PeopleCarefulDialog.AgreeListener, PeopleCarefulDialog.PassListener, SetWarnDialog.SetWarnListener, WarnDialog.WarnClickListener {
    private static final String TAG = LogUtils.makeLogTag("HomeActivity");

    public static final String KEY_START_LOCATION = "key:start_location";
    /**
     * Intent extra read by onCreate only when there is no saved state.
     */
    public static final String SELECTED_TAB_INDEX = "tab_index";
    /**
     * Bundle key for mCurrentTabId; when it is absent, onCreate falls back to the home tab.
     */
    private static final String KEY_CURRENT_TAB_ID = "key:current_tab_id";
    /**
     * Set to the fragment the tab listener has just shown.
     */
    private Fragment currentFragment;

    /**
     * The four tab views must be non-null before initTabs and setCurrentTab run, because both
     * dereference them.
     */
    @Bind(R.id.tab_home)
    View mHomeTabView;
    @Bind(R.id.tab_message)
    View mMessageTabView;
    @Bind(R.id.tab_family_group)
    View mFamilyGroupTabView;
    @Bind(R.id.tab_profile)
    View mProfileTabView;

    /**
     * The four tab view ids; removeFragment walks them to find each tab's fragment tag.
     */
    private int[] mTabIds;
    /**
     * Starts at 0, which is no resource id, so the first switch always passes the listener's
     * mCurrentTabId != id check, and createTag(0) finds no fragment to hide.
     */
    private int mCurrentTabId;
    /**
     * The tab view now marked selected; it is null until the first switch, so the listener checks
     * it before deselecting.
     */
    private View mCurrentView;

    /**
     * Two back presses closer than this many milliseconds finish the activity.
     */
    private static final long WAIT_TIME = 2000L;
    /**
     * Time of the last back press that showed the exit tip; because it starts at 0, the first
     * press always shows the tip.
     */
    private long  touchTime = 0;
    private CustomEditDialog customEditDialog;

    /**
     * Notification fields filled by processExtraData. getStringExtra returns null for a missing
     * extra, so each can be null as well as empty; onResume and the dialog callbacks read them.
     */
    private String type = "";
    private String message = "";
    private String user_nick_name = "";
    private String apply_message = "";
    private String alert = "";
    private String apply_user_id = "";
    private String remindTypeName = "";
    private String history_message_id = "";
    private String remind_user_id = "";
    private String message_id = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        customEditDialog = new CustomEditDialog(HomeActivity.this);
        // Must run before the first onResume, which picks a dialog from these fields.
        processExtraData();
        // Starts the asynchronous update check on every create; see getupdate.
        getupdate();

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // removeFragment skips the current id in this array and removes the fragments of all the
        // others.
        mTabIds = new int[]{
                R.id.tab_home, R.id.tab_message, R.id.tab_family_group,
                R.id.tab_profile,};
        // Looked up here too, so the fields are set before initTabs attaches listeners.
        mHomeTabView = findViewById(R.id.tab_home);
        mMessageTabView = findViewById(R.id.tab_message);
        mFamilyGroupTabView = findViewById(R.id.tab_family_group);
        mProfileTabView = findViewById(R.id.tab_profile);

        // Despite the extra's name, the value read here is a tab view id such as R.id.tab_home, not
        // a position. setCurrentTab throws UnsupportedOperationException for any other value, so
        // callers sending SELECTED_TAB_INDEX must pass one of the four tab ids.
        int tabId=0;
        //获取当前tabID
        if (savedInstanceState != null) {
            // Saved state wins over the intent, so a recreated activity reopens the tab it last
            // showed, e.g. the profile tab stays open after rotation.
            tabId = savedInstanceState.getInt(KEY_CURRENT_TAB_ID, R.id.tab_home);
        }else {
            tabId = getIntent().getIntExtra(SELECTED_TAB_INDEX, R.id.tab_home);
        }
        // initTabs only attaches click listeners; setCurrentTab then drives that same listener to
        // add the first fragment and set the title.
        initTabs();
        setCurrentTab(tabId);


    }

    @Override
    public void onResume(){
        super.onResume();

        // Built from the current fields even when no notification is pending. Each dialog gets it
        // so that its callback can hand it back, e.g. to mark the message with this id as read.
        CoreMessageModel coreMessageModel = new CoreMessageModel();
        coreMessageModel.setId(history_message_id);
        coreMessageModel.setUser_id(apply_user_id);
        coreMessageModel.setMessage_type(type);
        coreMessageModel.setContent(alert);

        WarnDialog warnDialog = new WarnDialog(HomeActivity.this,coreMessageModel);
        SetWarnDialog setWarnDialog = new SetWarnDialog(HomeActivity.this,coreMessageModel);
        PeopleCarefulDialog peopleCarefulDialog = new PeopleCarefulDialog(HomeActivity.this,coreMessageModel);
        // Guards the switch as well: a switch on a null String throws NullPointerException, and
        // TextUtils.isEmpty returns true for null.
        if (!TextUtils.isEmpty(type)) {
            switch (type) {
                // Medicine and sports notifications both show the warn dialog with alert and
                // message.
                case "MEDICINE":
                    if ("用药提醒".equals(remindTypeName)) {
                        warnDialog.showDialog(alert, message);
                    } else {
                        warnDialog.showDialog(alert, message);
                    }
                    break;
                // agree, the AgreeListener callback, compares its type string with "RELEATION" to
                // choose which user cares for which.
                case "RELEATION": //"请求添加您为好友";
                    peopleCarefulDialog.showDialog(user_nick_name,"请求添加您为好友",apply_message,"RELEATION");
                    break;
                case "SPORTS":
                    warnDialog.showDialog(alert, message);
                    break;
                // Informational only: a plain alert with an OK button that dismisses it, and no
                // server call.
                case "INVITERELATIONBACK":
                    AlertDialog backDialog =new AlertDialog.Builder(HomeActivity.this).setMessage(alert)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create();
                    backDialog.show();
                    break;
                case "INVITERELATION": //"邀请您关注他/她";
                    peopleCarefulDialog.showDialog(user_nick_name,"邀请您关注他/她",apply_message,"INVITERELATION");
                    break;
                // The remind_type code picks the dialog title; an unknown or absent code falls back
                // to the generic title.
                case "APPLYREMIND":
                    Log.d(TAG, "remind_type = " + remind_type);
                    // Mapped to "" because remind_type is null whenever the extra is missing, and
                    // switching on a null String would throw.
                    switch (remind_type == null ? "" : remind_type) {
                        case "rmm01":
                            setWarnDialog.showDialog(alert, "中药提醒", "一定要记得哦");
                            break;
                        case "rmm02":
                            setWarnDialog.showDialog(alert, "西药提醒", "一定要记得哦");
                            break;
                        case "rmm03":
                            setWarnDialog.showDialog(alert, "保健品提醒", "一定要记得哦");
                            break;
                        case "rms01":
                            setWarnDialog.showDialog(alert, "运动提醒", "一定要记得哦");
                            break;
                        default:
                            setWarnDialog.showDialog(alert, "提醒", "一定要记得哦");
                            break;
                    }

                    break;
            }
        }
        // Cleared after the switch so the same notification is not shown again on the next resume.
        // The other fields stay set because the dialog callbacks read them later.
        type = "";
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Lets onCreate restore this tab after recreation.
        outState.putInt(KEY_CURRENT_TAB_ID, mCurrentTabId);
        // This runs before super, whose save first runs the pending removal. From Android 9 on it
        // runs after onStop, when a plain commit throws IllegalStateException, so removeFragment
        // commits allowing state loss. Only the visible tab's fragment stays in the saved state, so
        // after recreation the other tabs build fresh fragments when first opened.
        removeFragment(mCurrentTabId, mTabIds);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) {
            Log.i("startintent", "startintent");
        }

        Log.i("newIntent", "newIntent");

        // Must come before processExtraData, which reads getIntent(); otherwise it would still see
        // the intent that first started the activity. The onResume that follows then shows the new
        // notification.
        setIntent(intent);
        processExtraData();

    }

    /**
     * Filled by processExtraData and read only by the APPLYREMIND branch of onResume.
     */
    private String remind_type = "";

    /**
     * Overwrites every field from the current intent, so a field the new intent lacks becomes null
     * rather than keeping its old value.
     */
    private void processExtraData() {
        type = getIntent().getStringExtra("type");
        if(!TextUtils.isEmpty(type))
            Log.i("typesssssssssss",type);
        message = getIntent().getStringExtra("message");
        apply_message = getIntent().getStringExtra("apply_message");
        user_nick_name = getIntent().getStringExtra("user_nick_name");
        alert = getIntent().getStringExtra("alert");
        remindTypeName = getIntent().getStringExtra("remindTypeName");

        apply_user_id = getIntent().getStringExtra("apply_user_id");
        history_message_id = getIntent().getStringExtra("history_message_id");
        remind_user_id = getIntent().getStringExtra("remind_user_id");
        message_id = getIntent().getStringExtra("message_id");
        remind_type = getIntent().getStringExtra("remind_type");
    }

    /**
     * Removes every tab fragment except the current one in a single transaction; a tab whose
     * fragment was never created has no tag match and is skipped. E.g. with the message tab
     * current, the home, family group and profile fragments are removed if present.
     */
    private void removeFragment(int currentTabId, int[] tabIds) {
        final FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        for (int id : tabIds) {
            if (currentTabId == id) {
                continue;
            }
            //  移除其他的fragment
            String tag = createTag(id);
            Fragment fragment = fm.findFragmentByTag(tag);
            if (fragment != null) {
                transaction.remove(fragment);
            }
        }

        transaction.commitAllowingStateLoss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed: a first press shows the exit tip and records its time, and a
        // second press within WAIT_TIME finishes. E.g. presses at 10,000 ms and 11,500 ms differ
        // by 1,500, below 2,000, so the activity finishes; a press at 12,500 ms would instead show
        // the tip again. Other keys return false.
        boolean handled = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // 双击退出
                long currentTime = System.currentTimeMillis();
                if ((currentTime - touchTime) >= WAIT_TIME) {
                    Toast.makeText(HomeActivity.this, getResources().getString(R.string.exit_app_tip), Toast.LENGTH_LONG).show();
                    touchTime = currentTime;
                } else {
                    finish();
                }
                handled = true;
                break;
            default:
                break;
        }
        return handled;
    }

    @Override
    protected void initActionBar() {
        // setActionbarStyle also sets a title for each tab whenever the listener switches tabs.
        setActionBarTitle(R.string.title_activity_home);
        setActionBarLeftDrawable(R.drawable.ic_back, "");
        setActionBarRightText(R.string.settings);
    }

    private void initTabs() {
        // All four views share one listener, which tells them apart by view id.
        mHomeTabView.setOnClickListener(mTabListener);
        mMessageTabView.setOnClickListener(mTabListener);
        mFamilyGroupTabView.setOnClickListener(mTabListener);
        mProfileTabView.setOnClickListener(mTabListener);

    }

    /**
     * The one place tabs switch, reached by taps and also called directly by setCurrentTab and by
     * a successful login.
     */
    private final View.OnClickListener mTabListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final int id = v.getId();
            //消息，家圈如果没有登录提示登陆
            if ((id == R.id.tab_message) && !getCoreUser().isLogin()) {
                new LoginDialog(HomeActivity.this).showLoginDialog();
            } else if ((id == R.id.tab_family_group) && !getCoreUser().isLogin()) {
                new LoginDialog(HomeActivity.this).showLoginDialog();
            } else if(mCurrentTabId !=id){
                if(mCurrentView!=null){
                    mCurrentView.setSelected(false);
                }
                v.setSelected(true);

                final FragmentManager fm = getSupportFragmentManager();
                // Fragments are found by tag rather than kept in fields, so after recreation the
                // restored fragment of the saved tab is reused instead of a duplicate being added.
                String fromTag = createTag(mCurrentTabId);
                String toTag = createTag(id);
                Fragment from = fm.findFragmentByTag(fromTag);
                Fragment to = fm.findFragmentByTag(toTag);
                // A tab whose fragment does not exist yet, on first use or after removeFragment,
                // gets a new one here.
                if (to == null) {
                    switch (id) {
                        case R.id.tab_home:
                            to = HomeFragment.newInstance();
                            break;
                        case R.id.tab_message:
                            to = MessageFragment.newInstance();
                            break;
                        case R.id.tab_family_group:
                            to = CommunityManagerFragment.newInstance(0);
                            break;
                        case R.id.tab_profile:
                            to = ProfileFragment.newInstance();
                            break;
                        default:
                            throw new UnsupportedOperationException("Unknown id: " + id);
                    }
                }

                // One transaction hides the old fragment and adds or shows the new one, so only
                // one tab fragment is visible in the container. Hidden fragments stay added and
                // keep their state between switches.
                FragmentTransaction ft = fm.beginTransaction();
                ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                // from is null on the first switch, while mCurrentTabId is still 0.
                if(from != null){
                    ft.hide(from);
                }
                // A fragment found by tag is already added and only needs showing; a new one is
                // added under its tag so that later switches can find it.
                if(!to.isAdded()){
                    ft.add(R.id.container, to, toTag).commit();
                }else {
                    ft.show(to).commit();
                }

                // Recorded only after a real switch; removeFragment and onSaveInstanceState rely
                // on mCurrentTabId.
                currentFragment = to;
                mCurrentTabId = id;
                mCurrentView = v;
                setActionbarStyle(id);

            }
        }
    };

    /**
     * Runs the click listener on the matching view, so the login check and fragment switch are the
     * same as for a tap. E.g. R.id.tab_message while logged out opens the login dialog, so on a
     * first start no fragment is shown.
     */
    public void setCurrentTab(int tabId) {
        View currentTabView;

        switch (tabId) {
            case R.id.tab_home:
                currentTabView = mHomeTabView;
                break;
            case R.id.tab_message:
                currentTabView = mMessageTabView;
                break;
            case R.id.tab_family_group:
                currentTabView = mFamilyGroupTabView;
                break;
            case R.id.tab_profile:
                currentTabView = mProfileTabView;
                break;
            default:
                throw new UnsupportedOperationException("Unknown tab index: " + tabId);
        }

        mTabListener.onClick(currentTabView);
    }

    /**
     * The listener and removeFragment both build tags here, so each can find fragments the other
     * created; e.g. id 0 gives "fragment:home:0", which matches no fragment.
     */
    private String createTag(int viewId) {
        return "fragment:home:" + viewId;
    }

    /**
     * Throws for any value that is not one of the four tab ids; the listener calls it only after a
     * switch has been committed.
     */
    public void setActionbarStyle(int tabId) {
        switch (tabId) {
            case R.id.tab_home:
                setActionBarTitle(R.string.tab_home);
                break;
            case R.id.tab_message:
                setActionBarTitle(R.string.tab_message);
                break;
            case R.id.tab_family_group:
                setActionBarTitle(R.string.tab_family_group);
                break;
            case R.id.tab_profile:
                setActionBarTitle(R.string.tab_profile);
                break;
            default:
                throw new UnsupportedOperationException("Unknown fragment identify: " + tabId);
        }
    }

    @Override
    public void login(String phone, String code) {
        // Kept in fields because login() reads phone and code from them after verification.
        verifyCode = code;
        this.phone = phone;
        // Only a successful HTTP response whose body also reports success goes on to quick login.
        // Any other response shows a wrong-code toast, and a network failure shows nothing.
        mCoreApiFactory.getCoreUserApi().verifyCode(phone, code, new Callback<CoreMessage>() {
            @Override
            public void onResponse(Response<CoreMessage> response, Retrofit retrofit) {
                if (response.isSuccess() && response.body().isSuccess()) {
                    login();
                } else {
                    Toast.makeText(HomeActivity.this, "验证码错误",
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
    }


    /**
     * Written by login(phone, code) and read by login().
     */
    private String verifyCode;
    private String phone;

    @Override
    public void getVerifyCode(String phone) {

        // Only a successful HTTP response shows the sent toast; the body's own success flag is not
        // checked here, and failures show nothing.
        mCoreApiFactory.getCoreUserApi().getVerifyCode(phone, new Callback<CoreMessage>() {
            @Override
            public void onResponse(Response<CoreMessage> response, Retrofit retrofit) {
                if (response.isSuccess()) {
                    Toast.makeText(HomeActivity.this, "验证码已发送至手机，请注意查收!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });

    }

    /**
     * On success this stores the user, keeps it for later starts and binds the user id as the push
     * alias. It then switches to the home tab through the tab listener, which does nothing if home
     * is already current. A null response, an unsuccessful body and a network failure all show the
     * same failure toast.
     */
    private void login() {
        mCoreApiFactory.getCoreUserApi().quickLogin(phone, verifyCode, new Callback<CoreUser>() {
            @Override
            public void onResponse(Response<CoreUser> response, Retrofit retrofit) {
                if (response != null) {
                    if (response.isSuccess() && response.body().success) {
                        Toast.makeText(HomeActivity.this, "登录成功!", Toast.LENGTH_SHORT).show();
                        // userModel is the body's user object itself, so each setter writes back
                        // the value just read from it.
                        CoreUserModel userModel = response.body().user;
                        userModel.setId(response.body().user.getId());
                        userModel.setAccount(response.body().user.getAccount());
                        userModel.setLogin_count(response.body().user.getLogin_count());
                        userModel.setPassword(response.body().user.getPassword());
                        userModel.setPhone(response.body().user.getPhone());
                        userModel.setState(response.body().user.getState());
                        userModel.setUser_level(response.body().user.getUser_level());
                        userModel.setUser_name(response.body().user.getUser_name());
                        userModel.setUser_nick_name(response.body().user.getUser_nick_name());
                        userModel.setUser_type(response.body().user.getUser_type());
                        userModel.setSex(response.body().user.getSex());
                        userModel.setHeight(response.body().user.getHeight());
                        userModel.setExplain(response.body().user.getExplain());
                        userModel.setBirthday(response.body().user.getBirthday());
                        userModel.setAddress(response.body().user.getAddress());
                        userModel.setWeight(response.body().user.getWeight());
                        getCoreUser().setUser(userModel);
                        setCoreUser(getCoreUser());
                        //绑定用户id到JPush的别名
                        AccountUtils.bindJPushAlias(HomeActivity.this, response.body().getUserId());
                        mTabListener.onClick(mHomeTabView);
                    } else {
                        Toast.makeText(HomeActivity.this, "登录失败!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(HomeActivity.this, "登录失败!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                Toast.makeText(HomeActivity.this, "登录失败!", Toast.LENGTH_SHORT).show();
            }
        });
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void agree(final CoreMessageModel coreMessageModel,String type) {
        String user_id="";
        String care_user_id="";
        if("RELEATION".equals(type)){
            Log.i("RELEATION","RELEATION");
            user_id = apply_user_id;
            care_user_id = getCoreUser().getUserId();
        }else{
            Log.i("INVITERELATION","INVITERELATION");
            care_user_id = apply_user_id;
            user_id = getCoreUser().getUserId();
        }
        mCoreApiFactory.getCorePeopleApi().insertAttention(user_id,care_user_id, new Callback<CoreMessage>() {

            @Override
            public void onResponse(Response<CoreMessage> response, Retrofit retrofit) {
                // The message is marked read only after the server accepts, and the fields are
                // cleared only when that call answers. The success toast does not wait for it, and
                // a rejected or failed insert shows nothing.
                if(response.isSuccess()&&response.body().isSuccess()){
                    mCoreApiFactory.getCoreMessageApi().modifyReadStatus(coreMessageModel.getId(), new Callback<CoreMessage>() {

                        @Override
                        public void onResponse(Response<CoreMessage> response, Retrofit retrofit) {
                            // The qualifier is needed because the method's type parameter shadows
                            // the field.
                            HomeActivity.this.type ="";
                            HomeActivity.this.message = "";
                            HomeActivity.this.apply_message = "";
                            HomeActivity.this.user_nick_name = "";
                            remindTypeName = "";
                            alert = "";
                        }

                        @Override
                        public void onFailure(Throwable t) {

                        }
                    });
                    Toast.makeText(HomeActivity.this,"添加好友成功",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });

    }


    @Override
    public void pass(final CoreMessageModel coreMessageModel) {
        // Declining makes no API call and does not mark the message read; it only clears the
        // fields and shows a toast.
        type ="";
        message = "";
        apply_message = "";
        user_nick_name = "";
        remindTypeName = "";
        alert = "";
        Toast.makeText(this,"您已拒绝对方的申请",Toast.LENGTH_SHORT).show();

    }

    /**
     * 同意提醒申请
     */
    @Override
    public void agreeSet(final CoreMessageModel coreMessageModel) {
        // Sends remind_user_id, remindTypeName in two places, message_id and "1". The fields are
        // cleared on a network failure or once modifyReadStatus answers either way; an HTTP error
        // or a body without success leaves them set.
        mCoreApiFactory.getCoreNotifyApi().processingFriendRequests(remind_user_id,
                remindTypeName, message_id,
                remindTypeName, "1", new Callback<CoreMessage>() {
            @Override
            public void onResponse(Response<CoreMessage> response, Retrofit retrofit) {
                if (response != null && response.isSuccess()) {
                    if (response.body().success) {
                        mCoreApiFactory.getCoreMessageApi().modifyReadStatus(coreMessageModel.getId(), new Callback<CoreMessage>() {
                            @Override
                            public void onResponse(Response<CoreMessage> response, Retrofit retrofit) {
                                HomeActivity.this.type = "";
                                HomeActivity.this.message = "";
                                HomeActivity.this.apply_message = "";
                                HomeActivity.this.user_nick_name = "";
                                alert = "";
                                remindTypeName = "";
                            }

                            @Override
                            public void onFailure(Throwable t) {
                                HomeActivity.this.type = "";
                                HomeActivity.this.message = "";
                                HomeActivity.this.apply_message = "";
                                HomeActivity.this.user_nick_name = "";
                                remindTypeName = "";
                                alert = "";
                            }
                        });


                        Toast.makeText(getApp().getApplicationContext(), "已确认提醒", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                HomeActivity.this.type = "";
                HomeActivity.this.message = "";
                HomeActivity.this.apply_message = "";
                HomeActivity.this.user_nick_name = "";
                remindTypeName = "";
                alert = "";
            }
        });


    }

    /**
     * 拒绝提醒申请
     */
    @Override
    public void rejectSet(final CoreMessageModel coreMessageModel) {
        // Same flow as agreeSet with "0", but sends history_message_id where agreeSet sends
        // message_id.
        mCoreApiFactory.getCoreNotifyApi().processingFriendRequests(remind_user_id,
                remindTypeName, history_message_id,
                remindTypeName, "0", new Callback<CoreMessage>() {
            @Override
            public void onResponse(Response<CoreMessage> response, Retrofit retrofit) {
                if (response != null && response.isSuccess()) {
                    if (response.body().success) {
                        mCoreApiFactory.getCoreMessageApi().modifyReadStatus(coreMessageModel.getId(), new Callback<CoreMessage>() {
                            @Override
                            public void onResponse(Response<CoreMessage> response, Retrofit retrofit) {
                                HomeActivity.this.type = "";
                                HomeActivity.this.message = "";
                                HomeActivity.this.apply_message = "";
                                HomeActivity.this.user_nick_name = "";
                                alert = "";
                                remindTypeName = "";
                            }

                            @Override
                            public void onFailure(Throwable t) {
                                HomeActivity.this.type = "";
                                HomeActivity.this.message = "";
                                HomeActivity.this.apply_message = "";
                                HomeActivity.this.user_nick_name = "";
                                remindTypeName = "";
                                alert = "";
                            }
                        });
                        Toast.makeText(getApp().getApplicationContext(), "已关闭提醒", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                HomeActivity.this.type = "";
                HomeActivity.this.message = "";
                HomeActivity.this.apply_message = "";
                HomeActivity.this.user_nick_name = "";
                remindTypeName = "";
                alert = "";
            }
        });

    }

    //同意其他用户为我设置的提醒
    @Override
    public void confirmWarn(final CoreMessageModel coreMessageModel) {
        // Starts two independent calls at once. confirmHistory with "1" shows its toast on any
        // response, even an HTTP error, and only getpassRemindApply leads to modifyReadStatus.
        // Here a failed modifyReadStatus leaves the fields set.
        mCoreApiFactory.getCoreNotifyApi().confirmHistory(history_message_id,"1",new Callback<CoreMessage>() {
            @Override
            public void onResponse(Response<CoreMessage> response, Retrofit retrofit) {
                Toast.makeText(HomeActivity.this,"已确认该提醒",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
        mCoreApiFactory.getCoreNotifyApi().getpassRemindApply(history_message_id, new Callback<CoreMessage>() {
            @Override
            public void onResponse(Response<CoreMessage> response, Retrofit retrofit) {
                if (response != null && response.isSuccess()) {
                    if (response.body().success) {
                        mCoreApiFactory.getCoreMessageApi().modifyReadStatus(coreMessageModel.getId(), new Callback<CoreMessage>() {
                            @Override
                            public void onResponse(Response<CoreMessage> response, Retrofit retrofit) {
                                HomeActivity.this.type = "";
                                HomeActivity.this.message = "";
                                HomeActivity.this.apply_message = "";
                                HomeActivity.this.user_nick_name = "";
                                alert = "";
                                remindTypeName = "";
                            }

                            @Override
                            public void onFailure(Throwable t) {

                            }
                        });

                        Toast.makeText(getApp().getApplicationContext(), "已同意对方为您设置的提醒", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                HomeActivity.this.type = "";
                HomeActivity.this.message = "";
                HomeActivity.this.apply_message = "";
                HomeActivity.this.user_nick_name = "";
                remindTypeName = "";
                alert = "";
            }
        });

    }

    //拒绝别的用户为我设置的提醒
    @Override
    public void cancelWarn(final CoreMessageModel coreMessageModel) {
        // Mirrors confirmWarn with "0", but both calls use message_id where confirmWarn uses
        // history_message_id, and here a failed modifyReadStatus also clears the fields.
        mCoreApiFactory.getCoreNotifyApi().confirmHistory(message_id,"0",new Callback<CoreMessage>() {
            @Override
            public void onResponse(Response<CoreMessage> response, Retrofit retrofit) {
                Toast.makeText(HomeActivity.this,"已忽略该提醒",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
        mCoreApiFactory.getCoreNotifyApi().getrefuseRemindApply(message_id, new Callback<CoreMessage>() {
            @Override
            public void onResponse(Response<CoreMessage> response, Retrofit retrofit) {
                if (response != null && response.isSuccess()) {
                    if (response.body().success) {
                        mCoreApiFactory.getCoreMessageApi().modifyReadStatus(coreMessageModel.getId(), new Callback<CoreMessage>() {
                            @Override
                            public void onResponse(Response<CoreMessage> response, Retrofit retrofit) {
                                HomeActivity.this.type = "";
                                HomeActivity.this.message = "";
                                HomeActivity.this.apply_message = "";
                                HomeActivity.this.user_nick_name = "";
                                remindTypeName = "";
                                alert = "";
                            }

                            @Override
                            public void onFailure(Throwable t) {
                                HomeActivity.this.type = "";
                                HomeActivity.this.message = "";
                                HomeActivity.this.apply_message = "";
                                HomeActivity.this.user_nick_name = "";
                                remindTypeName = "";
                                alert = "";
                            }
                        });

                        Toast.makeText(getApp().getApplicationContext(), "已拒绝对方为您设置的提醒", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                HomeActivity.this.type = "";
                HomeActivity.this.message = "";
                HomeActivity.this.apply_message = "";
                HomeActivity.this.user_nick_name = "";
                remindTypeName = "";
                alert = "";
            }
        });

    }



    /**
     * Asks the server for version data and, on a successful HTTP response, passes the body's obj
     * and the current user id to AutoUpdate, which decides what to do. Failures are silent, and
     * the result may arrive after the tabs are set up.
     */
    private void getupdate() {
        mCoreApiFactory.getCoreVersion().updataVersion(new Callback<CoreMessage>() {
            @Override
            public void onResponse(Response<CoreMessage> response, Retrofit retrofit) {
                if (response != null && response.isSuccess()) {
                    AutoUpdate autoUpdate = new AutoUpdate(HomeActivity.this);
                    autoUpdate.check(getCoreUser().getUserId(), response.body().getObj());
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }


}
