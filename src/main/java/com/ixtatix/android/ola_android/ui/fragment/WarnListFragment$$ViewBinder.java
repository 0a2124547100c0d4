/*
 * Binds WarnListFragment's listView field to warn_list_view and routes clicks on warn_add_view to
 * addWarn. unbind clears only the field.
 */
package com.ixtatix.android.ola_android.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.ui.views.swipemenulistview.SwipeMenuListView;

public class WarnListFragment$$ViewBinder<T extends WarnListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.warn_list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.warn_list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.warn_add_view, "method 'addWarn'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a rapid double
    // tap opens the reminder screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addWarn();
      }
    });
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
