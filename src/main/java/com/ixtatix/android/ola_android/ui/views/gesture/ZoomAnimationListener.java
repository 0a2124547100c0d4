package com.ixtatix.android.ola_android.ui.views.gesture;

/**
 * Listens for event from a ZoomAnimation
 */
public interface ZoomAnimationListener {

    /**
     * Called when the animation is completed.
     */
    void onComplete ();

    /**
     * Invoked when the view should be zoomed
     *
     * @param scale the scale
     * @param pivotX the x coordinate to zoom around
     * @param pivotY the y coordinate to zoom around
     */
    void onZoom(float scale, float pivotX, float pivotY);
}
