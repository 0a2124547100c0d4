/*
 * Screen for writing a post made of a theme, a text body and up to six local photos. Photos chosen
 * in the album screen come back through onActivityResult as thumbnails and are added to pictures,
 * and tapping a thumbnail opens a full-screen pager where the photo can be deleted. Sending
 * uploads all photos first when there are any; the upload callback then fills mPathList and
 * thumbPath and calls sendArticle, which embeds those URLs as img tags in the body. The selection
 * count and checked items live in the LocalImageHelper singleton, which is shared with the album
 * screen, so this class resets them whenever it leaves or its pictures change.
 */
package com.ixtatix.android.ola_android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.been.ArticleBean;
import com.ixtatix.android.ola_android.been.PictureBean;
import com.ixtatix.android.ola_android.model.CoreArticleDetailModel;
import com.ixtatix.android.ola_android.model.CoreArticlePictureModel;
import com.ixtatix.android.ola_android.ui.views.AlbumViewPager;
import com.ixtatix.android.ola_android.ui.views.FilterImageView;
import com.ixtatix.android.ola_android.ui.views.LocalImageHelper;
import com.ixtatix.android.ola_android.ui.views.MatrixImageView;
import com.ixtatix.android.ola_android.util.LogUtils;
import com.ixtatix.android.ola_android.util.StringUtils;
import com.ixtatix.android.ola_android.util.ToastHelper;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Response;
import retrofit.Retrofit;

/**
 * 发布帖子
 */
public class SendArticleActivity extends BaseActivity implements View.OnClickListener, MatrixImageView.OnSingleTapListener {
    /**
     * 返回键
     */
    @Bind(R.id.send_article_actionbar_back)
    ImageView mImgBack;
    /**
     * 发布按钮
     */
    @Bind(R.id.send_article_txt_send)
    TextView mTxtSend;
    /**
     * 内容
     */
    @Bind(R.id.send_article_edt_content)
    EditText mEdtContent;
    /**
     * 添加图片按钮
     */
    @Bind(R.id.send_article_add_pic)
    FilterImageView mFilterAddPic;
    /**
     * 图片容器
     */
    @Bind(R.id.send_article_pic_container)
    LinearLayout mPicContainer;
    /**
     * Scroll view that wraps the thumbnail strip; it is scrolled to its right end after new photos
     * are added.
     */
    @Bind(R.id.send_article_scrollview)
    HorizontalScrollView mHorizontalScrollView;
    /**
     * Holds the editing area, and is hidden while the full-screen pager is shown.
     */
    @Bind(R.id.send_article_linear_container)
    LinearLayout mLinearPicContainer;
    /**
     * Full-screen pager over pictures; each opening of the pager gives it a fresh adapter.
     */
    @Bind(R.id.send_article_album_viewpager)
    AlbumViewPager mAlbumViewpager;
    @Bind(R.id.header_bar_photo_back)
    ImageView mImgPhotoBack;
    @Bind(R.id.header_bar_photo_count)
    TextView mPhotoCount;
    @Bind(R.id.header_bar_photo_delete)
    ImageView mPhotoDelete;
    /**
     * Id of the board the post goes to, read from the "postBarId" intent extra and sent with the
     * article.
     */
    private String mPostBarId;

    @Bind(R.id.header_save)
    TextView mHeaderSave;
    /**
     * Frame around the photo pager; its visibility alone decides whether back or a single tap
     * closes the pager instead of the screen.
     */
    @Bind(R.id.send_article_pagerview)
    FrameLayout mSendArticlePagerview;
    @Bind(R.id.send_article_edt_theme)
    EditText mSendArticleEdtTheme;
    /**
     * Display options passed to ImageLoader for every thumbnail; nothing in this class assigns
     * them.
     */
    DisplayImageOptions options;

    /**
     * Binding must come after setContentView, because the fields are looked up in the inflated
     * layout. The listeners are attached only after binding, once the fields hold views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_article);
        ButterKnife.bind(this);
        mPostBarId = getIntent().getStringExtra("postBarId");
        mImgBack.setOnClickListener(this);
        mTxtSend.setOnClickListener(this);
        mPhotoDelete.setOnClickListener(this);
        mHeaderSave.setOnClickListener(this);
        mFilterAddPic.setOnClickListener(this);
        mPhotoCount.setOnClickListener(this);
        mImgPhotoBack.setOnClickListener(this);
        mAlbumViewpager.setOnPageChangeListener(pageChangeListener);
        mAlbumViewpager.setOnSingleTapListener(this);
        // The delete button in the pager header is made visible here.
        mPhotoDelete.setVisibility(View.VISIBLE);
    }

    /**
     * Handles every button on the screen, and also the thumbnails, which are given this listener
     * as they are created.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_article_actionbar_back:
                // Leaving the screen discards the selection and resets the shared helper, so the
                // album screen will not count these photos later.
                pictures.clear();
                LocalImageHelper.getInstance().setCurrentSize(0);
                LocalImageHelper.getInstance().getCheckedItems().clear();
                finish();
                break;
            case R.id.send_article_txt_send:
                String content = mEdtContent.getText().toString();
                // Sending needs either non-empty text or at least one photo. The theme is checked
                // later, in sendArticle.
                if (StringUtils.isEmpty(content) && pictures.isEmpty()) {
                    Toast.makeText(this, "请添写内容或至少添加一张图片", Toast.LENGTH_SHORT).show();
                } else{
                    // Disabled so a second tap cannot start another request; each callback enables
                    // it again.
                    mTxtSend.setEnabled(false);
                    if (pictures.size() > 0) {
                        // With photos, the article is sent from the upload callback, once the
                        // server URLs are known.
                        uploadPicture();
                    } else {
                        sendArticle();
                    }
                }
                break;
            case R.id.send_article_add_pic:
                Intent intent = new Intent(this, LocalAlbumActivity.class);
                // Allows at most six photos to be picked. Request code 2 is the one
                // onActivityResult handles.
                intent.putExtra(LocalAlbumActivity.EXTRA_IMAGE_SIZE, 6);
                startActivityForResult(intent, 2);
                break;
            case R.id.header_bar_photo_back:
            case R.id.header_bar_photo_count:
                hideViewPager();
                break;
            case R.id.header_bar_photo_delete:
                // The pager position is used for both lists, so pictures and the thumbnails in
                // mPicContainer must stay in the same order.
                int index = mAlbumViewpager.getCurrentItem();
                pictures.remove(index);
                // The add button is shown again as soon as fewer than six photos remain.
                if (pictures.size() == 6) {
                    mFilterAddPic.setVisibility(View.GONE);
                } else {
                    mFilterAddPic.setVisibility(View.VISIBLE);
                }
                if (pictures.size() == 0) {
                    hideViewPager();
                }
                mPicContainer.removeView(mPicContainer.getChildAt(index));
                // Updates the counter after the removal; for example, deleting item 2 of 3 leaves
                // the pager showing a position out of 2.
                mPhotoCount.setText(mAlbumViewpager.getCurrentItem() + 1 + "/" + pictures.size());
                mAlbumViewpager.getAdapter().notifyDataSetChanged();
                // Keeps the shared helper's count equal to the photos still held here.
                LocalImageHelper.getInstance().setCurrentSize(pictures.size());
                break;
            default:
                // Any other click is a thumbnail; the loop finds its position in the strip and
                // opens the pager at that photo.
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
     * Shows the pager in place of the editing area and starts it at the tapped photo.
     */
    private void showViewPager(int index) {
        mSendArticlePagerview.setVisibility(View.VISIBLE);
        mLinearPicContainer.setVisibility(View.GONE);
        // Builds a new adapter over the live pictures list, so later deletions go through the same
        // list.
        AlbumViewPager.LocalViewPagerAdapter adapter = mAlbumViewpager.new LocalViewPagerAdapter(pictures);
        mAlbumViewpager.setAdapter(adapter);
        mAlbumViewpager.setCurrentItem(index);
        // Positions are zero-based, so index 0 of 3 photos shows "1/3".
        mPhotoCount.setText(index + 1 + "/" + pictures.size());
        AnimationSet set = new AnimationSet(true);
        // Grows the pager from 90% to full size around its centre in pixels while fading it in
        // from 0.1 to full opacity, both over 200 ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f,
                mSendArticlePagerview.getWidth() / 2, mSendArticlePagerview.getHeight() / 2);
        scaleAnimation.setDuration(200);
        set.addAnimation(scaleAnimation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
        alphaAnimation.setDuration(200);
        set.addAnimation(alphaAnimation);
        mSendArticlePagerview.startAnimation(set);
    }

    /**
     * Reverse of showViewPager: the editing area comes back while the pager shrinks to 90% and
     * fades out over 200 ms.
     */
    private void hideViewPager() {
        mSendArticlePagerview.setVisibility(View.GONE);
        mLinearPicContainer.setVisibility(View.VISIBLE);
        AnimationSet set = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f,
                mSendArticlePagerview.getWidth() / 2, mSendArticlePagerview.getHeight() / 2);
        scaleAnimation.setDuration(200);
        set.addAnimation(scaleAnimation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(200);
        set.addAnimation(alphaAnimation);
        mSendArticlePagerview.startAnimation(set);
    }

    /**
     * Keeps the "n/total" counter in step with swipes; only onPageSelected does any work.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The adapter is null until showViewPager has run once, and "0/0" is shown in that
            // case.
            if (mAlbumViewpager.getAdapter() != null) {
                String text = (position + 1) + "/" + mAlbumViewpager.getAdapter().getCount();
                mPhotoCount.setText(text);
            } else {
                mPhotoCount.setText("0/0");
            }
        }

    };
    /**
     * The photos currently attached to the post, in the same order as the thumbnails in
     * mPicContainer.
     */
    private List<LocalImageHelper.LocalFile> pictures = new ArrayList<LocalImageHelper.LocalFile>();

    @Override
    public void onSingleTap() {
        hideViewPager();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2:
                    // Reads the photos chosen in the album screen from the shared singleton, not
                    // from the result intent.
                    List<LocalImageHelper.LocalFile> files = LocalImageHelper.getInstance().getCheckedItems();
                    for (int i = 0; i < files.size(); i++) {
                        // Each thumbnail is a square one third of the screen width minus 30 px;
                        // for example, a 1080 px screen gives 330 px.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth / 3 - 30, screenWidth / 3 - 30);
                        params.rightMargin = 10;
                        FilterImageView imageView = new FilterImageView(this);
                        imageView.setLayoutParams(params);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        ImageLoader.getInstance().displayImage(files.get(i).getThumbnailUri(), new ImageViewAware(imageView), options, null, null);
                        imageView.setOnClickListener(this);
                        pictures.add(files.get(i));
                        if (pictures.size() == 6) {
                            mFilterAddPic.setVisibility(View.GONE);
                        } else {
                            mFilterAddPic.setVisibility(View.VISIBLE);
                        }
                        // Inserts before the container's last child, so that child stays at the
                        // end of the strip.
                        mPicContainer.addView(imageView, mPicContainer.getChildCount() - 1);
                        LocalImageHelper.getInstance().setCurrentSize(pictures.size());
                    }
                    // The checked list is emptied once it has been copied, so the next trip to the
                    // album starts with nothing selected.
                    files.clear();
                    LocalImageHelper.getInstance().setCurrentSize(pictures.size());
                    // The 50 ms delay gives the new thumbnails time to be laid out before the
                    // strip scrolls to its right edge.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            mHorizontalScrollView.fullScroll(View.FOCUS_RIGHT);
                        }
                    }, 50);
                    LocalImageHelper.getInstance().getCheckedItems().clear();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Builds the body and posts the article. It is called directly when there are no photos and
     * from the upload callback otherwise.
     */
    private void sendArticle() {
        String theme = mSendArticleEdtTheme.getText().toString().trim();
        String content = mEdtContent.getText().toString().trim();
        // A blank theme stops the send here and re-enables the send button, since no request will
        // call back.
        if (theme.isEmpty()) {
            ToastHelper.get(getApplicationContext()).showShort("主题不能为空!");
            mTxtSend.setEnabled(true);
        } else {
            StringBuffer buffer = new StringBuffer();
            buffer.append(content);
            // Each uploaded URL adds two line breaks and an img tag after the text; for example,
            // "hi" with one URL u becomes hi</br></br><img src="u">.
            if (mPathList.size() > 0) {
                for (int i = 0; i < mPathList.size(); i++) {
                    String url = "<img src=\"" + mPathList.get(i) + "\">";
                    buffer.append("</br>");
                    buffer.append("</br>");
                    buffer.append(url);
                }
            }
            // thumbPath stays an empty string when no photos were uploaded.
            mCoreApiFactory.getCommunityApi().sendArticle(mPostBarId, theme, buffer.toString(), getCoreUser().getUserId(), "test", 2, thumbPath, new retrofit.Callback<CoreArticleDetailModel>() {
                @Override
                public void onResponse(Response<CoreArticleDetailModel> response, Retrofit retrofit) {
                    // On success, the created article is returned to the calling screen under the
                    // "article" key with RESULT_OK.
                    if (response.isSuccess() && response.body().success) {
                        ToastHelper.get(getApplicationContext()).showShort("发表成功!");
                        ArticleBean articleBean = response.body().getObj();
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("article", articleBean);
                        intent.putExtras(bundle);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    mTxtSend.setEnabled(true);
                }

                @Override
                public void onFailure(Throwable t) {
                    LogUtils.LOGE("--", "" + t.toString());
                    mTxtSend.setEnabled(true);
                }
            });
        }
    }

    /**
     * Server URLs of the uploaded photos, in upload order; each successful upload refills the
     * list.
     */
    private List<String> mPathList = new ArrayList<String>();
    /**
     * Cover image URL taken from the first uploaded photo, sent along with the article.
     */
    String thumbPath = "";

    /**
     * Uploads every photo in one multipart request, then sends the article once the server
     * replies.
     */
    private void uploadPicture() {
        Map<String, RequestBody> photo_params = new HashMap<String, RequestBody>();
        if (pictures.size() > 0) {
            for (int i = 0; i < pictures.size(); i++) {
                String path = pictures.get(i).getOriginUrl();
                File file = new File(path);
                RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), file);
                // The part name carries a quoted filename so the file's name appears in the part
                // header; for example, i=0 with a.jpg gives the key file0"; filename ="a.jpg.
                photo_params.put("file" + i + "\"; filename =\"" + file.getName(), fileBody);
            }
        }
        mCoreApiFactory.getCommunityApi().uploadPicture(photo_params, new retrofit.Callback<CoreArticlePictureModel>() {

            @Override
            public void onResponse(Response<CoreArticlePictureModel> response, Retrofit retrofit) {
                if (response.isSuccess() && response.body().success) {
                    mPathList.clear();
                    ArrayList<PictureBean> pictureBeans = response.body().getObj();
                    // For each returned picture, the body URL prefers url, then mediumSrc, then
                    // smallSrc.
                    if (pictureBeans.size() > 0) {
                        for (int i = 0; i < pictureBeans.size(); i++) {
                            PictureBean bean = pictureBeans.get(i);
                            String url = null;
                            if (bean.getUrl() == null) {
                                if (bean.getMediumSrc() == null) {
                                    if (bean.getSmallSrc() != null) {
                                        url = bean.getSmallSrc();
                                    }
                                } else {
                                    url = bean.getMediumSrc();
                                }

                            } else {
                                url = bean.getUrl();
                            }
                            mPathList.add(url);
                        }
                        // The cover uses the opposite order, mediumSrc first, then smallSrc, then
                        // url, and only for the first picture.
                        PictureBean bean = pictureBeans.get(0);
                        if (bean.getMediumSrc() == null) {
                            if (bean.getSmallSrc() == null) {
                                if (bean.getUrl() != null) {
                                    thumbPath = bean.getUrl();
                                }
                            } else {
                                thumbPath = bean.getSmallSrc();
                            }
                        } else {
                            thumbPath = bean.getMediumSrc();
                        }
                    }
                    // The article is posted only after a successful upload, so mPathList and
                    // thumbPath are already filled.
                    sendArticle();
                }
                mTxtSend.setEnabled(true);
            }

            @Override
            public void onFailure(Throwable t) {
                mTxtSend.setEnabled(true);
            }
        });
    }

    @Override
    protected void onDestroy() {
        pictures.clear();
        LocalImageHelper.getInstance().setCurrentSize(0);
        LocalImageHelper.getInstance().getCheckedItems().clear();
        super.onDestroy();
    }

    /**
     * Back closes the full-screen pager when it is open; otherwise it finishes the screen.
     */
    @Override
    public void onBackPressed() {
        if (mSendArticlePagerview.getVisibility() != View.VISIBLE) {
            finish();
        } else {
            hideViewPager();
        }
    }
}
