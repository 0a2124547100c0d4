package com.ixtatix.android.ola_android.been;

import android.os.Parcel;

/**
 * Head of a meter packet. The type tells the packet apart: the frame's type byte maps to one of
 * the TYPE_ values below (see BluetoothService).
 */
public class Head {
    /** Cuff pressure while measuring, frame type 0xFB. */
    public static final int TYPE_PRESSURE = 203;
    /** Measurement result, frame type 0xFC. */
    public static final int TYPE_DATA = 204;
    /** Meter error, frame type 0xFE. */
    public static final int TYPE_ERROR = 205;
    /** Any other frame. */
    public static final int TYPE_MESSAGE = 206;

    private final int type;

    public Head(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        return "Head{type=" + type + "}";
    }

    // A head is written as a presence flag followed by its type.
    static void write(Parcel dest, Head head) {
        dest.writeInt(head == null ? 0 : 1);
        if (head != null) dest.writeInt(head.type);
    }

    static Head read(Parcel in) {
        return in.readInt() == 0 ? null : new Head(in.readInt());
    }
}
