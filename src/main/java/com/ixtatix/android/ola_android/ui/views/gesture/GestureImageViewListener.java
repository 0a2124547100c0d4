package com.ixtatix.android.ola_android.ui.views.gesture;

/**
 * Listens for event from a GestureImageView
 */
public interface GestureImageViewListener {

    /**
     * Invoked when the Image changes size
     *
     * @param scale the current scale of the drawable
     */
    void onScale(float scale);

    /**
     * invoked when the Image changes position
     *
     * @param x the new x coordinate
     * @param y the new y coordinate
     */
    void onPosition(float x, float y);

    /**
     * Invoked when the image is touched.
     *
     * @param x the x coordinate that was touched
     * @param y the y coordinate that was touched
     */
    void onTouch(float x, float y);
}
