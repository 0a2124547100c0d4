/*
 * Connects WarnHistoryFragment's listView field to the warn_history_list view on bind, and clears
 * the field on unbind.
 */
package com.ixtatix.android.ola_android.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.ui.views.swipemenulistview.SwipeMenuListView;

public class WarnHistoryFragment$$ViewBinder<T extends WarnHistoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, and the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.warn_history_list, "field 'listView'");
    target.listView = finder.castView(view, R.id.warn_history_list, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
