package com.ixtatix.android.ola_android.ui.views.gesture;

/**
 * Listens for event from a MoveAnimation
 */
public interface MoveAnimationListener {
    /**
     * Invoked when the view should be moved
     *
     * @param deltaX the delta x to move
     * @param deltaY the delta y to move
     */
    void onMove(float deltaX, float deltaY);
}
