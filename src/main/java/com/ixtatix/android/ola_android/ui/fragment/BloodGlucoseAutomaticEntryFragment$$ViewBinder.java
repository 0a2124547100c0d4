/*
 * Connects BloodGlucoseAutomaticEntryFragment to its layout. It fills the value, time and
 * time-type text fields by id, and routes taps on the confirm view and the time-type row to
 * confirm and choiceTimeType. unbind clears only the three fields, and the click listeners stay on
 * the views.
 */
package com.ixtatix.android.ola_android.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixtatix.android.ola_android.R;

public class BloodGlucoseAutomaticEntryFragment$$ViewBinder<T extends BloodGlucoseAutomaticEntryFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView fails, with the quoted field or method name in its message, if the id
    // is missing from the layout.
    view = finder.findRequiredView(source, R.id.automatic_entry_value_view, "field 'valueView'");
    target.valueView = finder.castView(view, R.id.automatic_entry_value_view, "field 'valueView'");
    view = finder.findRequiredView(source, R.id.automatic_entry_time_view, "field 'timeView'");
    target.timeView = finder.castView(view, R.id.automatic_entry_time_view, "field 'timeView'");
    view = finder.findRequiredView(source, R.id.automatic_entry_time_type_view, "field 'timeTypeView'");
    target.timeTypeView = finder.castView(view, R.id.automatic_entry_time_type_view, "field 'timeTypeView'");
    view = finder.findRequiredView(source, R.id.automatic_entry_confirm_view, "method 'confirm'");
    // DebouncingOnClickListener drops any click that arrives before it is re-enabled after a
    // handled click, so a quick double tap calls confirm once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    view = finder.findRequiredView(source, R.id.auto_time_type_layout, "method 'choiceTimeType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choiceTimeType();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.valueView = null;
    target.timeView = null;
    target.timeTypeView = null;
  }
}
