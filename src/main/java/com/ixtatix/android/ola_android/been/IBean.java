package com.ixtatix.android.ola_android.been;

import android.os.Parcelable;

/**
 * A packet from the blood pressure meter. BluetoothService hands it to the UI inside a Message,
 * as a Parcelable under the key "bean".
 */
public interface IBean extends Parcelable {
    /**
     * The packet's head; null only for local errors (connection failed or lost).
     */
    Head getHead();
}
