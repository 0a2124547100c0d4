package com.ixtatix.android.ola_android.ui.views;

/**
 * This class declares no members, so it is only a type name.
 */
public class CycleViewPager{
}
