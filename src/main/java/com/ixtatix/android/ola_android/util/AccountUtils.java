/*
 * Binds a user id to this device's JPush alias; the result arrives later in a callback that only
 * logs failures, so callers get nothing back and nothing is retried.
 */
package com.ixtatix.android.ola_android.util;

import android.content.Context;

import java.util.Set;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

/**
 * 账号相关
 */
public class AccountUtils {
    private static final String TAG = LogUtils.makeLogTag("AccountUtils");

    /**
     * 绑定用户id到JPush的别名. A failure is only logged.
     */
    public static void bindJPushAlias(Context context, String userId) {
        JPushInterface.setAlias(context.getApplicationContext(), userId, new TagAliasCallback() {
            @Override
            public void gotResult(int code, String alias, Set<String> tags) {
                // Any code other than 0 is treated as a failure; success stays silent.
                if (code != 0) {
                    LogUtils.LOGE(TAG, "set alias failed, code=" + code);
                }
            }
        });
    }
}
