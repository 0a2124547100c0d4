/*
 * Shows recommended groups, with a banner pager above and a list below. onCreateView binds the
 * views, attaches a pager adapter that shares mAllViews, and starts two network calls;
 * swipe-to-refresh repeats both. A banner reply stores the banners and rebuilds the pages through
 * initUI. A list reply builds a new list adapter, rebuilds the pages, and restarts a task that
 * every four seconds moves mCurrentItem to the next page and sends message 17 to a weakly linked
 * Handler, which turns the pager and sets the title. onStart and onStop start and stop that task.
 */
package com.ixtatix.android.ola_android.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.adapter.RecommendListAdapter;
import com.ixtatix.android.ola_android.been.CommunityBeen;
import com.ixtatix.android.ola_android.model.CoreAdvListModel;
import com.ixtatix.android.ola_android.model.CoreAdvModel;
import com.ixtatix.android.ola_android.model.CoreCommunityListModel;
import com.ixtatix.android.ola_android.ui.CommunityDetailActivity;
import com.ixtatix.android.ola_android.ui.views.CirclePageHomeIndicator;
import com.ixtatix.android.ola_android.ui.views.MultiSwipeRefreshLayout;
import com.ixtatix.android.ola_android.util.CommunityListItemDecoration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import retrofit.Response;
import retrofit.Retrofit;

/**
 * description：推荐小组Fragment
 */
public class CommunityRecommendFragment extends ChooseBaseFragment implements RecommendListAdapter.OnClickListeners {

    /**
     * These fields are filled by the view binder in onCreateView and set back to null in
     * onDestroyView.
     */
    @Bind(R.id.community_recommend_viewPager)
    ViewPager mCommunityRecommendViewPager;
    @Bind(R.id.community_recommend_indicator)
    CirclePageHomeIndicator mCommunityRecommendIndicator;
    @Bind(R.id.community_recommend_txt_title)
    TextView mTxtTitle;
    @Bind(R.id.fragment_recommend_recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.recommend_community_swipe_refresh)
    MultiSwipeRefreshLayout mRefreshLayout;

    RecommendListAdapter mListAdapter;

    /**
     * mViews is a scratch list used while initUI builds pages. mAllViews is the same list instance
     * the pager adapter reads. mTitles runs in parallel with mAllViews by index.
     */
    private List<View> mViews = new ArrayList<>();
    private List<View> mAllViews = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();
    private MyPagerAdapter mPagerAdapter = null;
    /**
     * Holds the index of the banner page on screen. It is written both by the page-change listener
     * and by the scroll task.
     */
    private int mCurrentItem = 0;
    /**
     * This is the list the current list adapter was built with, so a row position given to
     * onClickListener indexes it directly.
     */
    private List<CommunityBeen> mListCommunity = new ArrayList<>();
    private List<CoreAdvModel> mListBanner = new ArrayList<>();

    @Override
    public void onClickListener(int position) {
        Intent intent = new Intent(getActivity(), CommunityDetailActivity.class);
        intent.putExtra("postBarId", mListCommunity.get(position).getId());
        startActivity(intent);
    }

    public static CommunityRecommendFragment newInstance() {
        return new CommunityRecommendFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recommend_community, container, false);
        ButterKnife.bind(this, view);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.width = screenWidth;
        // The pager keeps a fixed 1242:977 shape with integer math. For example, a width of 1080
        // gives 1080 * 977 / 1242 = 849.
        lp.height = screenWidth * 977 / 1242;
        mCommunityRecommendViewPager.setLayoutParams(lp);
        // The adapter holds mAllViews by reference, so the pages initUI puts into that list appear
        // after notifyDataSetChanged.
        mPagerAdapter = new MyPagerAdapter(mAllViews);
        mCommunityRecommendViewPager.setAdapter(mPagerAdapter);
        mCommunityRecommendViewPager.setCurrentItem(mCurrentItem);
        mCommunityRecommendIndicator.setViewPager(mCommunityRecommendViewPager);
        mCommunityRecommendIndicator.setOnPageChangeListener(new pageChangeListener());
        // The two calls answer independently and in either order. Each successful answer runs
        // initUI with whatever banners are stored at that moment.
        getBannerList();
        loadData();
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mRefreshLayout.setRefreshing(true);
                getBannerList();
                loadData();
            }
        });
        return view;
    }

    /**
     * Rebuilds the banner pages from mListBanner. With three or more banners, only the first three
     * are used; with one or two, all of them are used; with none, one placeholder page with an
     * empty url and a fixed title is made. Page height is screenWidth / 11 * 5 with integer
     * division first, so a width of 1080 gives 98 * 5 = 490.
     */
    private void initUI() {
        mAllViews.clear();
        mTitles.clear();
        String url;
        if (mListBanner.size() > 2) {
            for (int i = 0; i < 3; i++) {
                url = mListBanner.get(i).getSrc();
                ImageView image = new ImageView(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.width = screenWidth;
                lp.height = (screenWidth) / 11 * 5;
                image.setLayoutParams(lp);
                image.setScaleType(ImageView.ScaleType.FIT_XY);
                ImageLoader.getInstance().displayImage(url, image, rectangleOptions);
                mViews.add(image);
                mTitles.add(mListBanner.get(i).getTitle());
            }
        } else if (mListBanner.size() > 0) {
            for (int i = 0; i < mListBanner.size(); i++) {
                url = mListBanner.get(i).getSrc();
                ImageView image = new ImageView(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.width = screenWidth;
                lp.height = (screenWidth) / 11 * 5;
                image.setLayoutParams(lp);
                image.setScaleType(ImageView.ScaleType.FIT_XY);
                ImageLoader.getInstance().displayImage(url, image, rectangleOptions);
                mViews.add(image);
                mTitles.add(mListBanner.get(i).getTitle());
            }
        } else {
            url = "";
            ImageView image = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.width = screenWidth;
            lp.height = (screenWidth) / 11 * 5;
            image.setLayoutParams(lp);
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoader.getInstance().displayImage(url, image, rectangleOptions);
            mViews.add(image);
            mTitles.add("敬请期待");
        }
        // Pages are built in mViews, then moved into the shared list, and mViews is emptied so the
        // next rebuild starts with no pages.
        mAllViews.addAll(mViews);
        mViews.clear();
        mPagerAdapter.notifyDataSetChanged();
    }

    private void getBannerList() {
        mCoreApiFactory.getCommunityApi().getBannerList("2", new retrofit.Callback<CoreAdvListModel>() {
            @Override
            public void onResponse(Response<CoreAdvListModel> response, Retrofit retrofit) {
                // body() is read only when the HTTP call succeeded. An answer that comes after the
                // fragment left its activity finds no views to fill.
                if (response.isSuccess() && response.body().success && getActivity() != null) {
                    // This replaces the stored list reference rather than copying into it.
                    mListBanner = response.body().getObj();
                    initUI();
                }
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
    }

    private void loadData() {
        mCoreApiFactory.getCommunityApi().getRecommendList(new retrofit.Callback<CoreCommunityListModel>() {
            @Override
            public void onResponse(Response<CoreCommunityListModel> response, Retrofit retrofit) {
                // An answer that comes after the fragment left its activity finds no views to fill.
                if (getActivity() == null) {
                    return;
                }
                if (response.isSuccess() && response.body().success) {
                    mListCommunity = response.body().getObj();
                    // Every successful load gives the list a new layout manager and a new adapter
                    // built over the new list.
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    mRecyclerView.setFocusable(false);
                    mListAdapter = new RecommendListAdapter(getContext(), mListCommunity, squareOptions, screenWidth);
                    mListAdapter.setOnClickListeners(CommunityRecommendFragment.this);
                    // The list keeps its divider from the first load, so a reload adds none.
                    if (mRecyclerView.getItemDecorationCount() == 0) {
                        mRecyclerView.addItemDecoration(new CommunityListItemDecoration(getContext(), LinearLayoutManager.VERTICAL, R.drawable.adapter_recommend_divider));
                    }
                    mRecyclerView.setAdapter(mListAdapter);
                    initUI();
                    // The task an earlier load started stops first, so only one scrolls the pages.
                    stopTimer();
                    //启动一个计划任务
                    scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
                    // An initial delay of 0 makes the first run happen at once, so mCurrentItem
                    // moves one page forward right after a load.
                    scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 0, 4, TimeUnit.SECONDS);
                }
                // The refresh spinner is cleared even when the reply was not a success.
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Throwable t) {
                if (getActivity() != null) {
                    mRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Left empty; this fragment starts its loading from onCreateView instead.
     */
    @Override
    protected void lazyLoad() {
    }


    private class pageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Keeping mCurrentItem in step with manual swipes lets the scroll task continue from
            // the page the user chose.
            mCurrentItem = position;
            mTxtTitle.setText(mTitles.get(mCurrentItem));
        }


        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Serves each view of the shared list as its own page. The view itself is the key object,
     * which is why isViewFromObject compares by identity.
     */
    public class MyPagerAdapter extends PagerAdapter {

        private List<View> mViews;

        public MyPagerAdapter(List<View> views) {
            super();
            this.mViews = views;
        }


        @Override
        public int getCount() {
            return mViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page given is removed: after initUI rebuilt the list, mViews holds other views.
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // initUI builds new page views, so notifyDataSetChanged drops every page already
            // instantiated and instantiates the new ones.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The view is added to the container and also returned, so the same object becomes the
            // page key.
            container.addView(mViews.get(position), 0);
            View view = mViews.get(position);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListCommunity.size() > 0) {
                    }
                }
            });

            return mViews.get(position);
        }
    }

    /**
     * Runs on the executor's thread and touches no views. It only works out the next index and
     * sends message 17. With 3 pages, index 2 becomes (2 + 1) % 3 = 0, so the pages wrap around.
     */
    private class ScrollTask implements Runnable {

        public void run() {
            synchronized (mCommunityRecommendViewPager) {
                mCurrentItem = (mCurrentItem + 1) % mAllViews.size();
                mHandler.sendEmptyMessage(17);
            }
        }
    }

    /**
     * shutdown stops further runs from being scheduled. Setting the field to null lets startTimer
     * and loadData know they must create a new executor.
     */
    private void stopTimer() {
        // 关闭timer
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdown();
            scheduledExecutorService = null;
        }
    }

    //启动Timer
    private void startTimer() {
        // Starts again what stopTimer stopped, once there are pages to scroll.
        if (scheduledExecutorService == null && mAllViews.size() > 0) {
            //启动一个计划任务
            scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
            scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 0, 4, TimeUnit.SECONDS);
        }
    }

    private ScheduledExecutorService scheduledExecutorService;

    @Override
    public void onStop() {
        // Stops page scrolling while the fragment is not visible; onStart resumes it.
        stopTimer();
        super.onStop();
    }

    @Override
    public void onStart() {
        startTimer();
        super.onStart();
    }

    /**
     * The fragment is held through a WeakReference, so queued messages do not keep it reachable.
     */
    static class MyHandler extends Handler {
        private WeakReference<CommunityRecommendFragment> mFragment;

        MyHandler(CommunityRecommendFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            CommunityRecommendFragment fragment = mFragment.get();
            // A message posted just before stopTimer may come after the fragment left its activity.
            if (fragment != null && fragment.getActivity() != null) {
                int what = msg.what;
                switch (what) {
                    // 17 is the message ScrollTask sends. The title is read from mTitles at the
                    // same index as the page.
                    case 17:
                        fragment.mCommunityRecommendViewPager.setCurrentItem(fragment.mCurrentItem);
                        fragment.mTxtTitle.setText(fragment.mTitles.get(fragment.mCurrentItem));
                        break;
                    default:

                        break;
                }
            }
        }
    }

    /**
     * Created when the fragment is constructed, so it attaches to the Looper of the thread that
     * constructs the fragment.
     */
    private MyHandler mHandler = new MyHandler(this);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields back to null once the fragment's view is destroyed.
        ButterKnife.unbind(this);
    }
}
