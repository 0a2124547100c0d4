/*
 * Binds MyCollectionActivity's views for Butter Knife. bind looks up the back image, slide list
 * view and refresh layout by id in source and casts each into the target's package-visible field;
 * unbind sets those same three fields back to null. findRequiredView fails with a message naming
 * the field if an id is missing, so the layout must contain all three.
 */
package com.ixtatix.android.ola_android.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.ui.views.MultiSwipeRefreshLayout;
import com.ixtatix.android.ola_android.ui.views.slidelistview.SlideListView;

public class MyCollectionActivity$$ViewBinder<T extends MyCollectionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.my_collection_img_back, "field 'mImgBack'");
    target.mImgBack = finder.castView(view, R.id.my_collection_img_back, "field 'mImgBack'");
    view = finder.findRequiredView(source, R.id.my_collection_listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.my_collection_listView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.my_collection_refreshLayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.my_collection_refreshLayout, "field 'mRefreshLayout'");
  }

  @Override public void unbind(T target) {
    target.mImgBack = null;
    target.mListView = null;
    target.mRefreshLayout = null;
  }
}
