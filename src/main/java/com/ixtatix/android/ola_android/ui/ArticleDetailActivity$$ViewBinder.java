/*
 * Copies the article screen's layout views into the activity's fields and later clears them again.
 * bind looks up each of the twenty-one views by resource id in the given source and casts it to
 * the type of the field it fills. unbind sets the same twenty-one fields to null. bind must run
 * after the layout has been set and before any of these fields is used, and after unbind none of
 * them may be touched.
 */
package com.ixtatix.android.ola_android.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.ixtatix.android.ola_android.R;

// Generated code from Butter Knife. Do not modify!
public class ArticleDetailActivity$$ViewBinder<T extends com.ixtatix.android.ola_android.ui.ArticleDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view is required. findRequiredView fails with the quoted field description when the id
   * is missing from source. castView reports the same description when the view is not of the
   * field's type. A layout change therefore shows up here at bind time, rather than later as a
   * null or a bad cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The local view is reused for every lookup. Only the cast result is kept, in the matching
    // field of target.
    view = finder.findRequiredView(source, R.id.article_detail_img_back, "field 'mImgTitleBack'");
    target.mImgTitleBack = finder.castView(view, R.id.article_detail_img_back, "field 'mImgTitleBack'");
    // The list is bound here before the activity's onCreate adds the article header and the
    // comment adapter to it.
    view = finder.findRequiredView(source, R.id.article_detail_recycle, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.article_detail_recycle, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.article_detail_img_add_pic, "field 'mImgAddPic'");
    target.mImgAddPic = finder.castView(view, R.id.article_detail_img_add_pic, "field 'mImgAddPic'");
    view = finder.findRequiredView(source, R.id.article_detail_img_add_back, "field 'mImgBackTo'");
    target.mImgBackTo = finder.castView(view, R.id.article_detail_img_add_back, "field 'mImgBackTo'");
    view = finder.findRequiredView(source, R.id.article_detail_txt_send, "field 'mArticleDetailTxtSend'");
    target.mArticleDetailTxtSend = finder.castView(view, R.id.article_detail_txt_send, "field 'mArticleDetailTxtSend'");
    view = finder.findRequiredView(source, R.id.send_comments_add_pic, "field 'mFilterAddPic'");
    target.mFilterAddPic = finder.castView(view, R.id.send_comments_add_pic, "field 'mFilterAddPic'");
    view = finder.findRequiredView(source, R.id.send_comments_pic_container, "field 'mPicContainer'");
    target.mPicContainer = finder.castView(view, R.id.send_comments_pic_container, "field 'mPicContainer'");
    view = finder.findRequiredView(source, R.id.send_comments_scrollview, "field 'mScrollview'");
    target.mScrollview = finder.castView(view, R.id.send_comments_scrollview, "field 'mScrollview'");
    view = finder.findRequiredView(source, R.id.send_comments_album_viewpager, "field 'mAlbumViewpager'");
    target.mAlbumViewpager = finder.castView(view, R.id.send_comments_album_viewpager, "field 'mAlbumViewpager'");
    view = finder.findRequiredView(source, R.id.header_bar_photo_back, "field 'mPhotoBack'");
    target.mPhotoBack = finder.castView(view, R.id.header_bar_photo_back, "field 'mPhotoBack'");
    view = finder.findRequiredView(source, R.id.header_bar_photo_count, "field 'mPhotoCount'");
    target.mPhotoCount = finder.castView(view, R.id.header_bar_photo_count, "field 'mPhotoCount'");
    view = finder.findRequiredView(source, R.id.header_bar_photo_delete, "field 'mPhotoDelete'");
    target.mPhotoDelete = finder.castView(view, R.id.header_bar_photo_delete, "field 'mPhotoDelete'");
    view = finder.findRequiredView(source, R.id.send_comments_pagerview, "field 'mPagerView'");
    target.mPagerView = finder.castView(view, R.id.send_comments_pagerview, "field 'mPagerView'");
    view = finder.findRequiredView(source, R.id.send_comments_content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.send_comments_content, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.article_detail_img_share, "field 'mImgShare'");
    target.mImgShare = finder.castView(view, R.id.article_detail_img_share, "field 'mImgShare'");
    view = finder.findRequiredView(source, R.id.article_detail_only_one, "field 'mTxtOnly'");
    target.mTxtOnly = finder.castView(view, R.id.article_detail_only_one, "field 'mTxtOnly'");
    view = finder.findRequiredView(source, R.id.article_detail_txt_like, "field 'mTxtLike'");
    target.mTxtLike = finder.castView(view, R.id.article_detail_txt_like, "field 'mTxtLike'");
    view = finder.findRequiredView(source, R.id.article_detail_txt_comment, "field 'mTxtComments'");
    target.mTxtComments = finder.castView(view, R.id.article_detail_txt_comment, "field 'mTxtComments'");
    view = finder.findRequiredView(source, R.id.article_detail_img_good, "field 'mImgGood'");
    target.mImgGood = finder.castView(view, R.id.article_detail_img_good, "field 'mImgGood'");
    view = finder.findRequiredView(source, R.id.article_detail_other, "field 'mImgOther'");
    target.mImgOther = finder.castView(view, R.id.article_detail_other, "field 'mImgOther'");
    view = finder.findRequiredView(source, R.id.article_detail_refresh, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.article_detail_refresh, "field 'mRefreshLayout'");
  }

  /**
   * Drops the view references in the same order bind set them, so the target holds no views
   * afterwards. Listeners set on those views are not removed here.
   */
  @Override public void unbind(T target) {
    target.mImgTitleBack = null;
    target.mListView = null;
    target.mImgAddPic = null;
    target.mImgBackTo = null;
    target.mArticleDetailTxtSend = null;
    target.mFilterAddPic = null;
    target.mPicContainer = null;
    target.mScrollview = null;
    target.mAlbumViewpager = null;
    target.mPhotoBack = null;
    target.mPhotoCount = null;
    target.mPhotoDelete = null;
    target.mPagerView = null;
    target.mContent = null;
    target.mImgShare = null;
    target.mTxtOnly = null;
    target.mTxtLike = null;
    target.mTxtComments = null;
    target.mImgGood = null;
    target.mImgOther = null;
    target.mRefreshLayout = null;
  }
}
