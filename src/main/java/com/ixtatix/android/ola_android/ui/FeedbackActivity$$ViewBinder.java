/*
 * Connects FeedbackActivity's view fields to views in its layout for ButterKnife, which finds this
 * class by its target's name when the activity calls ButterKnife.bind(this). bind fills all eight
 * fields, and unbind clears the same eight.
 */
package com.ixtatix.android.ola_android.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixtatix.android.ola_android.R;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted field text goes
    // into the error message. castView then casts to the field's declared type, so an id tied to a
    // view of another class fails at this step too.
    view = finder.findRequiredView(source, R.id.et_feedback_text, "field 'feedbackText'");
    target.feedbackText = finder.castView(view, R.id.et_feedback_text, "field 'feedbackText'");
    view = finder.findRequiredView(source, R.id.tv_length, "field 'tvLength'");
    target.tvLength = finder.castView(view, R.id.tv_length, "field 'tvLength'");
    view = finder.findRequiredView(source, R.id.action_bar_title_tv, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.action_bar_title_tv, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.action_bar_left_tv, "field 'leftTextView'");
    target.leftTextView = finder.castView(view, R.id.action_bar_left_tv, "field 'leftTextView'");
    view = finder.findRequiredView(source, R.id.action_bar_left_iv, "field 'leftImageView'");
    target.leftImageView = finder.castView(view, R.id.action_bar_left_iv, "field 'leftImageView'");
    view = finder.findRequiredView(source, R.id.action_bar_right_tv, "field 'rightTextView'");
    target.rightTextView = finder.castView(view, R.id.action_bar_right_tv, "field 'rightTextView'");
    view = finder.findRequiredView(source, R.id.action_bar_right_layout, "field 'rightLayout'");
    target.rightLayout = finder.castView(view, R.id.action_bar_right_layout, "field 'rightLayout'");
    view = finder.findRequiredView(source, R.id.action_bar_left_iv_lin, "field 'leftLayout'");
    target.leftLayout = finder.castView(view, R.id.action_bar_left_iv_lin, "field 'leftLayout'");
  }

  @Override public void unbind(T target) {
    // Clearing the fields lets the views be released. The activity must not use them after
    // unbinding, because each one is null by then.
    target.feedbackText = null;
    target.tvLength = null;
    target.titleView = null;
    target.leftTextView = null;
    target.leftImageView = null;
    target.rightTextView = null;
    target.rightLayout = null;
    target.leftLayout = null;
  }
}
