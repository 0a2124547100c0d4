/*
 * Shows one of four reminder lists, chosen by two arguments: mCurIndex picks current reminders (0)
 * or history (1), and mWranType picks medicine (3) or sport (4). onCreateView inflates and caches
 * the layout and reads the arguments once, then setView installs an adapter over an empty list.
 * onResume calls initData, which sends the matching network request, and each success callback
 * swaps in a new adapter holding the returned rows. Current-reminder mode also shows an add button
 * and a swipe delete item. Both modes use the userId argument when it is non-empty, else the
 * signed-in user.
 */
package com.ixtatix.android.ola_android.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Toast;

import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.adapter.WarnAdapter;
import com.ixtatix.android.ola_android.adapter.WarnHisAdapter;
import com.ixtatix.android.ola_android.model.CoreMessage;
import com.ixtatix.android.ola_android.model.CoreNotifyHistoryListModel;
import com.ixtatix.android.ola_android.model.CoreNotifyHistoryModel;
import com.ixtatix.android.ola_android.model.CoreNotifyListModel;
import com.ixtatix.android.ola_android.model.CoreNotifyModel;
import com.ixtatix.android.ola_android.ui.RemindActivity;
import com.ixtatix.android.ola_android.ui.views.swipemenulistview.SwipeMenu;
import com.ixtatix.android.ola_android.ui.views.swipemenulistview.SwipeMenuCreator;
import com.ixtatix.android.ola_android.ui.views.swipemenulistview.SwipeMenuItem;
import com.ixtatix.android.ola_android.ui.views.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * The fragment itself serves as the add button's click listener and the rows' item listener, but
 * both are registered only in current-reminder mode (mCurIndex 0).
 */
public class WarnFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private static final String KEY_USER_ID = "user_id";
    /**
     * Values of mCurIndex: FIRST_FRAGMENT is the current-reminder list and SECOND_FRAGMENT the
     * history list. Any other index, including the default -1, leaves mListView unset and loads
     * nothing.
     */
    private final int FIRST_FRAGMENT = 0;
    private final int SECOND_FRAGMENT = 1;
    /**
     * Values of mWranType that select the medicine or sport endpoints. Any other type, including
     * the default -2, makes the fetch switches and click handlers do nothing.
     */
    private final int FRAGMENT_MED = 3;
    private final int FRAGMENT_MOTION = 4;
    private static final String FRAGMENT_INDEX = "fragment_index";
    private static final String FRAGMENT_WRAN = "fragment_wran";
    private int mWranType = -2;
    private ArrayList<CoreNotifyHistoryModel> wranhisList;
    private ArrayList<CoreNotifyModel> wranList;
    private SwipeMenuListView mListView;
    private Button mwranadd;
    private View mFragmentView;
    private boolean isPrepared;
    private boolean mHasLoadedOnce;
    private int mCurIndex = -1;
    private Handler handler = new Handler();
    private String userId;
    private WarnAdapter mwranAdapter;
    private WarnHisAdapter mWarnHisAdapter;
    /**
     * Passed to WarnHisAdapter. The history fetches set it to false when a userId argument was
     * given and to true when falling back to the signed-in user, before the request goes out, so
     * the callback's adapter gets the value for that request.
     */
    private boolean isSelf = true;

    public WarnFragment() {
    }

    /**
     * Arguments are the only way index, type and user id reach the fragment. One built with the
     * bare constructor keeps mCurIndex at -1 and shows no list.
     */
    public static WarnFragment newInstance(int index, int warntype, String userId) {
        WarnFragment fragment = new WarnFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(FRAGMENT_INDEX, index);
        bundle.putInt(FRAGMENT_WRAN, warntype);
        bundle.putString(KEY_USER_ID,userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view and the parsed arguments survive view re-creation, so the bundle is
        // read only the first time.
        if (mFragmentView == null) {
            mFragmentView = inflater.inflate(R.layout.fragment_wran, container, false);
            Bundle bundle = getArguments();
            if (bundle != null) {
                mCurIndex = bundle.getInt(FRAGMENT_INDEX);
                mWranType = bundle.getInt(FRAGMENT_WRAN);
                userId = bundle.getString(KEY_USER_ID);
                Log.i("userId",""+userId);
            }
            isPrepared = true;
        }
        //缓存的mFragmentView需要判断是否已被加载过父组件，有则需要从父组件中删除，不然会发生mFragmentView已有parent的错误。
        ViewGroup parent = (ViewGroup) mFragmentView.getParent();
        if (parent != null) {
            parent.removeView(mFragmentView);
        }
        // Runs on every onCreateView, so the list gets a fresh empty adapter each time. The rows
        // arrive later through onResume.
        setView();
        return mFragmentView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wran_add:
                Intent healthIntent = new Intent(getActivity(), RemindActivity.class);
                // Adds the medicine or sport label depending on mWranType; for any other type the
                // warn extra is left out. user_id is added in every case, even when it is null.
                if (mWranType == FRAGMENT_MED) {
                    Log.i("用药提醒", "用药提醒");
                    healthIntent.putExtra("warn", "用药提醒");
                } else if (mWranType == FRAGMENT_MOTION) {
                    healthIntent.putExtra("warn", "运动提醒");
                }
                healthIntent.putExtra(KEY_USER_ID, userId);
                getActivity().startActivity(healthIntent);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only rows in current-reminder mode react to taps. The opened screen gets the type label
        // only.
        if (mCurIndex == FIRST_FRAGMENT) {
            if (mWranType == FRAGMENT_MED) {
                Intent medIntent = new Intent(getActivity(), RemindActivity.class);
                medIntent.putExtra("warn", "用药提醒");
                getActivity().startActivity(medIntent);
            } else if (mWranType == FRAGMENT_MOTION) {
                Intent spoIntent = new Intent(getActivity(), RemindActivity.class);
                spoIntent.putExtra("warn", "运动提醒");
                getActivity().startActivity(spoIntent);
            }
        } else if (mCurIndex == SECOND_FRAGMENT) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching here rather than in onCreateView reloads the list each time the fragment
        // returns to the foreground, for example after RemindActivity closes.
        initData();
    }

    private void setView() {
        // Both known indices go through getFragmentViews, which branches on mCurIndex again.
        switch (mCurIndex) {
            case FIRST_FRAGMENT:
                getFragmentViews(mFragmentView);
                break;
            case SECOND_FRAGMENT: {
                getFragmentViews(mFragmentView);
            }
            break;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initData() {
        switch (mCurIndex) {
            case FIRST_FRAGMENT:
                getNotifyList();
                break;
            case SECOND_FRAGMENT:
                getHistoryList();
                break;
        }
    }

    /**
     * From setView the view given is the cached mFragmentView.
     */
    private void getFragmentViews(View view) {
        // Read once and captured by the swipe menu creator below.
        Context context = getContext();
        // History mode hides the add button and installs a WarnHisAdapter over an empty list,
        // built with isSelf's current value. It sets no swipe menu and no click listeners.
        if (mCurIndex == SECOND_FRAGMENT) {
            mwranadd = (Button) view.findViewById(R.id.wran_add);
            mwranadd.setVisibility(View.GONE);
            mListView = (SwipeMenuListView) view.findViewById(R.id.wran_list);
            wranhisList = new ArrayList<>();
            mWarnHisAdapter = new WarnHisAdapter(getActivity(), wranhisList,isSelf);
            mListView.setAdapter(mWarnHisAdapter);
        } else if (mCurIndex == FIRST_FRAGMENT) {
            mwranadd = (Button) view.findViewById(R.id.wran_add);
            mwranadd.setVisibility(View.VISIBLE);
            mListView = (SwipeMenuListView) view.findViewById(R.id.wran_list);
            // Adds one red delete item, 90dp wide, to each row's swipe menu. The listener that
            // acts on it is set only in the list-fetch callbacks, after a successful response.
            SwipeMenuCreator creator = new SwipeMenuCreator() {
                @Override
                public void create(SwipeMenu menu) {
                    // create "delete" item
                    SwipeMenuItem deleteItem = new SwipeMenuItem(context);
                    // set item background
                    deleteItem.setBackground(new ColorDrawable(Color.rgb(0xFE, 0x01, 0x03)));
                    // set item width
                    deleteItem.setWidth(dp2px(90));
                    // set item title
                    deleteItem.setTitle("删除");
                    // set item title font color
                    deleteItem.setTitleColor(Color.WHITE);
                    // set item title fontsize
                    deleteItem.setTitleSize(16);
                    // add to menu
                    menu.addMenuItem(deleteItem);
                }
            };
            wranList = new ArrayList<>();
            mwranAdapter = new WarnAdapter(getActivity(), wranList);
            mListView.setAdapter(mwranAdapter);
            mListView.setMenuCreator(creator);
            mListView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
                @Override
                public void onSwipeStart(int position) {

                }

                @Override
                public void onSwipeEnd(int position) {

                }
            });
            // The fragment's onClick and onItemClick handle the add button and row taps.
            mwranadd.setOnClickListener(this);
            mListView.setOnItemClickListener(this);
        }
    }

    /**
     * Converts dp to whole pixels using the display density. At density 2.0, dp2px(90) gives 180,
     * and the cast drops any fraction.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    private void getNotifyList() {
        // For an unknown type no request is sent, and the empty adapter from getFragmentViews
        // stays in place.
        switch (mWranType) {
            case FRAGMENT_MED:
                getMeditorWarnList();
                break;
            case FRAGMENT_MOTION:
                getSportNotifyList();
                break;
        }
    }

    private void getHistoryList() {
        switch (mWranType) {
            case FRAGMENT_MED:
                getMedicineHisList();
                break;
            case FRAGMENT_MOTION:
                getSportHisList();
                break;
        }
    }


    private void getMeditorWarnList() {
        String resUserId;
        // TextUtils.isEmpty is true for both null and "", so a missing or blank argument falls
        // back to the signed-in user's id.
        if (!TextUtils.isEmpty(userId)) {
            resUserId = userId;
        } else {
            resUserId = getCoreUser().getUserId();
        }
        // The arguments 100 and 1 are fixed, and every list request in this class passes the same
        // pair.
        mCoreApiFactory.getCoreNotifyApi().getMedicineNotifyList(resUserId, 100, 1, new Callback<CoreNotifyListModel>() {
            @Override
            public void onResponse(Response<CoreNotifyListModel> response, Retrofit retrofit) {
                // A non-success HTTP response, like onFailure below, leaves the current list
                // unchanged and shows no message.
                if (!response.isSuccess()) {
                    return;
                }
                // The callback replaces both wranList and the adapter rather than updating the old
                // ones, so the delete listener below reads the list that is now shown.
                wranList = response.body().getObj();
                mwranAdapter = new WarnAdapter(getActivity(), wranList);
                mListView.setAdapter(mwranAdapter);
                mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                        // The row is removed locally at once, without waiting for deleteWarn's
                        // answer. If the server delete fails, the row stays hidden until the next
                        // reload in onResume.
                        String id = wranList.get(position).getId();
                        deleteWarn(id);
                        wranList.remove(position);
                        mwranAdapter.notifyDataSetChanged();
                    }
                });

            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    private void getSportNotifyList() {
        String resUserId;
        if (!TextUtils.isEmpty(userId)) {
            resUserId = userId;
        } else {
            resUserId = getCoreUser().getUserId();
        }
        // Same flow as getMeditorWarnList, but against the sport list endpoint.
        mCoreApiFactory.getCoreNotifyApi().getSportNotifyList(resUserId, 100, 1, new Callback<CoreNotifyListModel>() {
            @Override
            public void onResponse(Response<CoreNotifyListModel> response, Retrofit retrofit) {
                if (!response.isSuccess()) {
                    return;
                }
                wranList = response.body().getObj();
                mwranAdapter = new WarnAdapter(getActivity(), wranList);
                mListView.setAdapter(mwranAdapter);
                mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                        String id = wranList.get(position).getId();
                        deleteWarn(id);
                        wranList.remove(position);
                        mwranAdapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    public void getMedicineHisList() {
        String resUserId;
        // Choosing another user's id also marks the history as not the user's own, through isSelf.
        if (!TextUtils.isEmpty(userId)) {
            resUserId = userId;
            isSelf = false;
        } else {
            isSelf = true;
            resUserId = getCoreUser().getUserId();
        }
        mCoreApiFactory.getCoreNotifyApi().getMedicineHisList(resUserId,
                100, 1, new Callback<CoreNotifyHistoryListModel>() {
                    @Override
                    public void onResponse(Response<CoreNotifyHistoryListModel> response, Retrofit retrofit) {
                        if (!response.isSuccess()) {
                            return;
                        }
                        // On success the returned rows replace the empty history list, in a new
                        // adapter built with the isSelf value chosen above.
                        wranhisList = response.body().getObj();
                        mWarnHisAdapter = new WarnHisAdapter(getActivity(), wranhisList,isSelf);
                        mListView.setAdapter(mWarnHisAdapter);
                    }

                    @Override
                    public void onFailure(Throwable t) {

                    }
                });
    }

    public void getSportHisList() {
        String resUserId;
        if (!TextUtils.isEmpty(userId)) {
            resUserId = userId;
            isSelf = false;
        } else {
            isSelf = true;
            resUserId = getCoreUser().getUserId();
        }
        mCoreApiFactory.getCoreNotifyApi().getSportHisList(resUserId,
                100, 1, new Callback<CoreNotifyHistoryListModel>() {
                    @Override
                    public void onResponse(Response<CoreNotifyHistoryListModel> response, Retrofit retrofit) {
                        if (!response.isSuccess()) {
                            return;
                        }
                        wranhisList = response.body().getObj();
                        mWarnHisAdapter = new WarnHisAdapter(getActivity(), wranhisList,isSelf);
                        mListView.setAdapter(mWarnHisAdapter);
                    }

                    @Override
                    public void onFailure(Throwable t) {

                    }
                });
    }

    private void deleteWarn(String id) {
        // The confirmation toast appears only when the HTTP call succeeds and the body also
        // reports success. It uses the application context from getApp rather than the fragment's
        // context.
        mCoreApiFactory.getCoreNotifyApi().deleteNotify(id, new Callback<CoreMessage>() {
            @Override
            public void onResponse(Response<CoreMessage> response, Retrofit retrofit) {
                Log.i("删除", "删除");
                if (response.isSuccess() && response.body().isSuccess()) {
                    Toast.makeText(getApp().getApplicationContext(), "删除成功", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }
}
