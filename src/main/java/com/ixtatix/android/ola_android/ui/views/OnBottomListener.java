/*
 * Declares one no-argument callback, onBottom, for implementers to receive.
 */
package com.ixtatix.android.ola_android.ui.views;

/**
 * 监听是否已经到最底部
 */

public interface OnBottomListener {
    void onBottom();
}
