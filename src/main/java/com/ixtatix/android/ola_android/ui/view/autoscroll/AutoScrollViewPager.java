/*
 * Extends ViewPager so pages advance on their own and appear to loop without end. setAdapter wraps
 * the given adapter in CyclePagerAdapterWrapper, jumps to a page near the middle of the int range
 * and starts a java.util.Timer. That timer's task posts autoScrollRunnable to a Handler, which
 * moves one page forward with animation. Touch handling stops the timer on finger down and
 * restarts it on up or cancel, and isCycling records whether a timer is live so start and stop
 * stay paired. Reflection swaps ViewPager's private scroller for CustomDurationScroller so each
 * animated page change takes autoScrollDuration milliseconds.
 */
package com.ixtatix.android.ola_android.ui.view.autoscroll;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.ixtatix.android.ola_android.R;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

/**
 * A view pager which supports cycling and auto scrolling.
 */
public class AutoScrollViewPager extends android.support.v4.view.ViewPager implements View.OnTouchListener {

    private static final String TAG = "AutoScrollViewPager";

    /**
     * Timings in milliseconds: the slide animation length, the wait before the first automatic
     * move, and the gap between later moves.
     */
    private static final int AUTO_SCROLL_DURATION = 1500;
    private static final int AUTO_SCROLL_DELAY_DURATION = 8000;
    private static final int AUTO_SCROLL_PERIOD_DURATION = 8000;

    /**
     * Quintic ease-out, (t-1)^5+1, which maps 0 to 0 and 1 to 1. At t=0.5 it gives
     * 1-0.03125=0.96875, so most of the slide happens early.
     */
    private static final Interpolator sInterpolator = new Interpolator() {
        @Override
        public float getInterpolation(float input) {
            float shifted = input - 1.0F;
            return shifted * shifted * shifted * shifted * shifted + 1.0F;
        }
    };

    /**
     * Holds the caller's own touch listener; onTouch forwards every event to it while this view
     * stays the real listener.
     */
    private View.OnTouchListener onTouchListenerProxy;

    private boolean isAutoScroll;
    private boolean isCycling;
    private int autoScrollDuration;
    private int autoScrollDelay;
    private int autoScrollPeriod;

    private CustomDurationScroller customDurationScroller;

    /**
     * Bound to the constructing thread's Looper, so the timer thread's posts run setCurrentItem
     * there rather than on the timer thread.
     */
    private Handler autoScrollHandler = new Handler();
    private Timer autoScrollTimer;
    private TimerTask autoScrollTimerTask;

    private Runnable autoScrollRunnable = new Runnable() {
        public void run() {
            // isCycling is rechecked because the timer may post after stopAutoScroll has removed
            // pending callbacks but before the timer is cancelled.
            if (getAdapter() != null && isAutoScroll() && isCycling()) {
                setCurrentItem(getCurrentItem() + 1, true);
            }
        }
    };

    public AutoScrollViewPager(Context context) {
        this(context, null);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AutoScrollViewPager);

        autoScrollDuration = typedArray.getInt(R.styleable.AutoScrollViewPager_autoScrollDuration, AUTO_SCROLL_DURATION);
        isAutoScroll = typedArray.getBoolean(R.styleable.AutoScrollViewPager_autoScroll, true);
        autoScrollDelay = typedArray.getInt(R.styleable.AutoScrollViewPager_autoScrollFirstDelay, AUTO_SCROLL_DELAY_DURATION);
        autoScrollPeriod = typedArray.getInt(R.styleable.AutoScrollViewPager_autoScrollPeriod, AUTO_SCROLL_PERIOD_DURATION);

        // Calls super directly because the override below only stores a proxy, which keeps this
        // view as its own listener.
        super.setOnTouchListener(this);

        // Needs autoScrollDuration already read from the attributes, since the new scroller copies
        // it.
        trySetupScroller();

        typedArray.recycle();
    }

    @Override
    public void setOnTouchListener(OnTouchListener onTouchListener) {
        onTouchListenerProxy = onTouchListener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent touchEvent) {
        if (onTouchListenerProxy != null) {
            onTouchListenerProxy.onTouch(view, touchEvent);
        }

        int touchEventAction = touchEvent.getAction();

        // Pauses while a finger is down and resumes when it lifts or a parent takes the gesture.
        switch (touchEventAction) {
            case MotionEvent.ACTION_DOWN:
                stopAutoScroll();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startAutoScroll();
                break;
            default:
                break;
        }

        // Returning false lets ViewPager's own touch handling still process the gesture, and the
        // proxy's result is ignored.
        return false;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        CyclePagerAdapterWrapper cyclePagerAdapterWrapper = new CyclePagerAdapterWrapper(adapter);

        // reset current item when setting another adapter
        if (getAdapter() != null) {
            stopAutoScroll();
            setCurrentItem(0);
        }

        int cycleCount = adapter.getCount();

        // Sets ViewPager's private mFirstLayout flag so the jump below is handled like a first
        // layout rather than an animated scroll.
        trySetupFirstLayout();

        super.setAdapter(cyclePagerAdapterWrapper);

        // if item count more than one, set to a large number
        if (cycleCount > 1) {
            // Starts at a multiple of the count near the middle of the int range so paging both
            // ways has room. With 4 pages, 1073741823 / 4 = 268435455, times 4 gives 1073741820,
            // and 1073741820 % 4 is 0.
            int viewPagerInitialPosition = Integer.MAX_VALUE / 2;
            viewPagerInitialPosition = (viewPagerInitialPosition / cycleCount) * cycleCount;

            setCurrentItem(viewPagerInitialPosition);
            startAutoScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAutoScroll();
    }

    public void startAutoScroll() {
        // The isCycling guard keeps repeated calls, such as one on each ACTION_UP, from creating a
        // second timer.
        if (!isCycling && isAutoScroll) {
            autoScrollTimer = new Timer();

            autoScrollTimerTask = new TimerTask() {
                @Override
                public void run() {
                    autoScrollHandler.post(autoScrollRunnable);
                }
            };

            autoScrollTimer.schedule(autoScrollTimerTask, autoScrollDelay, autoScrollPeriod);

            isCycling = true;
        }
    }

    public void stopAutoScroll() {
        // Does nothing while auto scroll is off, and setAutoScroll relies on this by stopping
        // before it changes the flag.
        if (isAutoScroll) {
            autoScrollHandler.removeCallbacks(autoScrollRunnable);

            if (autoScrollTimer != null) {
                autoScrollTimer.cancel();
            }

            if (autoScrollTimerTask != null) {
                autoScrollTimerTask.cancel();
            }

            isCycling = false;
        }
    }

    public void setAutoScroll(boolean autoScroll) {
        // Turning off stops while the flag is still true; turning on finds stop a no-op, then
        // start creates the timer.
        if (this.isAutoScroll != autoScroll) {
            stopAutoScroll();
            this.isAutoScroll = autoScroll;
            startAutoScroll();
        }
    }

    public boolean isAutoScroll() {
        return isAutoScroll;
    }

    public boolean isCycling() {
        return isCycling;
    }

    public void setAutoScrollPeriod(int autoScrollPeriod) {
        // Restarting reschedules the timer with the new period, and also starts scrolling if it
        // was stopped while auto scroll is on.
        if (this.autoScrollPeriod != autoScrollPeriod) {
            this.autoScrollPeriod = autoScrollPeriod;
            stopAutoScroll();
            startAutoScroll();
        }
    }

    public int getAutoScrollPeriod() {
        return autoScrollPeriod;
    }

    public void setAutoScrollDuration(int autoScrollDuration) {
        if (this.autoScrollDuration != autoScrollDuration) {
            this.autoScrollDuration = autoScrollDuration;

            // If reflection failed earlier the scroller is null, so installation is retried with
            // the new duration.
            if (customDurationScroller != null) {
                customDurationScroller.setCustomDuration(this.autoScrollDuration);
            } else {
                trySetupScroller();
            }
        }
    }

    public int getAutoScrollDuration() {
        return autoScrollDuration;
    }

    private void trySetupScroller() {
        try {
            // Replaces ViewPager's private mScroller field. Any reflection failure is swallowed,
            // leaving the stock scroller and customDurationScroller null.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);

            customDurationScroller = new CustomDurationScroller(getContext(), sInterpolator);
            customDurationScroller.setCustomDuration(autoScrollDuration);
            mScroller.set(this, customDurationScroller);
        } catch (NoSuchFieldException e) {
            // do nothing
        } catch (IllegalArgumentException e) {
            // do nothing
        } catch (IllegalAccessException e) {
            // do nothing
        }
    }

    private void trySetupFirstLayout() {
        try {
            Field mFirstLayout = ViewPager.class.getDeclaredField("mFirstLayout");
            mFirstLayout.setAccessible(true);
            mFirstLayout.set(this, true);
        } catch (NoSuchFieldException e) {
            // do nothing
        } catch (IllegalArgumentException e) {
            // do nothing
        } catch (IllegalAccessException e) {
            // do nothing
        }
    }

    /**
     * Scroller whose animations always last customDuration milliseconds, whatever duration the
     * caller passes.
     */
    class CustomDurationScroller extends Scroller {

        private int customDuration = AUTO_SCROLL_DURATION;

        public CustomDurationScroller(Context context) {
            super(context);
        }

        public CustomDurationScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        public CustomDurationScroller(Context context, Interpolator interpolator, boolean flywheel) {
            super(context, interpolator, flywheel);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, customDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The requested duration is discarded so every animated page change ViewPager starts
            // takes the same time.
            super.startScroll(startX, startY, dx, dy, customDuration);
        }

        public void setCustomDuration(int customDuration) {
            this.customDuration = customDuration;
        }
    }
}
