package com.ixtatix.android.ola_android.ui.views.gesture;

/**
 * Base interface for an Animation of a GestureImageView.
 */
public interface Animation {
    /**
     * Evaluate the animation at the specified elapsedTime
     *
     * @param view the view that is being updated.
     * @param elapsedTime the elapsed time, in milliseconds.
     * @return true if the animation is still running after this frame. false to stop the animation.
     */
    boolean update (GestureImageView view, long elapsedTime);
}
