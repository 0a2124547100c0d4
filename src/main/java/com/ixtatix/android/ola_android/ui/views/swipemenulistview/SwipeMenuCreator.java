package com.ixtatix.android.ola_android.ui.views.swipemenulistview;

/**
 * Fills the menu of one row. SwipeMenuListView calls it once for every row view it builds.
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
