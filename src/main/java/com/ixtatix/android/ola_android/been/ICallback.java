package com.ixtatix.android.ola_android.been;

/**
 * Receives the meter's packets: errors (what 0 and 3), messages (what 1) and data (what 2).
 */
public interface ICallback {
    void onError(Error error);

    void onMessage(Msg msg);

    void onReceive(IBean info);
}
