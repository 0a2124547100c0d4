/*
 * Connects the eight view fields of TodaySugarFragment to the views with matching ids in an
 * inflated layout, and clears them again. bind runs once the layout is inflated; after unbind
 * every field is null.
 */
package com.ixtatix.android.ola_android.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ixtatix.android.ola_android.R;

public class TodaySugarFragment$$ViewBinder<T extends TodaySugarFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.today_sugar_time_view, "field 'timeView'");
    target.timeView = finder.castView(view, R.id.today_sugar_time_view, "field 'timeView'");
    view = finder.findRequiredView(source, R.id.today_sugar_exception_status_view, "field 'lastWeekExceptionCountView'");
    target.lastWeekExceptionCountView = finder.castView(view, R.id.today_sugar_exception_status_view, "field 'lastWeekExceptionCountView'");
    view = finder.findRequiredView(source, R.id.abnormal_blood_sugar_view, "field 'exceptionCountView'");
    target.exceptionCountView = finder.castView(view, R.id.abnormal_blood_sugar_view, "field 'exceptionCountView'");
    view = finder.findRequiredView(source, R.id.normal_blood_sugar_view, "field 'normalCountView'");
    target.normalCountView = finder.castView(view, R.id.normal_blood_sugar_view, "field 'normalCountView'");
    view = finder.findRequiredView(source, R.id.last_week_count_view, "field 'countView'");
    target.countView = finder.castView(view, R.id.last_week_count_view, "field 'countView'");
    view = finder.findRequiredView(source, R.id.today_new_sugar_view, "field 'valueView'");
    target.valueView = finder.castView(view, R.id.today_new_sugar_view, "field 'valueView'");
    view = finder.findRequiredView(source, R.id.sugar_today_circleView, "field 'pieChart'");
    target.pieChart = finder.castView(view, R.id.sugar_today_circleView, "field 'pieChart'");
    view = finder.findRequiredView(source, R.id.today_sugar_status_view, "field 'statusView'");
    target.statusView = finder.castView(view, R.id.today_sugar_status_view, "field 'statusView'");
  }

  @Override
  public void unbind(T target) {
    target.timeView = null;
    target.lastWeekExceptionCountView = null;
    target.exceptionCountView = null;
    target.normalCountView = null;
    target.countView = null;
    target.valueView = null;
    target.pieChart = null;
    target.statusView = null;
  }
}
