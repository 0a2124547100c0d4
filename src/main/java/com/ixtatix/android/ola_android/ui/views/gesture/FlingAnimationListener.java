package com.ixtatix.android.ola_android.ui.views.gesture;

/**
 * Base interface that can be used by consumers of FlingAnimation
 */
public interface FlingAnimationListener {
    /**
     * Called when the fling animation has been completed and the subject has stopped moving.
     */
    void onComplete ();

    /**
     * Invoked when the GestureImageView should be moved by the delta distance specified.
     *
     * @param deltaX the distance to move horizontally.
     * @param deltaY the distance to move vertically.
     */
    void onMove(float deltaX, float deltaY);
}
