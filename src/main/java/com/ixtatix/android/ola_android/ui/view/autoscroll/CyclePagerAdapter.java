package com.ixtatix.android.ola_android.ui.view.autoscroll;

/**
 * A cycle aware pager adapter.
 */
public interface CyclePagerAdapter {
    int getCycleCount();
}
