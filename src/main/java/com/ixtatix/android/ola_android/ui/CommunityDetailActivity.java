/*
 * Shows one community: a header with its name, member and post counts, avatar and join button,
 * then a paged list of its articles, plus a right-side drawer of community actions. onCreate reads
 * the community id from the launching intent, then loadDetailData fills the header and loadData
 * fetches the first page. Both callbacks stop the refresh spinner and clear the shared isLoading
 * flag. onScroll records the last visible row, and onScrollStateChanged moves the mUntil cursor to
 * the last article and loads again. Each new page is appended, and pull-to-refresh resets mUntil
 * to 0 so the list is replaced.
 */
package com.ixtatix.android.ola_android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.adapter.CommunityDetailAdapters;
import com.ixtatix.android.ola_android.been.ArticleBean;
import com.ixtatix.android.ola_android.been.CommunityBeen;
import com.ixtatix.android.ola_android.model.CoreArticleListModel;
import com.ixtatix.android.ola_android.model.CoreBase;
import com.ixtatix.android.ola_android.model.CoreCommunityModel;
import com.ixtatix.android.ola_android.ui.views.GestureActivity;
import com.ixtatix.android.ola_android.ui.views.MultiSwipeRefreshLayout;
import com.ixtatix.android.ola_android.util.LogUtils;
import com.ixtatix.android.ola_android.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class CommunityDetailActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener, CommunityDetailAdapters.OnImageClickListener {
    private static final String TAG = LogUtils.makeLogTag("CommunityDetailActivity");
    @Bind(R.id.community_detail_fab)
    FloatingActionButton mFab;
    @Bind(R.id.community_detail_refresh)
    MultiSwipeRefreshLayout mRefreshLayout;
    @Bind(R.id.fragment_article_recyclerview)
    ListView mArticleListView;

    /**
     * Header views live in the inflated header rather than in the activity layout, so
     * initViews(View) assigns them instead of the binder.
     */
    TextView mTxtName;
    TextView mTxtAttention;
    TextView mTxtArtNum;
    TextView mTxtGoScore;
    TextView mTxtGoShop;
    TextView mTxtMark;
    ImageView mImgAvar;
    ImageView mImgBack;
    ImageView mImgSetting;

    @Bind(R.id.include_setting_edt_search)
    EditText mEdtSearch;
    @Bind(R.id.include_setting_essence)
    TextView mTxtEssence;
    @Bind(R.id.include_setting_doc)
    TextView mTxtDoc;
    @Bind(R.id.include_setting_history)
    TextView mTxtHistory;
    @Bind(R.id.include_setting_msg)
    TextView mTxtMsg;
    @Bind(R.id.include_setting_admin)
    TextView mTxtAdmin;
    @Bind(R.id.include_setting_assistant)
    TextView mTxtAssistant;
    @Bind(R.id.drawerLayout_root)
    DrawerLayout mDrawerLayoutRoot;
    @Bind(R.id.include_setting_root)
    LinearLayout mLinearRoot;

    private CommunityDetailAdapters mDetailAdapters;
    /**
     * Holds only the most recently received page, replaced on each successful article response.
     */
    private List<ArticleBean> mArticleList = new ArrayList<ArticleBean>();
    /**
     * All loaded articles. The adapter was given this list, so it is only changed in place (clear,
     * addAll, add) and never reassigned.
     */
    private List<ArticleBean> mArticleAllList = new ArrayList<ArticleBean>();
    /**
     * Paging cursor sent with the article request. At 0 it asks for the first page and makes
     * loadData replace the list; any other value is the sortVal of the last loaded article.
     */
    private double mUntil = 0;
    /**
     * List position of the last visible row, header included, written by onScroll and compared
     * with the adapter count when scrolling stops.
     */
    int lastVisibleIndex;
    /**
     * Set while a load is pending so that stopping at the bottom again does not start a second
     * page request. Every load callback clears it.
     */
    private boolean isLoading = false;
    private String mPostBarId;
    private final int REQUEST_CODE = 1001;
    /**
     * Join state from the server: 2 means joined and makes the mark button leave. Any other value,
     * starting at 1, makes it join.
     */
    private int mJoinStatus = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind. mPostBarId must be read before the two
        // loads because both requests send it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_detail_all);
        ButterKnife.bind(this);
        mPostBarId = getIntent().getStringExtra("postBarId");
        initViews();
        loadDetailData();
        loadData();
    }

    private void initViews() {
        // The header is added before setAdapter, which older ListView versions require.
        // initViews(view) runs before the listeners below are set on the header's views, which
        // would otherwise still be null.
        mArticleListView.setFocusable(false);
        mDetailAdapters = new CommunityDetailAdapters(getApplicationContext(), mArticleAllList, defaultCommunityCircleOptions, rectangleOptions, screenWidth);
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.include_item_community_header, null);
        mArticleListView.addHeaderView(view);
        initViews(view);
        mArticleListView.setAdapter(mDetailAdapters);
        mArticleListView.setOnScrollListener(this);
        mDetailAdapters.setOnImageClickListener(this);

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The scroll listener is re-attached because loadData detaches it once a page
                // comes back empty. Resetting mUntil to 0 makes the coming response replace the
                // list rather than append to it.
                mRefreshLayout.setRefreshing(true);
                mArticleListView.setOnScrollListener(CommunityDetailActivity.this);
                mUntil = 0;
                isLoading = true;
                loadDetailData();
                loadData();
            }
        });

        mArticleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the header view
                if (position != 0) {
                    // position counts the header row, so a tap at position 3 opens the article at
                    // index 2.
                    int itemPosition = position - 1;
                    Intent intent = new Intent(getApplicationContext(), ArticleDetailActivity.class);
                    intent.putExtra("postId", mArticleAllList.get(itemPosition).getId());
                    startActivity(intent);
                }
            }
        });
        mTxtGoScore.setOnClickListener(this);
        mTxtGoShop.setOnClickListener(this);
        mTxtMark.setOnClickListener(this);
        mFab.setOnClickListener(this);
        mImgBack.setOnClickListener(this);
        mImgSetting.setOnClickListener(this);
        mTxtAdmin.setOnClickListener(this);
        mTxtEssence.setOnClickListener(this);
        mTxtDoc.setOnClickListener(this);
        mTxtHistory.setOnClickListener(this);
        mTxtMsg.setOnClickListener(this);
        mTxtAssistant.setOnClickListener(this);
        mEdtSearch.setOnClickListener(this);
        mLinearRoot.setOnClickListener(this);
    }

    private void initViews(View v) {
        mTxtName = (TextView) v.findViewById(R.id.community_detail_name);
        mTxtAttention = (TextView) v.findViewById(R.id.community_detail_attention);
        mTxtArtNum = (TextView) v.findViewById(R.id.community_detail_art_num);
        mImgAvar = (ImageView) v.findViewById(R.id.community_detail_img_avar);
        mTxtGoScore = (TextView) v.findViewById(R.id.community_detail_go);
        mTxtGoShop = (TextView) v.findViewById(R.id.community_detail_shop);
        mTxtMark = (TextView) v.findViewById(R.id.community_detail_mark);
        mImgBack = (ImageView) v.findViewById(R.id.community_detail_img_back);
        mImgSetting = (ImageView) v.findViewById(R.id.community_detail_img_setting);
    }

    @Override
    public void onClick(View v) {
        // Posting, joining and applying for a role need a logged-in user; otherwise only a short
        // toast is shown.
        switch (v.getId()) {
            case R.id.community_detail_fab:
                if (getCoreUser().isLogin()) {
                    Intent intent = new Intent(getApplicationContext(), SendArticleActivity.class);
                    intent.putExtra("postBarId", mPostBarId);
                    // Started for a result so onActivityResult can put the new article at the top
                    // without reloading.
                    startActivityForResult(intent, REQUEST_CODE);
                } else {
                    ToastHelper.get(getApplicationContext()).showShort("登录失效！");
                }
                break;
            case R.id.community_detail_img_back:
                finish();
                break;
            case R.id.community_detail_img_setting:
                mDrawerLayoutRoot.openDrawer(Gravity.RIGHT);
                break;
            case R.id.community_detail_mark:
                if (getCoreUser().isLogin()) {
                    if (mJoinStatus == 2) {
                        attentionCancel(); //取消关注
                    } else {
                        attention(); // 关注
                    }
                } else {
                    ToastHelper.get(getApplicationContext()).showShort("登录失效！");
                }
                break;
            case R.id.include_setting_edt_search:
                Intent searchIntent = new Intent(getApplicationContext(), SearchArticleActivity.class);
                searchIntent.putExtra("postBarId", mPostBarId);
                startActivity(searchIntent);
                break;
            case R.id.include_setting_admin:
                if (getCoreUser().isLogin()) {
                    Intent adminIntent = new Intent(getApplicationContext(), ApplyActivity.class);
                    adminIntent.putExtra("postBarId", mPostBarId);
                    // ApplyActivity gets type 1 from this entry and type 2 from the assistant
                    // entry below, with the same community id.
                    adminIntent.putExtra("type", 1);
                    startActivity(adminIntent);
                } else {
                    ToastHelper.get(getApplicationContext()).showShort("登录失效！");
                }
                break;
            case R.id.include_setting_assistant:
                if (getCoreUser().isLogin()) {
                    Intent assistantIntent = new Intent(getApplicationContext(), ApplyActivity.class);
                    assistantIntent.putExtra("postBarId", mPostBarId);
                    assistantIntent.putExtra("type", 2);
                    startActivity(assistantIntent);
                } else {
                    ToastHelper.get(getApplicationContext()).showShort("登录失效！");
                }
                break;
        }
    }

    /**
     * Requests the page after mUntil. A successful page replaces the list when mUntil is 0 and is
     * appended otherwise. An empty page removes the scroll listener so no further pages are
     * requested until a refresh re-attaches it. Whatever the outcome, the spinner stops and
     * isLoading is cleared.
     */
    private void loadData() {
        mCoreApiFactory.getCommunityApi().getAllArticleList(mPostBarId, mUntil, new Callback<CoreArticleListModel>() {
            @Override
            public void onResponse(Response<CoreArticleListModel> response, Retrofit retrofitClient) {
                if (response.isSuccess() && response.body().success) {
                    mArticleList = response.body().getObj();
                    if (mUntil == 0) {
                        mArticleAllList.clear();
                    }
                    mArticleAllList.addAll(mArticleList);
                    mDetailAdapters.notifyDataSetChanged();
                    if (mArticleList.size() == 0) {
                        mArticleListView.setOnScrollListener(null);
                    }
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

    /**
     * Fills the header from the community record and takes the user's join state from it. It also
     * stops the spinner and clears isLoading, so during a refresh whichever of the two requests
     * answers first ends the spinner.
     */
    private void loadDetailData() {
        mCoreApiFactory.getCommunityApi().getCommunityDetailList(mPostBarId, getCoreUser().getUserId(), new Callback<CoreCommunityModel>() {
            @Override
            public void onResponse(Response<CoreCommunityModel> response, Retrofit retrofitClient) {
                if (response.isSuccess() && response.body().success) {
                    CommunityBeen bean = response.body().getObj();
                    mTxtName.setText(bean.getName());
                    mTxtAttention.setText(bean.getMemberCount() + "");
                    mTxtArtNum.setText(bean.getPostCount() + "");
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Square avatar a quarter of the screen wide: with a screenWidth of 1080,
                    // width and height are both 270.
                    int widths = screenWidth / 4;
                    lp.width = widths;
                    lp.height = widths;
                    mImgAvar.setScaleType(ImageView.ScaleType.FIT_XY);
                    mImgAvar.setLayoutParams(lp);
                    ImageLoader.getInstance().displayImage(bean.getLogoImg(), mImgAvar, defaultCommunityCircleOptions);
                    mJoinStatus = bean.getJoinStatus();
                    // Only the joined state changes the button text; otherwise the text from the
                    // layout stays.
                    if (mJoinStatus == 2) {
                        mTxtMark.setText(getResources().getString(R.string.community_detail_mark));
                    }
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

    /**
     * Only a successful reply switches the button text and sets mJoinStatus to 2. A failure leaves
     * both unchanged and shows nothing.
     */
    private void attention() {
        mCoreApiFactory.getCommunityApi().join(mPostBarId, getCoreUser().getUserId(), new Callback<CoreBase>() {
            @Override
            public void onResponse(Response<CoreBase> response, Retrofit retrofitClient) {
                if (response.isSuccess() && response.body().success) {
                    mTxtMark.setText(getResources().getString(R.string.community_detail_mark));
                    ToastHelper.get(getApplicationContext()).showShort("关注成功!");
                    mJoinStatus = 2;
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    private void attentionCancel() {
        // This call takes the user id before the community id, the reverse order of join. Only a
        // successful reply resets mJoinStatus to 1.
        mCoreApiFactory.getCommunityApi().leave(getCoreUser().getUserId(), mPostBarId, new Callback<CoreBase>() {
            @Override
            public void onResponse(Response<CoreBase> response, Retrofit retrofitClient) {
                if (response.isSuccess() && response.body().success) {
                    mTxtMark.setText(getResources().getString(R.string.community_detail_no_mark));
                    ToastHelper.get(getApplicationContext()).showShort("取消关注成功!");
                    mJoinStatus = 1;
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // List positions include the header at 0. With 10 articles the last one sits at position
        // 10, so stopping with rows 5 to 10 visible gives 5 + 6 - 1 = 10, which matches a count of
        // 10 if the adapter counts one row per article.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastVisibleIndex == mDetailAdapters.getCount()) {
            // The isEmpty check keeps the cursor from reading a last element that does not exist.
            if (! isLoading && !mArticleAllList.isEmpty()) {
                isLoading = true;
                // The next page starts after the last loaded article's sortVal, so mUntil is no
                // longer 0 and loadData appends.
                mUntil = mArticleAllList.get(mArticleAllList.size() - 1).getSortVal();
                loadData();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the posting screen started with REQUEST_CODE counts. The
        // returned article goes to index 0, so it shows first, just below the header.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            mArticleAllList.add(0,(ArticleBean) data.getSerializableExtra("article"));
            mDetailAdapters.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onImageClick(String url) {
        Intent intent = new Intent(this, GestureActivity.class);
        intent.putExtra("url",url);
        startActivity(intent);
    }
}
