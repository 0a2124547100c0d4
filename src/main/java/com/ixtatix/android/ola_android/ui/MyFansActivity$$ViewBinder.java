/*
 * Binds MyFansActivity's views for Butter Knife. bind finds the back image, list view and refresh
 * layout by id in source and casts each into the target's field; unbind sets those three fields
 * back to null. findRequiredView fails with a message naming the field if the layout lacks any of
 * the ids.
 */
package com.ixtatix.android.ola_android.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.ui.views.MultiSwipeRefreshLayout;

public class MyFansActivity$$ViewBinder<T extends MyFansActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.my_fans_img_back, "field 'mMyFansImgBack'");
    target.mMyFansImgBack = finder.castView(view, R.id.my_fans_img_back, "field 'mMyFansImgBack'");
    view = finder.findRequiredView(source, R.id.my_fans_listView, "field 'mMyFansListView'");
    target.mMyFansListView = finder.castView(view, R.id.my_fans_listView, "field 'mMyFansListView'");
    view = finder.findRequiredView(source, R.id.my_fans_refreshLayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.my_fans_refreshLayout, "field 'mRefreshLayout'");
  }

  @Override public void unbind(T target) {
    target.mMyFansImgBack = null;
    target.mMyFansListView = null;
    target.mRefreshLayout = null;
  }
}
