package com.ixtatix.android.ola_android.been;

import android.os.Parcel;

/**
 * What every meter packet shares: its head, written to a Parcel before the packet's own fields.
 */
abstract class Packet implements IBean {
    private final Head head;

    Packet(Head head) {
        this.head = head;
    }

    Packet(Parcel in) {
        head = Head.read(in);
    }

    @Override
    public Head getHead() {
        return head;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Head.write(dest, head);
        writeFields(dest);
    }

    /** The packet's own fields, read back in the same order by its Parcel constructor. */
    abstract void writeFields(Parcel dest);
}
