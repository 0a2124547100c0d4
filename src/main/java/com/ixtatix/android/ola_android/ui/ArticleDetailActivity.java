/*
 * Shows one article with its paged comments, and lets the user like, collect, share and reply with
 * up to six attached pictures. onCreate binds the views, adds the article header to the comment
 * list and starts loadDetail and loadComments. Their Retrofit callbacks fill mArticleBean and
 * mListDataAll and clear the refreshing and isLoading flags. Scrolling to the list's end raises
 * mPageNum and loads the next page, while a refresh or the author-only toggle resets it to 1. A
 * reply first uploads any pictures through uploadPicture; sendComments then posts the text plus
 * img tags to the target held in mCommentsId, mReplyId and mReplyName, which setReplyTo and the
 * adapter callbacks set.
 */
package com.ixtatix.android.ola_android.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.adapter.ArticleCommentAdapter;
import com.ixtatix.android.ola_android.been.ArticleBean;
import com.ixtatix.android.ola_android.been.CorePostCommentBean;
import com.ixtatix.android.ola_android.been.PictureBean;
import com.ixtatix.android.ola_android.model.CoreArticleDetailModel;
import com.ixtatix.android.ola_android.model.CoreArticlePictureModel;
import com.ixtatix.android.ola_android.model.CoreBase;
import com.ixtatix.android.ola_android.model.CoreCommentSignalModel;
import com.ixtatix.android.ola_android.model.CoreCommentsListModel;
import com.ixtatix.android.ola_android.model.CoreMessage;
import com.ixtatix.android.ola_android.model.CoreUser;
import com.ixtatix.android.ola_android.model.CoreUserModel;
import com.ixtatix.android.ola_android.ui.views.AlbumViewPager;
import com.ixtatix.android.ola_android.ui.views.CustomChooseDialog;
import com.ixtatix.android.ola_android.ui.views.FilterImageView;
import com.ixtatix.android.ola_android.ui.views.LocalImageHelper;
import com.ixtatix.android.ola_android.ui.views.LoginDialog;
import com.ixtatix.android.ola_android.ui.views.MatrixImageView;
import com.ixtatix.android.ola_android.ui.views.MultiSwipeRefreshLayout;
import com.ixtatix.android.ola_android.util.AccountUtils;
import com.ixtatix.android.ola_android.util.DateUtils;
import com.ixtatix.android.ola_android.util.DisplayUtils;
import com.ixtatix.android.ola_android.util.LogUtils;
import com.ixtatix.android.ola_android.util.StringUtils;
import com.ixtatix.android.ola_android.util.ToastHelper;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * 文章详情
 */
public class ArticleDetailActivity extends BaseActivity implements View.OnClickListener, ArticleCommentAdapter.OnReplyClickListener,
        MatrixImageView.OnSingleTapListener, SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener, LoginDialog.LoginListener {
    /**
     * The bound fields are filled by ButterKnife.bind in onCreate from activity_article_detail, so
     * none of them may be used before that call.
     */
    @Bind(R.id.article_detail_img_back)
    ImageView mImgTitleBack;
    @Bind(R.id.article_detail_recycle)
    ListView mListView;
    @Bind(R.id.article_detail_img_add_pic)
    ImageView mImgAddPic;
    @Bind(R.id.article_detail_img_add_back)
    ImageView mImgBackTo;
    @Bind(R.id.article_detail_txt_send)
    TextView mArticleDetailTxtSend;
    @Bind(R.id.send_comments_add_pic)
    FilterImageView mFilterAddPic;
    @Bind(R.id.send_comments_pic_container)
    LinearLayout mPicContainer;
    @Bind(R.id.send_comments_scrollview)
    HorizontalScrollView mScrollview;
    @Bind(R.id.send_comments_album_viewpager)
    AlbumViewPager mAlbumViewpager;
    @Bind(R.id.header_bar_photo_back)
    ImageView mPhotoBack;
    @Bind(R.id.header_bar_photo_count)
    TextView mPhotoCount;
    @Bind(R.id.header_bar_photo_delete)
    ImageView mPhotoDelete;
    @Bind(R.id.send_comments_pagerview)
    FrameLayout mPagerView;
    @Bind(R.id.send_comments_content)
    EditText mContent;
    @Bind(R.id.article_detail_img_share)
    ImageView mImgShare;
    @Bind(R.id.article_detail_only_one)
    TextView mTxtOnly;
    @Bind(R.id.article_detail_txt_like)
    TextView mTxtLike;
    @Bind(R.id.article_detail_txt_comment)
    TextView mTxtComments;
    @Bind(R.id.article_detail_img_good)
    ImageView mImgGood;
    @Bind(R.id.article_detail_other)
    ImageView mImgOther;
    @Bind(R.id.article_detail_refresh)
    MultiSwipeRefreshLayout mRefreshLayout;
    /**
     * True while the picture strip (mScrollview) is shown. The add-picture button toggles it and
     * setReplyTo(false) resets it.
     */
    private boolean isShow = false;
    /**
     * The list handed to mAdapter, holding every loaded comment across pages. Changes to it are
     * followed by notifyDataSetChanged. It is cleared when page 1 arrives or when the author
     * filter is toggled.
     */
    private List<CorePostCommentBean> mListDataAll = new ArrayList<>();
    /**
     * Holds the local pictures chosen for the reply, in the same order as their thumbnails in
     * mPicContainer, so one index addresses both.
     */
    private List<LocalImageHelper.LocalFile> pictures = new ArrayList<>();//回复中的图片预览
    /**
     * Filled from upload responses and turned into img tags by sendComments; emptied once the
     * comment is sent.
     */
    private List<String> mPathList = new ArrayList<>();//回复中的图片

    /**
     * An empty string means a reply to the article itself; otherwise it holds the id of the
     * comment being answered. setReplyTo(true) resets it.
     */
    private String mCommentsId = "";
    /**
     * Read from the postId intent extra; every request in this activity is keyed on it.
     */
    private String mPostId;
    /**
     * The page of comments to load, starting at 1. loadComments replaces rather than appends when
     * it is 1.
     */
    private int mPageNum = 1;
    /**
     * Author filter used in author-only mode. It is taken from loadDetail's response and stays
     * null until that response arrives.
     */
    private String mAuthorName = null;
    /**
     * When true, loadComments asks only for comments by mAuthorName.
     */
    private boolean is_only_one = false;
    /**
     * Name and id of the reply's author being answered. Both are null when the reply goes to a
     * top-level comment or to the article.
     */
    private String mReplyName = null;
    private String mReplyId = null;
    /**
     * Stops onScrollStateChanged from starting a second page load. Every load callback clears it.
     */
    private boolean isLoading = false;
    private ArticleBean mArticleBean;
    /**
     * True when the reply goes to the article, so the new comment is appended to mListDataAll.
     * False when it goes into the nested list of mListDataAll at mParentPosition.
     */
    private boolean is_reply_all = true;
    private int mPosition = -1;
    /**
     * Index in mListDataAll of the top-level comment under which a sent reply is appended.
     */
    private int mParentPosition = -1;
    private ArticleCommentAdapter mAdapter;
    /**
     * Last visible list position, counting the header row. onScroll updates it.
     */
    private int lastVisibleIndex;
    /**
     * Menu opened from mImgOther. Its collect action is wired each time the menu is shown.
     */
    private CustomChooseDialog mChooseDialog;
    private int mLikeStatus = 0;//点赞状态 0 是未点赞 1是点赞
    /**
     * These header views live in the separately inflated list header, so initViews finds them by
     * id instead of ButterKnife.
     */
    TextView mArticleDetailTheme;
    ImageView mAuthorAvar;
    TextView mArticleDetailAuthorName;
    TextView mArticleDetailFloor;
    TextView mArticleDetailTime;
    WebView mArticleDetailWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_detail);
        // Binding must come before initListener, which sets listeners on the bound views.
        ButterKnife.bind(this);
        mPostId = getIntent().getStringExtra("postId");

        initListener();
        mAdapter = new ArticleCommentAdapter(getApplicationContext(), mListDataAll, screenWidth, defaultCommunityCircleOptions);
        mAdapter.onReplyListener(this);

        // The header is added before setAdapter, because older ListView versions reject
        // addHeaderView once an adapter is set.
        View v = LayoutInflater.from(getApplicationContext()).inflate(R.layout.include_item_acticle_header, null);
        mListView.addHeaderView(v);
        initViews(v);

        mListView.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshListener(this);
        mListView.setOnScrollListener(this);
        mImgOther.setOnClickListener(this);

        // Both requests run at once, and each callback clears the refresh spinner and isLoading
        // when it returns.
        loadDetail();
        loadComments();
        // Every permission in mPermissionList is requested in one go, with request code 100.
        ActivityCompat.requestPermissions(ArticleDetailActivity.this, mPermissionList, 100);
        mChooseDialog = new CustomChooseDialog(this);

    }

    /**
     * Finds the header views inside the inflated header v. SINGLE_COLUMN makes the WebView lay the
     * article's HTML out to the view's width.
     */
    private void initViews(View v) {
        mArticleDetailWebView = ((WebView) v.findViewById(R.id.article_detail_webView));
        WebSettings wSet = mArticleDetailWebView.getSettings();
        wSet.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mArticleDetailTheme = ((TextView) v.findViewById(R.id.article_detail_theme));
        mAuthorAvar = ((ImageView) v.findViewById(R.id.article_detail_author_avar));
        mArticleDetailAuthorName = ((TextView) v.findViewById(R.id.article_detail_author_name));
        mArticleDetailFloor = ((TextView) v.findViewById(R.id.article_detail_floor));
        mArticleDetailTime = ((TextView) v.findViewById(R.id.article_detail_time));
    }

    /**
     * Fetches the article for mPostId as the current user. On success it stores the article, keeps
     * the author name for the author-only filter and fills the header through setUI. Success or
     * failure, the spinner stops and isLoading is cleared.
     */
    private void loadDetail() {
        mCoreApiFactory.getCommunityApi().getArticleDetail(mPostId, getCoreUser().getUserId(), new Callback<CoreArticleDetailModel>() {
            @Override
            public void onResponse(Response<CoreArticleDetailModel> response, Retrofit retrofit) {
                // body() is read only after isSuccess, so an HTTP error skips setUI without
                // touching a missing body.
                if (response.isSuccess() && response.body().success) {
                    mArticleBean = response.body().getObj();
                    mAuthorName = response.body().getObj().getAuthor();
                    setUI();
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
     * The most recently received page. Its size decides whether paging goes on.
     */
    private List<CorePostCommentBean> mListData;

    /**
     * Loads page mPageNum of the comments, limited to the author's comments when is_only_one is
     * set.
     */
    private void loadComments() {
        String name = null;
        if (is_only_one) {
            name = mAuthorName;
        }
        mCoreApiFactory.getCommunityApi().getArticleCommentsDetail(mPostId, name, mPageNum, new Callback<CoreCommentsListModel>() {
            @Override
            public void onResponse(Response<CoreCommentsListModel> response, Retrofit retrofit) {
                if (response.isSuccess() && response.body().success) {
                    mListData = response.body().getObj();
                    // Page 1 replaces the list and later pages are appended. Example: after pages
                    // 1 and 2 of 20 comments each, mListDataAll holds 40; a refresh then loads
                    // page 1 and leaves 20.
                    if (mPageNum == 1) {
                        mListDataAll.clear();
                    }
                    mListDataAll.addAll(mListData);
                    mAdapter.notifyDataSetChanged();

                    // An empty page means there are no more comments. Removing the scroll listener
                    // stops the end of the list from asking for mPageNum plus one again; onRefresh
                    // and the author-only toggle attach it again.
                    if (mListData.size() == 0) {
                        mListView.setOnScrollListener(null);
                    }

                }

                // The toggle's background and text colour follow is_only_one, even when the
                // request failed.
                if (is_only_one) {
                    mTxtOnly.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_article_select));
                    mTxtOnly.setTextColor(getResources().getColor(R.color.white));
                } else {
                    mTxtOnly.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_article_normal));
                    mTxtOnly.setTextColor(getResources().getColor(R.color.main_normal_txt_color));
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
     * Sends clicks from the header and reply bar to onClick; mImgOther is wired in onCreate
     * instead. The delete icon is made visible here for the picture viewer.
     */
    private void initListener() {
        mImgTitleBack.setOnClickListener(this);
        mFilterAddPic.setOnClickListener(this);
        mImgAddPic.setOnClickListener(this);
        mImgBackTo.setOnClickListener(this);
        mArticleDetailTxtSend.setOnClickListener(this);
        mPhotoBack.setOnClickListener(this);
        mPhotoDelete.setOnClickListener(this);
        mPhotoDelete.setVisibility(View.VISIBLE);
        mAlbumViewpager.setOnPageChangeListener(pageChangeListener);
        mAlbumViewpager.setOnSingleTapListener(this);
        mImgShare.setOnClickListener(this);
        mImgGood.setOnClickListener(this);
        mTxtOnly.setOnClickListener(this);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.article_detail_img_back:
                // Clears the LocalImageHelper selection count and checked items, so the album
                // picker starts empty next time.
                pictures.clear();
                LocalImageHelper.getInstance().setCurrentSize(0);
                LocalImageHelper.getInstance().getCheckedItems().clear();
                finish();
                break;
            case R.id.article_detail_other:
                // The collect action is set after dialogShow on every open. It closes the dialog
                // and then calls collection.
                mChooseDialog.dialogShow();
                mChooseDialog.setTakeCollectionListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mChooseDialog.dialogDismiss();
                        collection();
                    }
                });
                break;
            case R.id.article_detail_only_one:
                // Toggling the author filter restarts paging at page 1 with an emptied list.
                is_only_one = !is_only_one;
                mListDataAll.clear();
                mPageNum = 1;
                // Attached again, as onRefresh does, in case an empty page removed it.
                mListView.setOnScrollListener(this);
                loadComments();
                break;
            case R.id.article_detail_img_share:
                SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]
                        {
                                SHARE_MEDIA.WEIXIN,
                                SHARE_MEDIA.WEIXIN_CIRCLE,
                                SHARE_MEDIA.SINA,
                                SHARE_MEDIA.QQ,
                                SHARE_MEDIA.QZONE,
                        };
                // umShareListener reports the outcome of the share panel: success, error or
                // cancel.
                new ShareAction(this).setDisplayList(displaylist)
                        .withText("这个文章写得很好，推荐给大家看看！")
                        .withTitle("看过来")
                        .withTargetUrl("http://www.baidu.com")
                        .setListenerList(umShareListener)
                        .open();

                break;
            case R.id.article_detail_img_good:
                // mLikeStatus picks the action: 0 sends a like, and any other value cancels the
                // like.
                if (mLikeStatus == 0) {
                    like();
                } else {
                    likeCancel();
                }
                break;
            case R.id.article_detail_img_add_pic:
                // Shows or hides the picture strip and flips isShow to match.
                if (isShow){
                    mScrollview.setVisibility(View.GONE);
                }else {
                    mScrollview.setVisibility(View.VISIBLE);
                }
                isShow = !isShow;
                break;
            case R.id.article_detail_img_add_back:
                setReplyTo(true, "");
                break;
            case R.id.article_detail_txt_send:
                // Sending needs a logged-in user. Otherwise the login dialog opens, and it calls
                // back login and getVerifyCode.
                if (getCoreUser().isLogin()) {
                    String content = mContent.getText().toString();
                    if (StringUtils.isEmpty(content) && pictures.isEmpty()) {
                        Toast.makeText(this, "请添写内容或至少添加一张图片", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // With pictures, the upload runs first and its callback calls sendComments, so
                    // the comment carries the uploaded addresses.
                    if (pictures.size() > 0) {
                        uploadPicture();//有图片的情况下请求图片地址
                    } else {
                        sendComments((byte) 1);//没有图片的情况
                    }
                    // Send stays disabled until setReplyTo or a failed upload or send enables it
                    // again, so a second tap cannot send twice.
                    mArticleDetailTxtSend.setEnabled(false);
                } else {
                    new LoginDialog(this).showLoginDialog();
                }
                break;
            case R.id.send_comments_add_pic:
                //直接进入选择照片页面
                Intent intent = new Intent(this, LocalAlbumActivity.class);
                // Request code 2 is the one handled in onActivityResult.
                startActivityForResult(intent, 2);
                break;

            case R.id.header_bar_photo_back:
            case R.id.header_bar_photo_count:
                hideViewPager();
                break;
            case R.id.header_bar_photo_delete:
                int index = mAlbumViewpager.getCurrentItem();//先删除ViewPager中的数据
                // pictures and the children of mPicContainer share indexes, so the same index is
                // removed from both below.
                pictures.remove(index);
                // Six pictures hide the add tile. Deleting one from six leaves five and shows it
                // again.
                if (pictures.size() == 6) {
                    mFilterAddPic.setVisibility(View.GONE);
                } else {
                    mFilterAddPic.setVisibility(View.VISIBLE);
                }
                // Removing the last picture closes the viewer.
                if (pictures.size() == 0) {
                    hideViewPager();
                }
                mPicContainer.removeView(mPicContainer.getChildAt(index));
                mPhotoCount.setText((mAlbumViewpager.getCurrentItem() + 1) + "/" + pictures.size());
                mAlbumViewpager.getAdapter().notifyDataSetChanged();
                // Keeps the LocalImageHelper count equal to pictures.size(), presumably so the
                // picker knows how many are already taken.
                LocalImageHelper.getInstance().setCurrentSize(pictures.size());
                break;
            default:
                // Thumbnails created in onActivityResult use this listener. The tapped view's
                // position among mPicContainer's children opens the viewer at that picture.
                if (v instanceof FilterImageView) {
                    for (int i = 0; i < mPicContainer.getChildCount(); i++) {
                        if (v == mPicContainer.getChildAt(i)) {
                            showViewPager(i);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Replaces the thumbnail strip with the pager at index and sets the counter; for example,
     * index 1 of 3 pictures shows 2/3. Over 200 ms the pager grows from 90% size and fades in from
     * 10% opacity around its centre.
     */
    private void showViewPager(int index) {
        mPagerView.setVisibility(View.VISIBLE);
        mPicContainer.setVisibility(View.GONE);
        mAlbumViewpager.setAdapter(mAlbumViewpager.new LocalViewPagerAdapter(pictures));
        mAlbumViewpager.setCurrentItem(index);
        mPhotoCount.setText((index + 1) + "/" + pictures.size());
          /*通过AnimationSet类实现组合变画*/
        AnimationSet set = new AnimationSet(true);
          /*ScaleAnimation为缩放渐变动画*/
        ScaleAnimation scale = new ScaleAnimation(0.9f, 1f, 0.9f, 1f,//初始X（倍数），结束X，初始Y，结束Y
                mPagerView.getWidth() / 2, mPagerView.getHeight() / 2);//缩放动起点
        scale.setDuration(200);
        set.addAnimation(scale);
          /*AlphaAnimation类实现透明度渐变动画*/
        AlphaAnimation alpha = new AlphaAnimation(0.1f, 1.0f);//初始到结束透明度
        alpha.setDuration(200);
        set.addAnimation(alpha);
        mPagerView.startAnimation(set);
    }

    /**
     * Brings the thumbnail strip back and runs the reverse 200 ms animation, shrinking the pager
     * to 90% and fading it to transparent. sendComments calls this after every server response.
     */
    private void hideViewPager() {
        mPagerView.setVisibility(View.GONE);
        mPicContainer.setVisibility(View.VISIBLE);
          /*通过AnimationSet类实现组合变画*/
        AnimationSet set = new AnimationSet(true);
          /*ScaleAnimation为缩放渐变动画*/
        ScaleAnimation scale = new ScaleAnimation(1f, 0.9f, 1f, 0.9f,//初始X（倍数），结束X，初始Y，结束Y
                mPagerView.getWidth() / 2, mPagerView.getHeight() / 2);//缩放动起点
        scale.setDuration(200);
        set.addAnimation(scale);
          /*AlphaAnimation类实现透明度渐变动画*/
        AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);//初始到结束透明度
        alpha.setDuration(200);
        set.addAnimation(alpha);
        mPagerView.startAnimation(set);
    }

    /**
     * Fills the header from mArticleBean and does nothing when it is null.
     */
    private void setUI() {
        if (mArticleBean != null) {
            mArticleDetailTheme.setText(mArticleBean.getSubject());
            mArticleDetailAuthorName.setText(mArticleBean.getAuthorName());
            mTxtComments.setText("阅读 " + mArticleBean.getReadCount());
            mTxtLike.setText("赞 " + mArticleBean.getLikeCount());
            mArticleDetailFloor.setText("第1楼");
            // createTime is turned into a long for DateUtils.showDate.
            mArticleDetailTime.setText(DateUtils.showDate(Long.valueOf(mArticleBean.getCreateTime())));

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The avatar is a square one sixth of the screen wide; for example, 180 px on a 1080
            // px screen.
            int width = screenWidth / 6;
            lp.width = width;
            lp.height = width;
            mAuthorAvar.setScaleType(ImageView.ScaleType.FIT_XY);
            mAuthorAvar.setLayoutParams(lp);
            ImageLoader.getInstance().displayImage(mArticleBean.getAuthorHeader(), mAuthorAvar, circleOptions);

            String desc = mArticleBean.getContent();
            if (desc != null) {
                // The article body is HTML rendered by the WebView. A null body leaves the WebView
                // as it was.
                mArticleDetailWebView.loadData(desc, "text/html;charset=UTF-8", null);
            }
            // The like icon follows the server's status, so the next tap on it sends the matching
            // like or cancel.
            mLikeStatus = mArticleBean.getLikeStatus();
            if (mLikeStatus == 0) {
                mImgGood.setImageDrawable(getResources().getDrawable(R.drawable.good_normal));
            } else {
                mImgGood.setImageDrawable(getResources().getDrawable(R.drawable.good_select));
            }

            //设置历史记录
            ArticleBean articleBean = new ArticleBean();
            articleBean.setId(mArticleBean.getId());
            articleBean.setSubject(mArticleBean.getSubject());
            articleBean.setPostName(mArticleBean.getPostName());
            articleBean.setSaveTime(System.currentTimeMillis());
            mDataBaseAction.addHistoryToDB(articleBean);
        }
    }

    /**
     * Reloads the article and page 1 of comments. The scroll listener is attached again in case an
     * empty page removed it, and isLoading blocks paging until a callback clears it.
     */
    @Override
    public void onRefresh() {
        mRefreshLayout.setRefreshing(true);
        mPageNum = 1;
        isLoading = true;
        mListView.setOnScrollListener(this);
        loadDetail();
        loadComments();
    }

    /**
     * Handles only RESULT_OK for request code 2. Each checked album item becomes a thumbnail, is
     * added to pictures, and is inserted before the container's last child, so that child stays at
     * the end.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.LOGE("---", "---");
        /** 选择照片完毕返回 */
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2:
                    List<LocalImageHelper.LocalFile> checkedItems = LocalImageHelper.getInstance().getCheckedItems();
                    for (int i = 0; i < checkedItems.size(); i++) {
                        // Each thumbnail is a square one third of the screen width less 30 px; for
                        // example, 330 px on a 1080 px screen, with a 10 px gap on its right.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth / 3 - 30, screenWidth / 3 - 30);
                        layoutParams.rightMargin = 10;
                        FilterImageView imageView = new FilterImageView(this);
                        imageView.setLayoutParams(layoutParams);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        ImageLoader.getInstance().displayImage(checkedItems.get(i).getThumbnailUri(),
                                new ImageViewAware(imageView), rectangleOptions, null, null);
                        imageView.setOnClickListener(this);
                        pictures.add(checkedItems.get(i));
                        // Hitting exactly six pictures hides the add tile.
                        if (pictures.size() == 6) {
                            mFilterAddPic.setVisibility(View.GONE);
                        } else {
                            mFilterAddPic.setVisibility(View.VISIBLE);
                        }
                        mPicContainer.addView(imageView, mPicContainer.getChildCount() - 1);
                        LocalImageHelper.getInstance().setCurrentSize(pictures.size());
                    }
                    // The selection is cleared once copied, so the next pick does not add the same
                    // items again.
                    checkedItems.clear();
                    LocalImageHelper.getInstance().setCurrentSize(pictures.size());
                    // Scrolling to the right end waits 50 ms, so it runs after the new thumbnails
                    // are laid out.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            mScrollview.fullScroll(View.FOCUS_RIGHT);
                        }
                    }, 50L);
                    LocalImageHelper.getInstance().getCheckedItems().clear();
                    break;
            }
        }
    }

    /**
     * Adapter callback for replying to the top-level comment at position. The reply goes to
     * comment id, and a sent reply is appended under that same position.
     */
    @Override
    public void onReplyBtnListener(int position, String name, String id) {
        setReplyTo(false, name);
        mCommentsId = id;
        // A reply to the comment itself answers no reply's author.
        mReplyId = null;
        mReplyName = null;
        mPosition = position;
        mParentPosition = position;
    }

    @Override
    public void onReplyToListener(int parentPosition, int position, String commentsId, String replyName, String replyId) {
        setReplyTo(false, replyName);
        mCommentsId = commentsId;
        mReplyId = replyId;
        mReplyName = replyName;
        mPosition = position;
        mParentPosition = parentPosition;
    }

    @Override
    public void onSingleTap() {
        hideViewPager();
    }

    @Override
    protected void onDestroy() {
        pictures.clear();
        LocalImageHelper.getInstance().setCurrentSize(0);
        LocalImageHelper.getInstance().getCheckedItems().clear();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (mPagerView.getVisibility() != View.VISIBLE) {
            finish();
        } else {
            hideViewPager();
        }
    }

    /**
     * Asks the server to collect mPostId for the user and shows the result as a toast. A network
     * failure shows nothing.
     */
    private void collection() {
        mCoreApiFactory.getCommunityApi().collection(getCoreUser().getUserId(), mPostId,
                new Callback<CoreBase>() {
                    @Override
                    public void onResponse(Response<CoreBase> response, Retrofit retrofit) {
                        if (response.isSuccess() && response.body().success) {
                            ToastHelper.get(getApplicationContext()).showShort("收藏成功");
                        } else {
                            ToastHelper.get(getApplicationContext()).showShort(response.isSuccess() ? response.body().getMsg() : "收藏失败");
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                    }
                });
    }

    /**
     * Sends the same collection request as collection and shows the same toasts.
     */
    private void collectionCancel() {
        mCoreApiFactory.getCommunityApi().collection(getCoreUser().getUserId(), mPostId,
                new Callback<CoreBase>() {
                    @Override
                    public void onResponse(Response<CoreBase> response, Retrofit retrofit) {
                        if (response.isSuccess() && response.body().success) {
                            ToastHelper.get(getApplicationContext()).showShort("收藏成功");
                        } else {
                            ToastHelper.get(getApplicationContext()).showShort(response.isSuccess() ? response.body().getMsg() : "收藏失败");
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                    }
                });
    }

    /**
     * Uploads every picture as one part of a multipart request. On success it turns each returned
     * PictureBean into one address and then calls sendComments.
     */
    private void uploadPicture() {
        Map<String, RequestBody> map = new HashMap<>();
        if (pictures.size() > 0) {
            for (int i = 0; i < pictures.size(); i++) {
                String path = pictures.get(i).getOriginUrl();
                File file = new File(path);
                RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), file);
                // The key closes the quoted part name and adds a filename, so the part header
                // reads name="file0"; filename ="<name>". The index keeps every key distinct.
                map.put("file" + i + "\"; filename =\"" + file.getName(), fileBody);
            }
        }

        mCoreApiFactory.getCommunityApi().uploadPicture(map, new Callback<CoreArticlePictureModel>() {
            @Override
            public void onResponse(Response<CoreArticlePictureModel> response, Retrofit retrofit) {
                if (response.isSuccess() && response.body().success) {
                    ArrayList<PictureBean> lists = response.body().getObj();
                    if (lists.size() > 0) {
                        for (int i = 0; i < lists.size(); i++) {
                            PictureBean picture = lists.get(i);
                            String path = null;
                            // The smallest size on offer is used: small first, then medium, then
                            // the plain url.
                            if (picture.getSmallSrc() == null) {
                                if (picture.getMediumSrc() == null) {
                                    if (picture.getUrl() != null) {
                                        path = picture.getUrl();
                                    }
                                } else {
                                    path = picture.getMediumSrc();
                                }
                            } else {
                                path = picture.getSmallSrc();
                            }
                            mPathList.add(path);
                        }
                    }
                    // An upload that returns no pictures still sends the comment, as text only.
                    sendComments((byte) 1);
                } else {
                    // Nothing is sent, so Send is enabled again for a retry.
                    mArticleDetailTxtSend.setEnabled(true);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                mArticleDetailTxtSend.setEnabled(true);
            }
        });
    }

    /**
     * Likes the article for the user. Success sets mLikeStatus to 1 and the selected icon. A
     * refused request sets it to 0 and the normal icon. A network failure changes nothing.
     */
    private void like() {
        mCoreApiFactory.getCommunityApi().like(mPostId, getCoreUser().getUserId(), (byte) 2, 2, new Callback<CoreBase>() {
            @Override
            public void onResponse(Response<CoreBase> response, Retrofit retrofit) {
                if (response.isSuccess() && response.body().success) {
                    mLikeStatus = 1;
                    mImgGood.setImageDrawable(getResources().getDrawable(R.drawable.good_select));
                } else {
                    mLikeStatus = 0;
                    mImgGood.setImageDrawable(getResources().getDrawable(R.drawable.good_normal));
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    /**
     * Cancels the like. Only success sets mLikeStatus to 0. A refused request keeps the status and
     * shows the selected icon again.
     */
    private void likeCancel() {
        mCoreApiFactory.getCommunityApi().likeCancel(mPostId, getCoreUser().getUserId(), new Callback<CoreBase>() {
            @Override
            public void onResponse(Response<CoreBase> response, Retrofit retrofit) {
                if (response.isSuccess() && response.body().success) {
                    mLikeStatus = 0;
                    mImgGood.setImageDrawable(getResources().getDrawable(R.drawable.good_normal));
                } else {
                    mImgGood.setImageDrawable(getResources().getDrawable(R.drawable.good_select));
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    /**
     * Posts the reply text with one img tag per uploaded address, each after two line breaks.
     * Example: text hi with addresses a and b becomes hi</br></br><img src="a"></br></br><img
     * src="b">.
     */
    private void sendComments(byte type) {
        String content = mContent.getText().toString().trim();
        StringBuffer buffer = new StringBuffer();
        buffer.append(content);
        if (mPathList.size() > 0) {
            for (int i = 0; i < mPathList.size(); i++) {
                buffer.append("</br>");
                buffer.append("</br>");
                buffer.append("<img src=\"" + mPathList.get(i) + "\">");
            }
        }
        // An empty mCommentsId targets the article. mReplyId and mReplyName are null after
        // setReplyTo(true).
        mCoreApiFactory.getCommunityApi().sendComments(mPostId, mCommentsId, type, buffer.toString(),
                getCoreUser().getUserId(), "", mReplyId, mReplyName, 2, new Callback<CoreCommentSignalModel>() {
                    @Override
                    public void onResponse(Response<CoreCommentSignalModel> response, Retrofit retrofit) {
                        // On success, the new comment goes either to the end of the list or into
                        // its parent comment's nested list, and the attached pictures are dropped.
                        if (response.isSuccess() && response.body().success) {
                            ToastHelper.get(getApplicationContext()).showShort("评论成功");
                            // The sent pictures leave with this comment, not with the next one.
                            pictures.clear();
                            mPathList.clear();
                            // Removes every thumbnail and keeps the last child, the one
                            // onActivityResult always inserts before.
                            mPicContainer.removeViews(0, mPicContainer.getChildCount() - 1);
                            mFilterAddPic.setVisibility(View.VISIBLE);
                            LocalImageHelper.getInstance().setCurrentSize(0);
                            if (is_reply_all) {
                                if (mListDataAll.size() % 20 < 20) {
                                    mListDataAll.add(response.body().getObj());
                                    mAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // mParentPosition comes from the adapter callbacks and picks the
                                // top-level comment whose nested list receives the reply.
                                List<CorePostCommentBean> lists = mListDataAll.get(mParentPosition).getComments();
                                lists.add(response.body().getObj());
                                mAdapter.notifyDataSetChanged();
                            }
                            // The calls shown all pass type 1, which sends the reply bar back to
                            // answering the article.
                            if (type == 1) {
                                setReplyTo(true, "");
                            } else {
                                mImgGood.setImageDrawable(getResources().getDrawable(R.drawable.good_select));
                            }
                        } else {
                            ToastHelper.get(getApplicationContext()).showShort(response.isSuccess() ? response.body().getMsg() : "评论失败");
                            // The text stays, and Send is enabled again for a retry.
                            mArticleDetailTxtSend.setEnabled(true);
                        }
                        // Whatever the outcome, the keyboard and the picture viewer are closed.
                        DisplayUtils.hideSoftInput(ArticleDetailActivity.this);

                        hideViewPager();
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // On a network failure with type 1, setReplyTo clears the text, resets the
                        // target and enables Send again.
                        if (type == 1) {
                            setReplyTo(true, "");
                        }
                    }
                });
    }

    /**
     * Sets where the next reply goes, empties the input and always enables Send. true targets the
     * article and clears the reply ids. false only shows name in the hint and hides the picture
     * strip, leaving the ids for the caller to set.
     */
    private void setReplyTo(boolean toArticle, String name) {
        if (toArticle) {
            mContent.setText("");
            mContent.setHint("回复楼主...");
            mImgAddPic.setVisibility(View.GONE);
            mImgBackTo.setVisibility(View.GONE);
            mCommentsId = "";
            mReplyName = null;
            mReplyId = null;
            is_reply_all = true;
        } else {
            mContent.setText("");
            mContent.setHint("回复：" + name);
            mImgAddPic.setVisibility(View.GONE);
            mImgBackTo.setVisibility(View.VISIBLE);
            mScrollview.setVisibility(View.GONE);
            isShow = false;
            is_reply_all = false;
        }
        mArticleDetailTxtSend.setEnabled(true);
    }

    /**
     * Loads the next page when scrolling stops on the last row. There is one header row, so when
     * mAdapter.getCount() is the number of comment rows the last position equals it; for example,
     * 20 rows sit at positions 0 to 20.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && lastVisibleIndex == mAdapter.getCount()
                && !isLoading) {
            // 滑到底部时加载下一页评论
            isLoading = true;
            // isLoading is set before the request, so further idle events do nothing until a
            // callback clears it.
            mPageNum++;
            loadComments();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: a first visible position of 15 with 6 rows on screen gives 20.
        lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
    }

    /**
     * Keeps the n/total counter in step with the pager, and shows 0/0 when the pager has no
     * adapter.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            if (mAlbumViewpager.getAdapter() != null) {
                mPhotoCount.setText((position + 1) + "/" + mAlbumViewpager.getAdapter().getCount());
            } else {
                mPhotoCount.setText("0/0");
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Requested together in onCreate with request code 100.
     */
    String[] mPermissionList = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_LOGS,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.SET_DEBUG_APP,
            Manifest.permission.SYSTEM_ALERT_WINDOW,
            Manifest.permission.GET_ACCOUNTS,
    };

    public void onPause() {
        super.onPause();
    }


    /**
     * Shows the share outcome as a toast that names the platform.
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(ArticleDetailActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(ArticleDetailActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(ArticleDetailActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    private void setShareContent() {

    }

    /**
     * LoginDialog callback. A refused code shows the server's message, an error status 登录失败!;
     * otherwise it stores the user in the session, keeps it for later starts and binds the account
     * alias to the user id.
     */
    @Override
    public void login(String account, String verifyCode) {
        mCoreApiFactory.getCoreUserApi().quickLogin(account, verifyCode, new Callback<CoreUser>() {
            @Override
            public void onResponse(Response<CoreUser> response, Retrofit retrofit) {
                // body() is read only when isSuccess, so an HTTP error shows the fixed failure
                // text.
                if (!response.isSuccess() || !response.body().isSuccess()) {
                    Toast.makeText(ArticleDetailActivity.this, response.isSuccess() ? response.body().getMsg() : "登录失败!", Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(ArticleDetailActivity.this, "登录成功!", Toast.LENGTH_SHORT).show();
                CoreUserModel userModel = response.body().user;
                userModel.setId(response.body().user.getId());
                userModel.setAccount(response.body().user.getAccount());
                userModel.setLogin_count(response.body().user.getLogin_count());
                userModel.setPassword(response.body().user.getPassword());
                userModel.setPhone(response.body().user.getPhone());
                userModel.setState(response.body().user.getState());
                userModel.setUser_level(response.body().user.getUser_level());
                userModel.setUser_name(response.body().user.getUser_name());
                userModel.setUser_nick_name(response.body().user.getUser_nick_name());
                userModel.setUser_type(response.body().user.getUser_type());
                userModel.setSex(response.body().user.getSex());
                userModel.setHeight(response.body().user.getHeight());
                userModel.setExplain(response.body().user.getExplain());
                userModel.setBirthday(response.body().user.getBirthday());
                userModel.setAddress(response.body().user.getAddress());
                userModel.setWeight(response.body().user.getWeight());
                getCoreUser().setUser(userModel);
                setCoreUser(getCoreUser());
                AccountUtils.bindJPushAlias(ArticleDetailActivity.this,response.body().getUserId());
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    @Override
    public void getVerifyCode(String account) {
        // Nothing is passed back to LoginDialog, and a network failure shows nothing.
        mCoreApiFactory.getCoreUserApi().getVerifyCode(account, new Callback<CoreMessage>() {
            @Override
            public void onResponse(Response<CoreMessage> response, Retrofit retrofit) {
                // The toast appears on any successful HTTP response.
                if (response.isSuccess()) {
                    Toast.makeText(ArticleDetailActivity.this, "验证码已发送至手机，请注意查收!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }
}
