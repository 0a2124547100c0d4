package com.ixtatix.android.ola_android.been;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An error: either reported by the meter (with a head, error is the meter's code) or a local
 * connection problem (no head, error is one of the ERROR_ codes below).
 */
public class Error extends Packet {
    /** The RFCOMM connection could not be opened. */
    public static final int ERROR_CONNECT = -1;
    /** The connection broke while reading. */
    public static final int ERROR_LOST = -2;

    private final int error;

    public Error(Head head, int error) {
        super(head);
        this.error = error;
    }

    protected Error(Parcel in) {
        super(in);
        error = in.readInt();
    }

    public int getError() {
        return error;
    }

    @Override
    void writeFields(Parcel dest) {
        dest.writeInt(error);
    }

    public static final Parcelable.Creator<Error> CREATOR = new Parcelable.Creator<Error>() {
        @Override
        public Error createFromParcel(Parcel in) {
            return new Error(in);
        }

        @Override
        public Error[] newArray(int size) {
            return new Error[size];
        }
    };

    @Override
    public String toString() {
        return "Error{" + getHead() + ", error=" + error + "}";
    }
}
