/*
 * Binds the views of the article-posting screen into the fields of a SendArticleActivity (or
 * subclass) and releases them again. bind looks up every view by its resource id in the given
 * source, casts it to the type of the matching field, and stores it in the target. unbind sets the
 * same fields back to null. bind must run before the activity touches any of these fields, because
 * they hold nothing until then.
 */
package com.ixtatix.android.ola_android.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.ui.views.AlbumViewPager;
import com.ixtatix.android.ola_android.ui.views.FilterImageView;

/**
 * 发布帖子页面的控件绑定
 */
public class SendArticleActivity$$ViewBinder<T extends SendArticleActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each pair of calls works the same way: findRequiredView looks the id up in source, then
     * castView converts the result to the field's declared type. The quoted text names the field,
     * so a lookup or cast error can point at it.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        // A single local is reused for every lookup, because each view is only needed long enough
        // to be cast and assigned.
        View view;
        // Each lookup is required, so the layout must contain all fourteen ids. The order of
        // lookups has no effect on the result, since every field is assigned independently.
        view = finder.findRequiredView(source, R.id.send_article_actionbar_back, "field 'mImgBack'");
        target.mImgBack = finder.castView(view, R.id.send_article_actionbar_back, "field 'mImgBack'");
        view = finder.findRequiredView(source, R.id.send_article_txt_send, "field 'mTxtSend'");
        target.mTxtSend = finder.castView(view, R.id.send_article_txt_send, "field 'mTxtSend'");
        view = finder.findRequiredView(source, R.id.send_article_edt_content, "field 'mEdtContent'");
        target.mEdtContent = finder.castView(view, R.id.send_article_edt_content, "field 'mEdtContent'");
        view = finder.findRequiredView(source, R.id.send_article_add_pic, "field 'mFilterAddPic'");
        target.mFilterAddPic = finder.castView(view, R.id.send_article_add_pic, "field 'mFilterAddPic'");
        view = finder.findRequiredView(source, R.id.send_article_pic_container, "field 'mPicContainer'");
        target.mPicContainer = finder.castView(view, R.id.send_article_pic_container, "field 'mPicContainer'");
        view = finder.findRequiredView(source, R.id.send_article_scrollview, "field 'mHorizontalScrollView'");
        target.mHorizontalScrollView = finder.castView(view, R.id.send_article_scrollview, "field 'mHorizontalScrollView'");
        view = finder.findRequiredView(source, R.id.send_article_linear_container, "field 'mLinearPicContainer'");
        target.mLinearPicContainer = finder.castView(view, R.id.send_article_linear_container, "field 'mLinearPicContainer'");
        view = finder.findRequiredView(source, R.id.send_article_album_viewpager, "field 'mAlbumViewpager'");
        target.mAlbumViewpager = finder.castView(view, R.id.send_article_album_viewpager, "field 'mAlbumViewpager'");
        // These three ids belong to the header bar that sits over the full-screen photo pager, not
        // to the main editing header.
        view = finder.findRequiredView(source, R.id.header_bar_photo_back, "field 'mImgPhotoBack'");
        target.mImgPhotoBack = finder.castView(view, R.id.header_bar_photo_back, "field 'mImgPhotoBack'");
        view = finder.findRequiredView(source, R.id.header_bar_photo_count, "field 'mPhotoCount'");
        target.mPhotoCount = finder.castView(view, R.id.header_bar_photo_count, "field 'mPhotoCount'");
        view = finder.findRequiredView(source, R.id.header_bar_photo_delete, "field 'mPhotoDelete'");
        target.mPhotoDelete = finder.castView(view, R.id.header_bar_photo_delete, "field 'mPhotoDelete'");
        view = finder.findRequiredView(source, R.id.header_save, "field 'mHeaderSave'");
        target.mHeaderSave = finder.castView(view, R.id.header_save, "field 'mHeaderSave'");
        view = finder.findRequiredView(source, R.id.send_article_pagerview, "field 'mSendArticlePagerview'");
        target.mSendArticlePagerview = finder.castView(view, R.id.send_article_pagerview, "field 'mSendArticlePagerview'");
        view = finder.findRequiredView(source, R.id.send_article_edt_theme, "field 'mSendArticleEdtTheme'");
        target.mSendArticleEdtTheme = finder.castView(view, R.id.send_article_edt_theme, "field 'mSendArticleEdtTheme'");
    }

    /**
     * Clears every field assigned in bind, so the target no longer holds these views after
     * unbinding.
     */
    @Override
    public void unbind(T target) {
        // The list of fields nulled here must stay in step with bind; a field added there and
        // missed here would keep its view.
        target.mImgBack = null;
        target.mTxtSend = null;
        target.mEdtContent = null;
        target.mFilterAddPic = null;
        target.mPicContainer = null;
        target.mHorizontalScrollView = null;
        target.mLinearPicContainer = null;
        target.mAlbumViewpager = null;
        target.mImgPhotoBack = null;
        target.mPhotoCount = null;
        target.mPhotoDelete = null;
        target.mHeaderSave = null;
        target.mSendArticlePagerview = null;
        target.mSendArticleEdtTheme = null;
    }
}
