/*
 * Searches communities by keyword and lists the matches in a RecyclerView, using the same layout
 * and flow as the article search screen. Tapping Search trims the input, clears the shown rows and
 * asks the community API with the keyword alone. A successful response appends its list and
 * redraws. Tapping a row opens CommunityDetailActivity for that community and closes this screen,
 * while a network failure changes nothing.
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
import com.ixtatix.android.ola_android.adapter.SearchAdapter;
import com.ixtatix.android.ola_android.been.CommunityBeen;
import com.ixtatix.android.ola_android.model.CoreCommunityListModel;
import com.ixtatix.android.ola_android.util.CommunityListItemDecoration;
import com.ixtatix.android.ola_android.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit.Response;
import retrofit.Retrofit;

/**
 * 话题标签搜索话题
 */
public class SearchCommunityActivity extends BaseActivity implements View.OnClickListener, BasicAdapter.OnItemClickListener {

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
    private SearchAdapter mSearchAdapter;

    /**
     * Holds only the latest response list, and stays null until the first successful search.
     */
    private List<CommunityBeen> mListBean;
    /**
     * The rows shown, shared with the adapter; it is only cleared and added to, never reassigned.
     */
    private List<CommunityBeen> mListAllBean = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_community);
        ButterKnife.bind(this);

        mImgBack.setOnClickListener(this);
        mImgDel.setOnClickListener(this);
        mTxtSearch.setOnClickListener(this);

        mRecyclerShow.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mRecyclerShow.setFocusable(false);
        // Besides the shared row list, the adapter receives screenWidth and squareOptions, which
        // it may use to size rows or load images.
        mSearchAdapter = new SearchAdapter(getApplicationContext(), mListAllBean, screenWidth, squareOptions);
        mSearchAdapter.setOnItemClick(this);
        mRecyclerShow.addItemDecoration(new CommunityListItemDecoration(getApplicationContext(), LinearLayoutManager.VERTICAL, R.drawable.adapter_community_divider));
        mRecyclerShow.setAdapter(mSearchAdapter);
        // Lets the keyword box take focus, while the list above was made non-focusable.
        mEdtContent.setFocusable(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_community_back:
                finish();
                break;
            case R.id.search_community_txt_search:
                // Trimming makes input of only spaces count as empty, so it shows a prompt instead
                // of searching.
                String content = mEdtContent.getText().toString().trim();
                if (content.isEmpty()) {
                    ToastHelper.get(getApplicationContext()).showShort("请输入查询关键词");
                } else {
                    // Old results are dropped before the request, and from the screen too, so a
                    // failed search leaves no rows that are gone from the list.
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
        Intent intent = new Intent(this, CommunityDetailActivity.class);
        // The tapped community's id is sent under "postBarId", the same key SearchArticleActivity
        // reads as its board id. The position indexes the rows shown, mListAllBean.
        intent.putExtra("postBarId", mListAllBean.get(position).getId());
        startActivity(intent);
        finish();
    }

    private void loadData(String key) {
        // Unlike article search, this request carries only the keyword, with no board id. The
        // result arrives later in the callback.
        mCoreApiFactory.getCommunityApi().searchCommunity(key, new retrofit.Callback<CoreCommunityListModel>() {
            @Override
            public void onResponse(Response<CoreCommunityListModel> response, Retrofit retrofit) {
                // Both the HTTP status and the body's success flag must hold; any other response
                // leaves the list unchanged.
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
