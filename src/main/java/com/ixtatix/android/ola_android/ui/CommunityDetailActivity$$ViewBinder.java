/*
 * Copies views out of a layout into the fields of a CommunityDetailActivity and clears them again,
 * in the form ButterKnife calls when the activity binds. bind runs one lookup-and-cast pair per
 * field, all against the same source, and unbind sets the same twelve fields back to null. The
 * field list here has to stay in step with the @Bind fields of the activity. The header views that
 * the activity looks up itself are not handled here.
 */
package com.ixtatix.android.ola_android.ui;

import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.ui.views.MultiSwipeRefreshLayout;

public class CommunityDetailActivity$$ViewBinder<T extends CommunityDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // The local view only carries each result from the lookup to the cast, and it is reused for
    // every field.
    View view;
    // Each pair first finds the view by id in source, failing with the quoted field description
    // when it is absent. It then casts the view to the field's declared type, failing the same way
    // on a mismatch.
    view = finder.findRequiredView(source, R.id.community_detail_fab, "field 'mFab'");
    target.mFab = finder.castView(view, R.id.community_detail_fab, "field 'mFab'");
    view = finder.findRequiredView(source, R.id.community_detail_refresh, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.community_detail_refresh, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.fragment_article_recyclerview, "field 'mArticleListView'");
    target.mArticleListView = finder.castView(view, R.id.fragment_article_recyclerview, "field 'mArticleListView'");
    view = finder.findRequiredView(source, R.id.include_setting_edt_search, "field 'mEdtSearch'");
    target.mEdtSearch = finder.castView(view, R.id.include_setting_edt_search, "field 'mEdtSearch'");
    view = finder.findRequiredView(source, R.id.include_setting_essence, "field 'mTxtEssence'");
    target.mTxtEssence = finder.castView(view, R.id.include_setting_essence, "field 'mTxtEssence'");
    view = finder.findRequiredView(source, R.id.include_setting_doc, "field 'mTxtDoc'");
    target.mTxtDoc = finder.castView(view, R.id.include_setting_doc, "field 'mTxtDoc'");
    view = finder.findRequiredView(source, R.id.include_setting_history, "field 'mTxtHistory'");
    target.mTxtHistory = finder.castView(view, R.id.include_setting_history, "field 'mTxtHistory'");
    view = finder.findRequiredView(source, R.id.include_setting_msg, "field 'mTxtMsg'");
    target.mTxtMsg = finder.castView(view, R.id.include_setting_msg, "field 'mTxtMsg'");
    view = finder.findRequiredView(source, R.id.include_setting_admin, "field 'mTxtAdmin'");
    target.mTxtAdmin = finder.castView(view, R.id.include_setting_admin, "field 'mTxtAdmin'");
    view = finder.findRequiredView(source, R.id.include_setting_assistant, "field 'mTxtAssistant'");
    target.mTxtAssistant = finder.castView(view, R.id.include_setting_assistant, "field 'mTxtAssistant'");
    view = finder.findRequiredView(source, R.id.drawerLayout_root, "field 'mDrawerLayoutRoot'");
    target.mDrawerLayoutRoot = finder.castView(view, R.id.drawerLayout_root, "field 'mDrawerLayoutRoot'");
    view = finder.findRequiredView(source, R.id.include_setting_root, "field 'mLinearRoot'");
    target.mLinearRoot = finder.castView(view, R.id.include_setting_root, "field 'mLinearRoot'");
  }

  @Override
  public void unbind(T target) {
    target.mFab = null;
    target.mRefreshLayout = null;
    target.mArticleListView = null;
    target.mEdtSearch = null;
    target.mTxtEssence = null;
    target.mTxtDoc = null;
    target.mTxtHistory = null;
    target.mTxtMsg = null;
    target.mTxtAdmin = null;
    target.mTxtAssistant = null;
    target.mDrawerLayoutRoot = null;
    target.mLinearRoot = null;
  }
}
