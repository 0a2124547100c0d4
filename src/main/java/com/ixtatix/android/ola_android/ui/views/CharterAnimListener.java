/*
 * Callback interface declaring a single no-argument method, onAnimFinish, for implementers.
 */
package com.ixtatix.android.ola_android.ui.views;

public interface CharterAnimListener {
    public void onAnimFinish();
}
