package com.ixtatix.android.ola_android.util;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * True for null or "". Whitespace counts as content.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
