/*
 * Connects the views of SearchPeopleActivity's layout to its fields by resource id and hooks the
 * back control. bind looks up each view, casts it to the field's type, and puts a click handler on
 * the left action-bar layout that calls target.back(). unbind sets the same five fields back to
 * null so the activity stops holding the views.
 */
package com.ixtatix.android.ola_android.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.ui.views.swipemenulistview.SwipeMenuListView;

public class SearchPeopleActivity$$ViewBinder<T extends com.ixtatix.android.ola_android.ui.SearchPeopleActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not in the layout, and the quoted text names the field
    // that needed it.
    view = finder.findRequiredView(source, R.id.search_people_list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.search_people_list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.action_bar_left_iv_lin, "field 'leftLayout' and method 'back'");
    target.leftLayout = finder.castView(view, R.id.action_bar_left_iv_lin, "field 'leftLayout'");
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap runs back() only
    // once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.back();
        }
      });
    view = finder.findRequiredView(source, R.id.action_bar_left_iv, "field 'leftImageView'");
    target.leftImageView = finder.castView(view, R.id.action_bar_left_iv, "field 'leftImageView'");
    view = finder.findRequiredView(source, R.id.action_bar_left_iv_text, "field 'leftTextView'");
    target.leftTextView = finder.castView(view, R.id.action_bar_left_iv_text, "field 'leftTextView'");
    view = finder.findRequiredView(source, R.id.action_bar_title_tv, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.action_bar_title_tv, "field 'titleView'");
  }

  @Override
  public void unbind(T target) {
    target.listView = null;
    target.leftLayout = null;
    target.leftImageView = null;
    target.leftTextView = null;
    target.titleView = null;
  }
}
