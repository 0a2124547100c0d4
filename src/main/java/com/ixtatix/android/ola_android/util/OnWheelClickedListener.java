package com.ixtatix.android.ola_android.util;

import com.ixtatix.android.ola_android.ui.views.MyWheelView;

/**
 * Wheel item click listener interface
 */
public interface OnWheelClickedListener {
  /**
   * Callback method to be invoked when current item clicked
   * @param wheel the wheel view
   * @param itemIndex the index of clicked item
   */
  void onItemClicked(MyWheelView wheel, int itemIndex);
}
