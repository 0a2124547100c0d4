package com.ixtatix.android.ola_android.util;

import android.os.Build;

/**
 * 系统版本判断
 */
public class UIUtils {

    /**
     * True on API 17 (Android 4.2) and up.
     */
    public static boolean hasJellyBeanMR1() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }
}
