/*
 * Binds the four tab views of a HomeActivity by looking up each id through the finder, after the
 * parent binder has bound its own views. unbind clears the same four fields once the parent has
 * unbound. The text given with each id names the field in the error that ButterKnife raises when a
 * required view is missing.
 */
package com.ixtatix.android.ola_android.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.ixtatix.android.ola_android.R;

public class HomeActivity$$ViewBinder<T extends HomeActivity> extends ActionBarActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binds first, so inherited views are ready before the tab fields are set.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tab_home, "field 'mHomeTabView'");
    target.mHomeTabView = view;
    view = finder.findRequiredView(source, R.id.tab_message, "field 'mMessageTabView'");
    target.mMessageTabView = view;
    view = finder.findRequiredView(source, R.id.tab_family_group, "field 'mFamilyGroupTabView'");
    target.mFamilyGroupTabView = view;
    view = finder.findRequiredView(source, R.id.tab_profile, "field 'mProfileTabView'");
    target.mProfileTabView = view;
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mHomeTabView = null;
    target.mMessageTabView = null;
    target.mFamilyGroupTabView = null;
    target.mProfileTabView = null;
  }
}
