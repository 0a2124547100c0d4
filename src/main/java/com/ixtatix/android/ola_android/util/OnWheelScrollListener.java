package com.ixtatix.android.ola_android.util;

import com.ixtatix.android.ola_android.ui.views.MyWheelView;

/**
 * Wheel scrolled listener interface
 */
public interface OnWheelScrollListener {
  /**
   * Callback method to be invoked when scrolling started.
   * @param wheel the wheel view whose state has changed.
   */
  void onScrollingStarted(MyWheelView wheel);
  
  /**
   * Callback method to be invoked when scrolling ended.
   * @param wheel the wheel view whose state has changed.
   */
  void onScrollingFinished(MyWheelView wheel);
}
