/*
 * Assigns the fragment's system-message list field from the inflated view by id, failing with a
 * message naming the field if that view is missing. unbind sets the field back to null.
 */
package com.ixtatix.android.ola_android.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.ui.views.swipemenulistview.SwipeMenuListView;

public class SystemMessageFragment$$ViewBinder<T extends SystemMessageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.system_message_list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.system_message_list_view, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
