/*
 * Wires ArticleFragment's list field to the fragment_article_recyclerview view when ButterKnife
 * binds it, and sets the field back to null on unbind.
 */
package com.ixtatix.android.ola_android.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ixtatix.android.ola_android.R;

public class ArticleFragment$$ViewBinder<T extends ArticleFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, with the quoted field name in its message, if the layout lacks this
    // id.
    view = finder.findRequiredView(source, R.id.fragment_article_recyclerview, "field 'mArticleRecyclerview'");
    target.mArticleRecyclerview = finder.castView(view, R.id.fragment_article_recyclerview, "field 'mArticleRecyclerview'");
  }

  @Override
  public void unbind(T target) {
    target.mArticleRecyclerview = null;
  }
}
