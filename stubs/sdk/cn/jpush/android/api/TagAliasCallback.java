package cn.jpush.android.api;

import java.util.Set;

/**
 * Stand-in for the JPush callback of the same name (no push service here). code 0 means success.
 */
public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
