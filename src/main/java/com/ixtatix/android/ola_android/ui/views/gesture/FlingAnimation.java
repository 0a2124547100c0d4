/*
 * Drives a decaying pan. Each update turns the elapsed milliseconds into a move of velocity times
 * seconds and reports it through onMove. It then shrinks both velocities by factor and stops,
 * calling onComplete, once either axis is no longer above threshold.
 */
package com.ixtatix.android.ola_android.ui.views.gesture;

/**
 * Implements the fling logic for a GestureImageView
 */
public class FlingAnimation implements Animation {

    private float velocityX;
    private float velocityY;
    private float factor = 0.95f;
    private float threshold = 10.0f;
    private FlingAnimationListener listener;


    @Override
    public boolean update(GestureImageView view, long elapsedTime) {
        // Calculate X, Y delta to move this frame
        float seconds = ((float) elapsedTime) / 1000.0f;
        // At 1000 px/s and a 16 ms frame this gives a 16 px move; the velocity then decays to 950.
        float deltaX = velocityX * seconds;
        float deltaY = velocityY * seconds;

        // Decay Velocity
        velocityX = velocityX * factor;
        velocityY = velocityY * factor;

        // Both axes must stay above 10 for the fling to go on, so velocities of 1000 and 5 stop
        // after the first frame.
        boolean animationContinue = Math.abs(velocityX) > threshold && Math.abs(velocityY) > threshold;

        if (listener != null) {
            listener.onMove(deltaX, deltaY);
            if (!animationContinue) {
                listener.onComplete();
            }
        }

        return animationContinue;
    }

    public void setVelocityX(float velocityX) {
        this.velocityX = velocityX;
    }

    public void setVelocityY(float velocityY) {
        this.velocityY = velocityY;
    }

    public void setFactor(float factor) {
        this.factor = factor;
    }

    public void setListener(FlingAnimationListener listener) {
        this.listener = listener;
    }
}
