package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the JPush Android client, which no package registry serves. There is no push
 * service here: nothing is sent anywhere, the alias is only remembered in memory.
 */
public class JPushInterface {
    private static String sAlias;

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    /**
     * Remembers the alias and reports success (code 0) to the callback at once.
     */
    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        sAlias = alias;
        if (callback != null) {
            callback.gotResult(0, alias, null);
        }
    }
}
