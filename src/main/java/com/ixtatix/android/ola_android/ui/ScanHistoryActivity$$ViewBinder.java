/*
 * Wires the scan history screen's seven views into ScanHistoryActivity's fields, and clears them
 * again. bind looks up each view by its layout id through the Finder, casts it to the field's
 * declared type and assigns it. unbind sets the same seven fields back to null. The string passed
 * with each id names the field the view is meant for, so a lookup that fails can report which
 * field it was.
 */
package com.ixtatix.android.ola_android.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.ui.views.MultiSwipeRefreshLayout;

public class ScanHistoryActivity$$ViewBinder<T extends ScanHistoryActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * ScanHistoryActivity calls ButterKnife.bind right after setContentView, so these lookups search
   * the activity_scan_history tree. findRequiredView fails on any id that tree lacks, instead of
   * leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scan_history_img_back, "field 'mImgBack'");
    target.mImgBack = finder.castView(view, R.id.scan_history_img_back, "field 'mImgBack'");
    view = finder.findRequiredView(source, R.id.scan_history_listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.scan_history_listView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.scan_history_refreshLayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.scan_history_refreshLayout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.scan_history_txt_delete, "field 'mTxtDel'");
    target.mTxtDel = finder.castView(view, R.id.scan_history_txt_delete, "field 'mTxtDel'");
    view = finder.findRequiredView(source, R.id.scan_history_rb_all, "field 'mScanHistoryRbAll'");
    target.mScanHistoryRbAll = finder.castView(view, R.id.scan_history_rb_all, "field 'mScanHistoryRbAll'");
    view = finder.findRequiredView(source, R.id.scan_history_rb_week, "field 'mScanHistoryRbWeek'");
    target.mScanHistoryRbWeek = finder.castView(view, R.id.scan_history_rb_week, "field 'mScanHistoryRbWeek'");
    view = finder.findRequiredView(source, R.id.scan_history_rb_day, "field 'mScanHistoryRbDay'");
    target.mScanHistoryRbDay = finder.castView(view, R.id.scan_history_rb_day, "field 'mScanHistoryRbDay'");
  }

  /**
   * After this runs, the activity's view fields are null, so no listener or method that touches
   * them may run afterwards.
   */
  @Override public void unbind(T target) {
    target.mImgBack = null;
    target.mListView = null;
    target.mRefreshLayout = null;
    target.mTxtDel = null;
    target.mScanHistoryRbAll = null;
    target.mScanHistoryRbWeek = null;
    target.mScanHistoryRbDay = null;
  }
}
