package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the JPush Android client, which no package registry serves. There is no push
 * service here: nothing is sent anywhere, the alias is only remembered in memory. A push reaches
 * the app as the broadcast the real client sends (its action and extras' names are below).
 */
public class JPushInterface {
    /** The broadcast the push service sends when the user opens a push's notification. */
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    /** The notification's text. */
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    /** The push's own fields, as a JSON object. */
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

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
