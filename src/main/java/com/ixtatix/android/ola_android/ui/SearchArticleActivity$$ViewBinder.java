/*
 * Binds the five views of the article search screen to SearchArticleActivity's fields by layout
 * id, and releases them in unbind. Each view found is cast by castView to its field's declared
 * type. The ids come from the search_community layout, which SearchCommunityActivity's binder uses
 * as well.
 */
package com.ixtatix.android.ola_android.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixtatix.android.ola_android.R;

public class SearchArticleActivity$$ViewBinder<T extends SearchArticleActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs when SearchArticleActivity calls ButterKnife.bind after setContentView. An id missing
   * from that layout makes findRequiredView fail, instead of leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_community_back, "field 'mImgBack'");
    target.mImgBack = finder.castView(view, R.id.search_community_back, "field 'mImgBack'");
    view = finder.findRequiredView(source, R.id.search_community_del, "field 'mImgDel'");
    target.mImgDel = finder.castView(view, R.id.search_community_del, "field 'mImgDel'");
    view = finder.findRequiredView(source, R.id.search_community_edt_content, "field 'mEdtContent'");
    target.mEdtContent = finder.castView(view, R.id.search_community_edt_content, "field 'mEdtContent'");
    view = finder.findRequiredView(source, R.id.search_community_list_show, "field 'mRecyclerShow'");
    target.mRecyclerShow = finder.castView(view, R.id.search_community_list_show, "field 'mRecyclerShow'");
    view = finder.findRequiredView(source, R.id.search_community_txt_search, "field 'mTxtSearch'");
    target.mTxtSearch = finder.castView(view, R.id.search_community_txt_search, "field 'mTxtSearch'");
  }

  /**
   * Nulls the same five fields bound above, so the views are no longer referenced through the
   * activity.
   */
  @Override public void unbind(T target) {
    target.mImgBack = null;
    target.mImgDel = null;
    target.mEdtContent = null;
    target.mRecyclerShow = null;
    target.mTxtSearch = null;
  }
}
