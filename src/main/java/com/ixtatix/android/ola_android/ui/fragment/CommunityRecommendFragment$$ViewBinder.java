/*
 * Connects the five view fields of a CommunityRecommendFragment to views in an inflated layout,
 * and later clears them. bind finds each id in the source and casts the view to the field's type,
 * while unbind sets the same five fields back to null.
 */
package com.ixtatix.android.ola_android.ui.fragment;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.ui.views.CirclePageHomeIndicator;
import com.ixtatix.android.ola_android.ui.views.MultiSwipeRefreshLayout;

public class CommunityRecommendFragment$$ViewBinder<T extends CommunityRecommendFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up with findRequiredView and then cast with castView. The quoted field
    // name is the text the finder uses to name the field when it reports a problem.
    view = finder.findRequiredView(source, R.id.community_recommend_viewPager, "field 'mCommunityRecommendViewPager'");
    target.mCommunityRecommendViewPager = finder.castView(view, R.id.community_recommend_viewPager, "field 'mCommunityRecommendViewPager'");
    view = finder.findRequiredView(source, R.id.community_recommend_indicator, "field 'mCommunityRecommendIndicator'");
    target.mCommunityRecommendIndicator = finder.castView(view, R.id.community_recommend_indicator, "field 'mCommunityRecommendIndicator'");
    view = finder.findRequiredView(source, R.id.community_recommend_txt_title, "field 'mTxtTitle'");
    target.mTxtTitle = finder.castView(view, R.id.community_recommend_txt_title, "field 'mTxtTitle'");
    view = finder.findRequiredView(source, R.id.fragment_recommend_recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.fragment_recommend_recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.recommend_community_swipe_refresh, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.recommend_community_swipe_refresh, "field 'mRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // Clearing these fields means the fragment keeps no reference to views from a layout that has
    // been torn down.
    target.mCommunityRecommendViewPager = null;
    target.mCommunityRecommendIndicator = null;
    target.mTxtTitle = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
