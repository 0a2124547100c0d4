/*
 * Lists the user's collected articles page by page, with pull-to-refresh, paging on scroll, tap to
 * open the article and delete from the adapter. loadCollection asks the community API for page
 * mPageNum and merges the result into mListBeanAll, the list the adapter was built with. onRefresh
 * resets to page 1, and onScrollStateChanged advances the page. isLoading, and attaching or
 * detaching the scroll listener, decide whether another request may start. onDeleteListener
 * removes a row only after the server confirms the delete.
 */
package com.ixtatix.android.ola_android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.adapter.MyCollectionAdapter;
import com.ixtatix.android.ola_android.been.ArticleBean;
import com.ixtatix.android.ola_android.model.CoreArticleListModel;
import com.ixtatix.android.ola_android.model.CoreBase;
import com.ixtatix.android.ola_android.ui.views.MultiSwipeRefreshLayout;
import com.ixtatix.android.ola_android.ui.views.slidelistview.SlideListView;
import com.ixtatix.android.ola_android.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class MyCollectionActivity extends BaseActivity implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener,MyCollectionAdapter.OnDeleteClickListener {
    @Bind(R.id.my_collection_img_back)
    ImageView mImgBack;
    @Bind(R.id.my_collection_listView)
    SlideListView mListView;
    @Bind(R.id.my_collection_refreshLayout)
    MultiSwipeRefreshLayout mRefreshLayout;

    private MyCollectionAdapter mCollectionAdapter;
    /**
     * Holds every page loaded so far. It is cleared and appended in place, and item clicks read it
     * by list position.
     */
    private List<ArticleBean> mListBeanAll = new ArrayList<ArticleBean>();
    /**
     * Holds only the most recent page; an empty page here marks the end of the data.
     */
    private List<ArticleBean> mListBean = new ArrayList<ArticleBean>();
    /**
     * Set by onScroll to the index of the bottom visible row, e.g. first 8 with 5 visible gives
     * 12.
     */
    private int lastVisibleIndex;
    // 是否正在加载数据
    private boolean isLoading = false;
    /**
     * One-based page number sent with each request; 1 means replace the list rather than append.
     */
    private int mPageNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        // ButterKnife.bind must run before any @Bind field is used, since those fields are null
        // until it fills them.
        ButterKnife.bind(this);
        mImgBack.setOnClickListener(this);

        mCollectionAdapter = new MyCollectionAdapter(getApplicationContext(), mListBeanAll);
        mCollectionAdapter.onDeleteListener(this);
        mListView.setAdapter(mCollectionAdapter);
        mRefreshLayout.setOnRefreshListener(this);
        // The first page is requested here, and scrolling to its end loads the next.
        mListView.setOnScrollListener(this);
        loadCollection();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent =  new Intent(getApplicationContext(),ArticleDetailActivity.class);
                // The tapped position indexes mListBeanAll directly, so the article id passed on
                // belongs to that row.
                intent.putExtra("postId",mListBeanAll.get(position).getId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.my_collection_img_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 and re-attaching the scroll listener undo the end-of-list state left
        // by an earlier empty page. isLoading blocks scroll paging until this response returns.
        mRefreshLayout.setRefreshing(true);
        mPageNum = 1;
        isLoading = true;
        mListView.setOnScrollListener(this);
        loadCollection();

    }
    private void loadCollection(){
        mCoreApiFactory.getCommunityApi().getCollectionArticle(getCoreUser().getUserId(),mPageNum,new Callback<CoreArticleListModel>() {
            @Override
            public void onResponse(Response<CoreArticleListModel> response, Retrofit retrofit) {
                if(response.isSuccess() && response.body().success){
                    mListBean = response.body().getObj();
                    // mPageNum is read when the response arrives: page 1 replaces the accumulated
                    // list, later pages are appended.
                    if (mPageNum == 1) {
                        mListBeanAll.clear();
                    }
                    mListBeanAll.addAll(mListBean);
                    mCollectionAdapter.notifyDataSetChanged();
                    // An empty page ends paging by detaching the scroll listener; only onRefresh
                    // attaches it again.
                    if (mListBean.size() == 0) {
                        mListView.setOnScrollListener(null);
                    }
                }else{
                    // If the HTTP call succeeded, the server's message is shown; otherwise a fixed
                    // error text is shown, since there is no body to read.
                    ToastHelper.get(getApplicationContext()).showShort(response.isSuccess() ? response.body().getMsg() : "获取数据失败!");
                }
                // Every response path clears the spinner and the loading flag, so the next refresh
                // or scroll can request again.
                mRefreshLayout.setRefreshing(false);
                isLoading = false;
            }

            @Override
            public void onFailure(Throwable t) {
                // A transport failure leaves the list as it was and only re-enables requests.
                mRefreshLayout.setRefreshing(false);
                isLoading = false;
            }
        });
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Another page is requested only when scrolling stops on the last row and no load is
        // flagged.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE&& lastVisibleIndex == mCollectionAdapter.getCount() - 1 && !isLoading) {
            isLoading = true;
            mPageNum++;
            loadCollection();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
    }

    @Override
    public void onDeleteListener(final int position, final String id) {
        mCoreApiFactory.getCommunityApi().deleteCollection(getCoreUser().getUserId(), id,new Callback<CoreBase>() {
            @Override
            public void onResponse(Response<CoreBase> response, Retrofit retrofit) {
                if(response.isSuccess() && response.body().success){
                    mCollectionAdapter.remove(position);
                    ToastHelper.get(getApplicationContext()).showShort("删除成功");
                }else{
                    ToastHelper.get(getApplicationContext()).showShort("删除失败");
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }
}
