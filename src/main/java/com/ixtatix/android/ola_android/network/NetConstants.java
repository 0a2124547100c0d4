package com.ixtatix.android.ola_android.network;

/**
 * 网络状态常量
 */
public class NetConstants {
    /**
     * What Connection.getNetworkState returns when a network is connected.
     */
    public static final String NETWORK_CONNECT = "NETWORK_CONNECT";
}
