/*
 * Shows one post bar's discussion list in a RecyclerView, and the index argument chooses the
 * normal (0) or hot (1) variant. The view is inflated once and kept. That first onCreateView reads
 * the arguments and starts the network fetch, and the fetch's answer stores the list and binds it
 * through setView. lazyLoad, called by the parent class, binds the stored list once more after a
 * short background pause, at most once per fragment. Tapping a row opens ArticleDetailActivity for
 * that row's article.
 */
package com.ixtatix.android.ola_android.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.adapter.ArticleListAdapter;
import com.ixtatix.android.ola_android.adapter.BasicAdapter;
import com.ixtatix.android.ola_android.been.ArticleBean;
import com.ixtatix.android.ola_android.model.CoreArticleListModel;
import com.ixtatix.android.ola_android.ui.ArticleDetailActivity;
import com.ixtatix.android.ola_android.util.CommunityListItemDecoration;
import com.ixtatix.android.ola_android.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * 全部讨论、热门讨论界面Fragment
 */
public class ArticleFragment extends ChooseBaseFragment implements BasicAdapter.OnItemClickListener {


    /**
     * Set once the view has been inflated; lazyLoad does nothing before then.
     */
    private boolean isPrepared;
    /**
     * Set after lazyLoad's first bind, so later calls to lazyLoad return at once.
     */
    private boolean mHasLoadedOnce;

    private final static String ARTICLE_INDEX = "article_index";
    private final static String POST_BAR_ID= "postBarId";

    private String mPostBarId;

    private List<ArticleBean> mArticleList = new ArrayList<>();
    private ArticleListAdapter mArticleListAdapter;
    @Bind(R.id.fragment_article_recyclerview)
    RecyclerView mArticleRecyclerview;

    /**
     * Stays -1 when there are no arguments, and then setView binds nothing.
     */
    private int mCurIndex = -1;

    /**
     * Kept across view recreation so the list and its adapter are not rebuilt each time the
     * fragment's view comes back.
     */
    private View mFragmentView = null;

    public ArticleFragment() {
    }

    private final int NORMAL_FRAGMENT = 0;
    private final int HOT_FRAGMENT = 1;
    private double mUntil = 0;

    /**
     * setView compares the index with NORMAL_FRAGMENT and HOT_FRAGMENT, so any other value shows
     * no list.
     */
    public static ArticleFragment newInstance(int index, String postBarId) {
        Bundle args = new Bundle();
        args.putInt(ARTICLE_INDEX, index);
        args.putString(POST_BAR_ID, postBarId);
        ArticleFragment fragment = new ArticleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (mFragmentView == null) {
            mFragmentView = inflater.inflate(R.layout.fragment_article_list, container, false);

            Bundle args = getArguments();

            if (args != null) {
                mCurIndex = args.getInt(ARTICLE_INDEX);
                mPostBarId = args.getString(POST_BAR_ID);
            }

            isPrepared = true;//界面初始化完毕
            loadData();
        }
        // onDestroyView unbinds the kept view, so it is bound again on every call.
        ButterKnife.bind(this, mFragmentView);

        // A kept view may still be attached to the container of an earlier view. Android refuses
        // to add a view that already has a parent, so the view is detached first.
        ViewGroup parent = (ViewGroup) mFragmentView.getParent();
        if (parent != null) {
            parent.removeView(mFragmentView);
        }

        return mFragmentView;
    }

    private void loadData() {
        // mUntil is always 0 here. The list is replaced only when both the HTTP status and the
        // body's success flag are true; a failure leaves the previous list in place.
        mCoreApiFactory.getCommunityApi().getAllArticleList(mPostBarId, mUntil, new Callback<CoreArticleListModel>() {
            @Override
            public void onResponse(Response<CoreArticleListModel> response, Retrofit retrofit) {
                if (response.isSuccess()) {
                    if (response.body().success) {
                        // The stored list is the same object that is handed to the adapter and
                        // read by onItemClickListener.
                        mArticleList = response.body().getObj();
                        setView();
                    }

                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });

    }

    private void setView(){
        // An answer that comes while the view is unbound only keeps the list for lazyLoad.
        if (mArticleRecyclerview == null) {
            return;
        }
        switch (mCurIndex) {
            case NORMAL_FRAGMENT:
                getFragmentViews(mArticleList);
                break;
            case HOT_FRAGMENT:
                // The hot variant empties the fetched list before binding, so it shows no rows and
                // taps have nothing to look up.
                mArticleList.clear();
                getFragmentViews(mArticleList);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a fresh layout manager and adapter on each call. The adapter gets the base class's
     * squareOptions and screenWidth, which are set in onAttach.
     */
    private void getFragmentViews(List<ArticleBean> list) {

        Context context = getContext();

        mArticleRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        mArticleRecyclerview.setFocusable(false);

        mArticleListAdapter = new ArticleListAdapter(context, list,squareOptions,screenWidth);
        mArticleListAdapter.setOnItemClick(ArticleFragment.this);
        // The list keeps its divider from the first call, so a later one adds none.
        if (mArticleRecyclerview.getItemDecorationCount() == 0) {
            mArticleRecyclerview.addItemDecoration(new CommunityListItemDecoration(context, LinearLayoutManager.VERTICAL, R.drawable.adapter_community_divider));
        }
        mArticleRecyclerview.setAdapter(mArticleListAdapter);

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        ButterKnife.unbind(this);
    }


    @Override
    protected void lazyLoad() {

        if (isPrepared) {
            if (mHasLoadedOnce) {//避免多次加载
                return;
            } else {
                // doInBackground sleeps 20 ms off the main thread. onPostExecute then runs on the
                // main thread, where touching the list view is allowed.
                new AsyncTask(){

                    @Override
                    protected Object doInBackground(Object[] params) {
                        try {
                            Thread.sleep(20);
                            LogUtils.LOGE("AsyncTask","AsyncTask");
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        return true;
                    }
                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                    }

                    @Override
                    protected void onPostExecute(Object o) {
                        setView();
                        mHasLoadedOnce = true;
                    }
                }.execute();
            }
        }
    }

    @Override
    public void onItemClickListener(int position) {
        Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
        // The position is an index into mArticleList, so it must match the list the adapter shows.
        // The article id goes out as the postId extra.
        intent.putExtra("postId", mArticleList.get(position).getId());
        startActivity(intent);
    }
}
