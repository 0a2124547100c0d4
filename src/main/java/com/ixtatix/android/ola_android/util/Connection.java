package com.ixtatix.android.ola_android.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ixtatix.android.ola_android.network.NetConstants;

/**
 * 网络连接状态
 */
public class Connection {
    private static final String NETWORK_NONE = "NETWORK_NONE";

    /**
     * Returns NetConstants.NETWORK_CONNECT when the active network is connected, and another
     * string otherwise, so callers compare the result with equals.
     */
    public static String getNetworkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return NETWORK_NONE;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            return NetConstants.NETWORK_CONNECT;
        }
        return NETWORK_NONE;
    }
}
