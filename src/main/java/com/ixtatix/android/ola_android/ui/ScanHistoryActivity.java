/*
 * Shows the locally stored scan history as a paged list that can be filtered to all records, this
 * week or today. Every load goes through loadHistory, which asks the database for page mPageNum
 * bounded by mLongTime. Page 1 replaces the shown rows, and later pages append to them. onScroll
 * tracks the last visible row, and onScrollStateChanged loads the next page when the list comes to
 * rest on its final row, with isLoading guarding against a second load. Pull-to-refresh and the
 * three filter buttons reset the page to 1, and the delete button empties both the database and
 * the list.
 */
package com.ixtatix.android.ola_android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.adapter.ScanHistoryAdapter;
import com.ixtatix.android.ola_android.been.ArticleBean;
import com.ixtatix.android.ola_android.ui.views.MultiSwipeRefreshLayout;
import com.ixtatix.android.ola_android.util.DateUtils;
import com.ixtatix.android.ola_android.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫描历史
 */
public class ScanHistoryActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {

    @Bind(R.id.scan_history_img_back)
    ImageView mImgBack;                        //返回
    @Bind(R.id.scan_history_listView)
    ListView mListView;
    @Bind(R.id.scan_history_refreshLayout)
    MultiSwipeRefreshLayout mRefreshLayout;                //下拉刷新视图
    @Bind(R.id.scan_history_txt_delete)
    TextView mTxtDel;                        //删除
    @Bind(R.id.scan_history_rb_all)
    RadioButton mScanHistoryRbAll;                //全部
    @Bind(R.id.scan_history_rb_week)
    RadioButton mScanHistoryRbWeek;                //本周
    @Bind(R.id.scan_history_rb_day)
    RadioButton mScanHistoryRbDay;                   //今天

    private ScanHistoryAdapter mHistoryAdapter;
    /**
     * Index of the last row currently on screen, written by onScroll and read by
     * onScrollStateChanged.
     */
    private int lastVisibleIndex;
    /**
     * The adapter's own data list, holding every page loaded so far. It is only cleared and added
     * to, never reassigned, so the adapter keeps seeing the same object.
     */
    private List<ArticleBean> mListBeanAll = new ArrayList<>();
    /**
     * Only the page returned by the latest query; its size decides whether scrolling may ask for
     * more.
     */
    private List<ArticleBean> mListBean = new ArrayList<>();
    /**
     * True while a page is being requested, so reaching the bottom again does not start a second
     * load; loadHistory sets it back to false when it finishes.
     */
    private boolean isLoading = false;
    private int mPageNum = 1;    //加载更多页码
    /**
     * Time bound passed to the history query: 0 for the All filter, otherwise the value DateUtils
     * gives for the week or day filter.
     */
    private long mLongTime;    //查询天

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_history);
        ButterKnife.bind(this);
        mListView.setFocusable(false);

        mImgBack.setOnClickListener(this);
        mTxtDel.setOnClickListener(this);
        mScanHistoryRbAll.setOnClickListener(this);
        mScanHistoryRbWeek.setOnClickListener(this);
        mScanHistoryRbDay.setOnClickListener(this);
        // The adapter is handed mListBeanAll itself, so later clear and addAll calls need only
        // notifyDataSetChanged to appear on screen.
        mHistoryAdapter = new ScanHistoryAdapter(getApplicationContext(), mListBeanAll);
        mListView.setAdapter(mHistoryAdapter);
        mListView.setOnScrollListener(this);
        mRefreshLayout.setOnRefreshListener(this);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(), ArticleDetailActivity.class);
                // position indexes mListBeanAll, the adapter's list, and that record's id is
                // passed on as postId before this screen closes.
                intent.putExtra("postId", mListBeanAll.get(position).getId());
                startActivity(intent);
                finish();
            }
        });

        loadHistory();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.scan_history_img_back:
                finish();
                break;
            case R.id.scan_history_txt_delete:
                // Deletes every history record in the database, not just the filtered ones, then
                // empties the shown list; mPageNum and mLongTime keep their values.
                mDataBaseAction.deleteAll();
                mListBeanAll.clear();
                mHistoryAdapter.notifyDataSetChanged();
                break;
            case R.id.scan_history_rb_all:
                // Each filter resets to page 1, so loadHistory clears the old rows before adding
                // the first page of the new range.
                mLongTime = 0;
                mPageNum = 1;
                loadHistory();
                break;
            case R.id.scan_history_rb_week:
                mLongTime = DateUtils.getWeekTime();
                mPageNum = 1;
                loadHistory();
                break;
            case R.id.scan_history_rb_day:
                mLongTime = DateUtils.getDayTime();
                mPageNum = 1;
                loadHistory();
                break;
        }
    }

    @Override
    public void onRefresh() {
        mRefreshLayout.setRefreshing(true);
        mPageNum = 1;
        isLoading = true;
        // Re-attaches the scroll listener, which loadHistory removes after an empty page, so
        // paging works again after a pull.
        mListView.setOnScrollListener(this);
        loadHistory();
    }

    private void loadHistory() {
        // A synchronous database read whose result replaces mListBean; it must finish before the
        // page-1 check below decides whether to clear.
        mListBean = mDataBaseAction.selectAllHistoryRecords(mPageNum, mLongTime);
        //首次刷新，数据清空。否则叠加数据，刷新重复
        if (mPageNum == 1) {
            mListBeanAll.clear();
        }
        mListBeanAll.addAll(mListBean);
        // An empty page detaches the scroll listener, so the list stops asking for more pages once
        // the data runs out. A refresh, a filter tap or a later non-empty page attaches it again.
        if (mListBean.size() <= 0) {
            mListView.setOnScrollListener(null);
        } else {
            mListView.setOnScrollListener(this);
        }
        mHistoryAdapter.notifyDataSetChanged();
        // The read above is synchronous, so the spinner and isLoading are both reset before this
        // method returns.
        mRefreshLayout.setRefreshing(false);
        isLoading = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // With 20 rows the adapter count is 20, so the next page loads once the list settles with
        // index 19 visible.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastVisibleIndex == (mHistoryAdapter.getCount() - 1)) {
            LogUtils.LOGE("onScrollStateChanged", "-------" + mHistoryAdapter.getCount());
            if (!isLoading) {
                isLoading = true;
                // Moves to the next page before the load, so loadHistory queries it and appends,
                // rather than clearing, because mPageNum is no longer 1.
                mPageNum++;
                loadHistory();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: with row 12 as the first visible row and 8 rows on screen, the last visible
        // index is 12 + 8 - 1 = 19.
        lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
    }
}
