/*
 * Holds app-wide constants: a server endpoint string, three UUIDs, broadcast action names and an
 * extra key, packet type numbers, a user-state code and an upload field name. No code runs here,
 * so callers read each value directly as a compile-time constant or static final.
 */
package com.ixtatix.android.ola_android.constants;

import java.util.UUID;

public class Constants {
    public static final String Server ="http://192.168.12.241:8089/kltserver/gprs";
    /**
     * The UUIDs are parsed once when the class is first loaded; a malformed string here would make
     * UUID.fromString throw and so fail initialization of the whole class.
     */
    public static final UUID SERVIE_UUID = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");
    public static final UUID RED_LIGHT_CONTROL_UUID = UUID.fromString("0000FFF2-0000-1000-8000-00805f9b34fb");
    public static final UUID RED_LIGHT_CONTROL_UUID_TWO = UUID.fromString("0000FFF1-0000-1000-8000-00805f9b34fb");


    //连接手环的广播
    // Actions used in broadcast
    public final static String ACTION_GATT_CONNECTED =
            "com.bonson.klt.ACTION_GATT_CONNECTED";
    /**
     * Android matches intent actions and extra keys by exact string equality, so the sending and
     * receiving sides must use these very constants for a broadcast to be delivered and read.
     */
    public final static String ACTION_GATT_DISCONNECTED =
            "com.bonson.klt.ACTION_GATT_DISCONNECTED";
    public final static String ACTION_GATT_SERVICES_DISCOVERED =
            "com.bonson.klt.ACTION_GATT_SERVICES_DISCOVERED";
    public final static String ACTION_DATA_AVAILABLE =
            "com.bonson.klt.ACTION_DATA_AVAILABLE";
    public final static String EXTRA_DATA =
            "com.bonson.klt.EXTRA_DATA";

    //和单片机通信
    public static final int LOGIN_PKG = 1;
    public static final int LOCATE_PKG = 7;
    public static final int PERMISSION_PKG = 18;
    public static final int DATA_PKG = 19;
    public static final int CHANG_PWD_PKG = 40;

    //端下用户状态表
    public static final int USER_DATA = 0x07;


    //上传内容 字段
    public static final String ParamName="name";
}
