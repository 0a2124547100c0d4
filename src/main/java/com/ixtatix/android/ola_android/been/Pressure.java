package com.ixtatix.android.ola_android.been;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Cuff pressure sent by the meter while it measures.
 */
public class Pressure extends Packet {
    private final int pressureHL;

    public Pressure(Head head, int pressureHL) {
        super(head);
        this.pressureHL = pressureHL;
    }

    protected Pressure(Parcel in) {
        super(in);
        pressureHL = in.readInt();
    }

    /**
     * The pressure in mmHg, from the high and low bytes of the packet.
     */
    public int getPressureHL() {
        return pressureHL;
    }

    @Override
    void writeFields(Parcel dest) {
        dest.writeInt(pressureHL);
    }

    public static final Parcelable.Creator<Pressure> CREATOR = new Parcelable.Creator<Pressure>() {
        @Override
        public Pressure createFromParcel(Parcel in) {
            return new Pressure(in);
        }

        @Override
        public Pressure[] newArray(int size) {
            return new Pressure[size];
        }
    };

    @Override
    public String toString() {
        return "Pressure{" + getHead() + ", pressureHL=" + pressureHL + "}";
    }
}
