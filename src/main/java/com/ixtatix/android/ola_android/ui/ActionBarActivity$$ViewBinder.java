/*
 * Copies the five title-bar views from the inflated layout into ActionBarActivity's fields when
 * bind runs, and clears them again in unbind. ActionBarActivity's title-bar setters use these
 * fields, so they work only after bind has run.
 */
package com.ixtatix.android.ola_android.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.ixtatix.android.ola_android.R;

/**
 * Binds the shared title bar's views. Subclasses' binders call this first, then bind their own.
 */
public class ActionBarActivity$$ViewBinder<T extends ActionBarActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view here is required. findRequiredView fails, citing the quoted field description, when
   * the id is absent from the layout, and castView converts the view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.action_bar_title_tv, "field 'mActionBarTitle'");
    target.mActionBarTitle = finder.castView(view, R.id.action_bar_title_tv, "field 'mActionBarTitle'");
    view = finder.findRequiredView(source, R.id.action_bar_left_iv_lin, "field 'mActionBarLeftLayout'");
    target.mActionBarLeftLayout = finder.castView(view, R.id.action_bar_left_iv_lin, "field 'mActionBarLeftLayout'");
    view = finder.findRequiredView(source, R.id.action_bar_left_iv, "field 'mActionBarLeftImage'");
    target.mActionBarLeftImage = finder.castView(view, R.id.action_bar_left_iv, "field 'mActionBarLeftImage'");
    view = finder.findRequiredView(source, R.id.action_bar_left_iv_text, "field 'mActionBarLeftText'");
    target.mActionBarLeftText = finder.castView(view, R.id.action_bar_left_iv_text, "field 'mActionBarLeftText'");
    view = finder.findRequiredView(source, R.id.action_bar_right_tv, "field 'mActionBarRightText'");
    target.mActionBarRightText = finder.castView(view, R.id.action_bar_right_tv, "field 'mActionBarRightText'");
  }

  /**
   * Nulls the same five fields that bind set, so the activity keeps no view references after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.mActionBarTitle = null;
    target.mActionBarLeftLayout = null;
    target.mActionBarLeftImage = null;
    target.mActionBarLeftText = null;
    target.mActionBarRightText = null;
  }
}
