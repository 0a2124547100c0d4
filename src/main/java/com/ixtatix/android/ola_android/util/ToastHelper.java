package com.ixtatix.android.ola_android.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows toasts on the application context, so a toast can outlive the screen that asked for it.
 */
public class ToastHelper {
    private final Context mContext;

    private ToastHelper(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * A new helper each call, so no context is kept in a static field.
     */
    public static ToastHelper get(Context context) {
        return new ToastHelper(context);
    }

    public void show(CharSequence text, int duration) {
        Toast.makeText(mContext, text, duration).show();
    }

    public void show(int resId, int duration) {
        Toast.makeText(mContext, resId, duration).show();
    }

    public void showShort(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }
}
