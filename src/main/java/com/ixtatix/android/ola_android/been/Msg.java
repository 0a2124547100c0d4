package com.ixtatix.android.ola_android.been;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Any other frame from the meter (for example its answer to the start command).
 */
public class Msg extends Packet {
    /** The frame's type byte, 0-255. */
    private final int frameType;
    /** The frame's bytes between the type byte and 0D 0A, as uppercase hex. */
    private final String payload;

    public Msg(Head head, int frameType, String payload) {
        super(head);
        this.frameType = frameType;
        this.payload = payload;
    }

    protected Msg(Parcel in) {
        super(in);
        frameType = in.readInt();
        payload = in.readString();
    }

    public int getFrameType() {
        return frameType;
    }

    public String getPayload() {
        return payload;
    }

    @Override
    void writeFields(Parcel dest) {
        dest.writeInt(frameType);
        dest.writeString(payload);
    }

    public static final Parcelable.Creator<Msg> CREATOR = new Parcelable.Creator<Msg>() {
        @Override
        public Msg createFromParcel(Parcel in) {
            return new Msg(in);
        }

        @Override
        public Msg[] newArray(int size) {
            return new Msg[size];
        }
    };

    @Override
    public String toString() {
        return "Msg{" + getHead() + ", frameType=" + frameType + ", payload=" + payload + "}";
    }
}
