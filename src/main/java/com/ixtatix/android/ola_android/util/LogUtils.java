package com.ixtatix.android.ola_android.util;

import android.util.Log;

/**
 * android.util.Log的简单封装
 */
public class LogUtils {
    private static final String LOG_PREFIX = "ola_";
    /**
     * Log tags longer than 23 characters are rejected by Log.isLoggable on older platforms.
     */
    private static final int MAX_LOG_TAG_LENGTH = 23;

    /**
     * Prefixes the name and cuts it to the platform's tag length limit.
     */
    public static String makeLogTag(String str) {
        String tag = LOG_PREFIX + str;
        if (tag.length() > MAX_LOG_TAG_LENGTH) {
            return tag.substring(0, MAX_LOG_TAG_LENGTH);
        }
        return tag;
    }

    public static void LOGE(String tag, String message) {
        Log.e(tag, message);
    }
}
