/*
 * Searches articles by keyword within one board, whose id arrives in the starting intent as
 * postBarId, and shows the hits in a RecyclerView. Tapping Search trims the input, clears the
 * shown rows and sends the keyword and board id to the community API. A successful response
 * appends its list and redraws. Tapping a row opens ArticleDetailActivity with that article's id
 * and closes this screen, while a network failure changes nothing.
 */
package com.ixtatix.android.ola_android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.adapter.BasicAdapter;
import com.ixtatix.android.ola_android.adapter.SearchArticleAdapter;
import com.ixtatix.android.ola_android.been.ArticleBean;
import com.ixtatix.android.ola_android.model.CoreArticleListModel;
import com.ixtatix.android.ola_android.util.CommunityListItemDecoration;
import com.ixtatix.android.ola_android.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit.Response;
import retrofit.Retrofit;

/**
 * 话题标签搜索文章
 */
public class SearchArticleActivity extends BaseActivity implements View.OnClickListener, BasicAdapter.OnItemClickListener {
    @Bind(R.id.search_community_back)
    ImageView mImgBack;
    @Bind(R.id.search_community_del)
    ImageView mImgDel;
    @Bind(R.id.search_community_txt_search)
    TextView mTxtSearch;
    @Bind(R.id.search_community_edt_content)
    EditText mEdtContent;
    @Bind(R.id.search_community_list_show)
    RecyclerView mRecyclerShow;
    private SearchArticleAdapter mSearchAdapter;

    /**
     * Holds only the most recent response list. It stays null until the first successful search.
     * Rows are opened from mListAllBean, which can hold more than one response.
     */
    private List<ArticleBean> mListBean;
    private List<ArticleBean> mListAllBean = new ArrayList<>();
    /**
     * Board id sent with every search. getStringExtra returns null when the intent has no
     * postBarId extra, which replaces this initial value.
     */
    private String mPostBarId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_community);
        ButterKnife.bind(this);
        mPostBarId = getIntent().getStringExtra("postBarId");
        mImgBack.setOnClickListener(this);
        mImgDel.setOnClickListener(this);
        mTxtSearch.setOnClickListener(this);

        mRecyclerShow.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mRecyclerShow.setFocusable(false);
        // The adapter shares mListAllBean, so clearing or appending to that list, followed by
        // notifyDataSetChanged, updates the rows.
        mSearchAdapter = new SearchArticleAdapter(getApplicationContext(), mListAllBean);
        mSearchAdapter.setOnItemClick(this);
        mRecyclerShow.addItemDecoration(new CommunityListItemDecoration(getApplicationContext(), LinearLayoutManager.VERTICAL, R.drawable.adapter_community_divider));
        mRecyclerShow.setAdapter(mSearchAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_community_back:
                finish();
                break;
            case R.id.search_community_txt_search:
                // Whitespace at both ends is trimmed, so input of only spaces counts as empty and
                // shows a prompt instead of searching.
                String content = mEdtContent.getText().toString().trim();
                if (content.isEmpty()) {
                    ToastHelper.get(getApplicationContext()).showShort("请输入查询关键词");
                } else {
                    // Old results are dropped before the request, and the list is redrawn empty
                    // at once, so a failed search shows no stale rows.
                    mListAllBean.clear();
                    mSearchAdapter.notifyDataSetChanged();
                    loadData(content);
                }
                break;
            case R.id.search_community_del:
                // Clears only the input box; the result rows stay on screen.
                mEdtContent.setText("");
                break;
        }
    }

    @Override
    public void onItemClickListener(int position) {
        Intent intent = new Intent(this, ArticleDetailActivity.class);
        // position indexes mListAllBean, the adapter's list, and that article's id goes out as
        // postId.
        intent.putExtra("postId", mListAllBean.get(position).getId());
        startActivity(intent);
        finish();
    }

    private void loadData(String key) {
        // The request is asynchronous and its result arrives in the callback. Each search clears
        // the rows before sending, so if two requests are in flight, both responses append to the
        // same list.
        mCoreApiFactory.getCommunityApi().searchArticle(key, mPostBarId, new retrofit.Callback<CoreArticleListModel>() {
            @Override
            public void onResponse(Response<CoreArticleListModel> response, Retrofit retrofit) {
                // Both the HTTP status and the body's own success flag must hold; any other
                // response leaves the list as it is.
                if (response.isSuccess() && response.body().success) {
                    mListBean = response.body().getObj();
                    // An empty result shows a short no-data toast, and still goes through addAll
                    // and the redraw.
                    if (mListBean.size() == 0) {
                        ToastHelper.get(getApplicationContext()).showShort("无相关数据!");
                    }
                    mListAllBean.addAll(mListBean);
                    mSearchAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
    }
}
