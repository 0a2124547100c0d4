/*
 * Shows either the user's fans or the users they follow, page by page, chosen by the "flag" extra.
 * loadFans calls getFansList when the flag is 1 (the default) and getAttentionList for any other
 * value; both callbacks handle the response the same way. Page 1 replaces mListBeanAll, later
 * pages append, and an empty page detaches the scroll listener. onRefresh resets to page 1 and
 * re-enables paging. onScrollStateChanged requests the next page once the last row comes to rest
 * in view and no load is flagged.
 */
package com.ixtatix.android.ola_android.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.adapter.MyFansAdapter;
import com.ixtatix.android.ola_android.been.FansBean;
import com.ixtatix.android.ola_android.model.CoreFansListModel;
import com.ixtatix.android.ola_android.ui.views.MultiSwipeRefreshLayout;
import com.ixtatix.android.ola_android.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class MyFansActivity extends BaseActivity implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {
    @Bind(R.id.my_fans_img_back)
    ImageView mMyFansImgBack;
    @Bind(R.id.my_fans_listView)
    ListView mMyFansListView;
    @Bind(R.id.my_fans_refreshLayout)
    MultiSwipeRefreshLayout mRefreshLayout;

    private MyFansAdapter mFansAdapter;
    /**
     * Accumulates all loaded pages in place; it is the list the adapter was built with, so changes
     * show after notifyDataSetChanged.
     */
    private List<FansBean> mListBeanAll = new ArrayList<FansBean>();
    private List<FansBean> mListBean = new ArrayList<FansBean>();
    /**
     * Index of the bottom visible row, kept current by onScroll.
     */
    private int lastVisibleIndex;
    // 是否正在加载数据
    private boolean isLoading = false;
    private int mPageNum = 1;
    /**
     * Read once in onCreate; 1 selects the fans endpoint and any other value selects the attention
     * endpoint for every later page.
     */
    private int mFlag=1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_fans_activity);
        // The @Bind fields are null until ButterKnife.bind fills them, so this call must come
        // before the listeners are set.
        ButterKnife.bind(this);
        mFlag=getIntent().getIntExtra("flag",1);
        mMyFansImgBack.setOnClickListener(this);

        mFansAdapter = new MyFansAdapter(getApplicationContext(), mListBeanAll,screenWidth,rectangleOptions);
        mMyFansListView.setAdapter(mFansAdapter);
        mRefreshLayout.setOnRefreshListener(this);
        // The first page is requested here as a pull would request it, so scroll paging starts too.
        onRefresh();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.my_fans_img_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        mRefreshLayout.setRefreshing(true);
        mPageNum = 1;
        isLoading = true;
        // Re-attaching the scroll listener reverses the detach made when an earlier page came back
        // empty.
        mMyFansListView.setOnScrollListener(this);
        loadFans();

    }
    private void loadFans(){
        if(mFlag==1){
            mCoreApiFactory.getCommunityApi().getFansList(getCoreUser().getUserId(),mPageNum,new Callback<CoreFansListModel>() {
                @Override
                public void onResponse(Response<CoreFansListModel> response, Retrofit retrofit) {
                    if(response.isSuccess() && response.body().success){
                        mListBean = response.body().getObj();
                        // mPageNum is checked at response time: page 1 clears the old rows before
                        // the new ones are added.
                        if (mPageNum == 1) {
                            mListBeanAll.clear();
                        }
                        mListBeanAll.addAll(mListBean);
                        mFansAdapter.notifyDataSetChanged();
                        // An empty page means nothing more to load, so scroll paging stops until
                        // the next refresh.
                        if (mListBean.size() == 0) {
                            mMyFansListView.setOnScrollListener(null);
                        }
                    }else if (response.isSuccess()) {
                        ToastHelper.get(getApplicationContext()).showShort(response.body().getMsg());
                    }

                    // Spinner and flag are cleared on every response path, so a later refresh or
                    // scroll can start a request.
                    mRefreshLayout.setRefreshing(false);

                    isLoading = false;
                }

                @Override
                public void onFailure(Throwable t) {
                    mRefreshLayout.setRefreshing(false);
                    isLoading = false;
                }
            });
        }else{
            // Same page handling as the fans branch; only the endpoint differs.
            mCoreApiFactory.getCommunityApi().getAttentionList(getCoreUser().getUserId(),mPageNum,new Callback<CoreFansListModel>() {
                @Override
                public void onResponse(Response<CoreFansListModel> response, Retrofit retrofit) {
                    if(response.isSuccess() && response.body().success) {
                        mListBean = response.body().getObj();
                        if (mPageNum == 1) {
                            mListBeanAll.clear();
                        }
                        mListBeanAll.addAll(mListBean);
                        mFansAdapter.notifyDataSetChanged();
                        if (mListBean.size() == 0) {
                            mMyFansListView.setOnScrollListener(null);
                        }
                    } else if (response.isSuccess()) {
                        ToastHelper.get(getApplicationContext()).showShort(response.body().getMsg());
                    }
                    mRefreshLayout.setRefreshing(false);
                    isLoading = false;
                }

                @Override
                public void onFailure(Throwable t) {
                    mRefreshLayout.setRefreshing(false);
                    isLoading = false;
                }
            });
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Example: with 10 rows and rows 3 to 9 visible, lastVisibleIndex is 9, which equals
        // getCount()-1. Coming to rest there increments mPageNum and loads the next page.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE&& lastVisibleIndex == mFansAdapter.getCount() - 1 && !isLoading) {
            isLoading = true;
            mPageNum++;
            loadFans();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: first 4 with 6 visible gives 9, the last on-screen row.
        lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
    }
}
