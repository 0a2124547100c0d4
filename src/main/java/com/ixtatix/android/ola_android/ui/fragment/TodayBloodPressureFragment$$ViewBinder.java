/*
 * Connects the ten view fields of TodayBloodPressureFragment to the views with matching ids inside
 * an inflated layout, and releases them again. bind has to run after the layout is inflated and
 * before the fragment touches any of these fields. After unbind every field is null, so any later
 * use of them fails.
 */
package com.ixtatix.android.ola_android.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ixtatix.android.ola_android.R;

/**
 * The type parameter lets this binder fill any subclass of the fragment, because it only writes
 * fields declared on TodayBloodPressureFragment.
 */
public class TodayBloodPressureFragment$$ViewBinder<T extends TodayBloodPressureFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.today_high_pressure_view, "field 'highView'");
    target.highView = finder.castView(view, R.id.today_high_pressure_view, "field 'highView'");
    view = finder.findRequiredView(source, R.id.today_low_pressure_view, "field 'lowView'");
    target.lowView = finder.castView(view, R.id.today_low_pressure_view, "field 'lowView'");
    view = finder.findRequiredView(source, R.id.today_heart_rate_view, "field 'heartView'");
    target.heartView = finder.castView(view, R.id.today_heart_rate_view, "field 'heartView'");
    view = finder.findRequiredView(source, R.id.today_pressure_time_view, "field 'lastTimeView'");
    target.lastTimeView = finder.castView(view, R.id.today_pressure_time_view, "field 'lastTimeView'");
    view = finder.findRequiredView(source, R.id.today_sugar_exception_status_view, "field 'lastWeekExceptionCountView'");
    target.lastWeekExceptionCountView = finder.castView(view, R.id.today_sugar_exception_status_view, "field 'lastWeekExceptionCountView'");
    view = finder.findRequiredView(source, R.id.abnormal_blood_pressure_view, "field 'exceptionCountView'");
    target.exceptionCountView = finder.castView(view, R.id.abnormal_blood_pressure_view, "field 'exceptionCountView'");
    view = finder.findRequiredView(source, R.id.normal_blood_pressure_view, "field 'normalCountView'");
    target.normalCountView = finder.castView(view, R.id.normal_blood_pressure_view, "field 'normalCountView'");
    view = finder.findRequiredView(source, R.id.last_week_count_view, "field 'countView'");
    target.countView = finder.castView(view, R.id.last_week_count_view, "field 'countView'");
    view = finder.findRequiredView(source, R.id.pressure_today_circleView, "field 'pieChart'");
    target.pieChart = finder.castView(view, R.id.pressure_today_circleView, "field 'pieChart'");
    view = finder.findRequiredView(source, R.id.today_sugar_status_view, "field 'statusView'");
    target.statusView = finder.castView(view, R.id.today_sugar_status_view, "field 'statusView'");
  }

  @Override
  public void unbind(T target) {
    target.highView = null;
    target.lowView = null;
    target.heartView = null;
    target.lastTimeView = null;
    target.lastWeekExceptionCountView = null;
    target.exceptionCountView = null;
    target.normalCountView = null;
    target.countView = null;
    target.pieChart = null;
    target.statusView = null;
  }
}
