/*
 * Shows the current user's groups in a list, with a search box and swipe-to-refresh. The root view
 * is inflated once and cached. Later onCreateView calls detach it from any old parent and return
 * it, with no new load. Each successful list reply builds a new adapter on the recycler through
 * getFragmentViews. Tapping a row opens the detail screen with that group's id. lazyLoad only
 * marks the data as loaded once the view is ready.
 */
package com.ixtatix.android.ola_android.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.adapter.CommunityAdapter;
import com.ixtatix.android.ola_android.been.CommunityBeen;
import com.ixtatix.android.ola_android.model.CoreCommunityListModel;
import com.ixtatix.android.ola_android.ui.CommunityDetailActivity;
import com.ixtatix.android.ola_android.ui.SearchCommunityActivity;
import com.ixtatix.android.ola_android.ui.views.MultiSwipeRefreshLayout;
import com.ixtatix.android.ola_android.util.CommunityListItemDecoration;
import com.ixtatix.android.ola_android.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class FamilyGroupChooseFragment extends ChooseBaseFragment {
    /**
     * The key under which newInstance stores the index in the arguments bundle; onCreateView reads
     * it back.
     */
    private final static String FRAGMENT_INDEX = "fragment_index";
    private final int FIRST_FRAGMENT = 0;
    private final int SECOND_FRAGMENT = 1;

    private MultiSwipeRefreshLayout mRefreshLayout;
    private View mFragmentView;
    private EditText mEdtSearch;
    /**
     * Stays -1 when the fragment was created without arguments.
     */
    private int mCurIndex = -1;
    /**
     * Set to true once the view is built; lazyLoad checks it before doing anything.
     */
    private boolean isPrepared;
    private boolean mHasLoadedOnce;

    private TextView community_title;
    private TextView bar_text;
    private ArrayList<CommunityBeen> mCommunityBeenList = new ArrayList<>();
    private CommunityAdapter mCommunityAdapter;
    private RecyclerView mCommunityRecycle;

    public static FamilyGroupChooseFragment newInstance(int index) {
        Bundle bundle = new Bundle();
        bundle.putInt(FRAGMENT_INDEX, index);
        FamilyGroupChooseFragment fg = new FamilyGroupChooseFragment();
        fg.setArguments(bundle);
        return fg;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built and the first load started only on the first call. Later calls reuse
        // the cached view.
        if (mFragmentView == null) {
            mFragmentView = inflater.inflate(R.layout.fragment_family_choose, container, false);
            Bundle bundle = getArguments();
            if (bundle != null) {
                mCurIndex = bundle.getInt(FRAGMENT_INDEX);
            }
            isPrepared = true;
            mRefreshLayout = (MultiSwipeRefreshLayout) mFragmentView.findViewById(R.id.family_choose_swipe_refresh);
            mEdtSearch = (EditText) mFragmentView.findViewById(R.id.fragment_family_edt_search);
            mEdtSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The soft keyboard is hidden before the search screen opens.
                    DisplayUtils.hideSoftInput(getActivity());
                    Intent intent = new Intent(getActivity(), SearchCommunityActivity.class);
                    startActivity(intent);
                }
            });
            mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    mRefreshLayout.setRefreshing(true);
                    loadData();
                }
            });
            loadData();
        }
        // 缓存的mFragmentView需要判断是否已经被加过parent
        ViewGroup parent = (ViewGroup) mFragmentView.getParent();
        // A view can have only one parent, so adding one that is still attached would throw
        // IllegalStateException.
        if (parent != null) {
            parent.removeView(mFragmentView);
        }
        return mFragmentView;
    }

    private void loadData() {
        // The list is requested for the user returned by getCoreUser.
        mCoreApiFactory.getCommunityApi().getCommunityList(getCoreUser().getUserId(), new Callback<CoreCommunityListModel>() {
            @Override
            public void onResponse(Response<CoreCommunityListModel> response, Retrofit retrofit) {
                // An answer that comes after the fragment left its activity is not shown.
                if (response.isSuccess() && response.body().success && getActivity() != null) {
                    mCommunityBeenList.clear();
                    // clear empties the old list, which the previous adapter still holds, and then
                    // the field is pointed at the newly received list.
                    mCommunityBeenList = response.body().getObj();
                    getFragmentViews(mFragmentView,mCommunityBeenList);
                }
                // The spinner stops even when the reply is not a success or the fragment has left
                // its activity.
                mRefreshLayout.setRefreshing(false);
            }
            @Override
            public void onFailure(Throwable t) {
                mRefreshLayout.setRefreshing(false);
            }
        });

    }


    /**
     * 视图准备好后只标记一次已加载。
     */
    @Override
    protected void lazyLoad() {
        // Nothing happens before the view exists or after one load has been marked.
        if (!isPrepared || mHasLoadedOnce) {
            return;
        }
        new AsyncTask<Void, Void, Boolean>() {

            @Override
            protected Boolean doInBackground(Void... voids) {
                return true;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(Boolean result) {
                // The flag is set on the main thread after the background step returns true.
                mHasLoadedOnce = true;
            }
        }.execute();
    }

    /**
     * The recycler is looked up again in the given view on each call. A new adapter is built over
     * the given list, replacing the one from the previous load.
     */
    private void getFragmentViews(View view,final List<CommunityBeen> list) {
        final Context context = getContext();
        mCommunityRecycle = (RecyclerView)view.findViewById(R.id.fragment_family_recyclerview);
        mCommunityRecycle.setFocusable(false);
        mCommunityRecycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        mCommunityAdapter = new CommunityAdapter(context,list,defaultCommunityCircleOptions,screenWidth);
        // The list keeps its divider from the first load, so a reload adds none.
        if (mCommunityRecycle.getItemDecorationCount() == 0) {
            mCommunityRecycle.addItemDecoration(new CommunityListItemDecoration(context, LinearLayoutManager.VERTICAL, R.drawable.adapter_community_divider));
        }
        mCommunityRecycle.setAdapter(mCommunityAdapter);
        mCommunityAdapter.setOnTextClickLitener(new CommunityAdapter.OnTextClickLitener() {
            @Override
            public void onTextClick(View view, int position) {
                Intent intent = new Intent(getActivity(), CommunityDetailActivity.class);
                // The list captured here is the one the adapter shows, so the clicked position
                // picks the matching group id.
                intent.putExtra("postBarId",list.get(position).getId());
                startActivity(intent);
            }
        });
    }
}
