/*
 * Wires the fragment's list field and add button to an inflated layout, and detaches the field
 * again. bind looks each view up by id, failing with a message naming the field or method if it is
 * absent, then casts and assigns it.
 */
package com.ixtatix.android.ola_android.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.ui.views.swipemenulistview.SwipeMenuListView;

public class PeopleMyCarefulFragment$$ViewBinder<T extends PeopleMyCarefulFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.people_my_careful_list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.people_my_careful_list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.add_careful_view, "method 'addCareful'");
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap calls
    // addCareful once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addCareful();
      }
    });
  }

  @Override public void unbind(T target) {
    // Only the field is cleared here; the click listener stays on the view.
    target.listView = null;
  }
}
