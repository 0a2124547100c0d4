package com.ixtatix.android.ola_android.been;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Cuff pressure sent by the meter while it measures.
 */
public class Pressure implements IBean {
    private final Head head;
    private final int pressureHL;

    public Pressure(Head head, int pressureHL) {
        this.head = head;
        this.pressureHL = pressureHL;
    }

    protected Pressure(Parcel in) {
        head = Head.read(in);
        pressureHL = in.readInt();
    }

    @Override
    public Head getHead() {
        return head;
    }

    /**
     * The pressure in mmHg, from the high and low bytes of the packet.
     */
    public int getPressureHL() {
        return pressureHL;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Head.write(dest, head);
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
        return "Pressure{" + head + ", pressureHL=" + pressureHL + "}";
    }
}
