/*
 * Carries one meter result as a Packet: the head, then the three ints. Packet.writeToParcel writes
 * the head and then calls writeFields, and CREATOR rebuilds the object through the Parcel
 * constructor, which reads the head back first.
 */
package com.ixtatix.android.ola_android.been;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Result of a measurement: systolic, diastolic (mmHg) and pulse (beats per minute).
 */
public class Data extends Packet {
    private final int sys;
    private final int dia;
    private final int pul;

    public Data(Head head, int sys, int dia, int pul) {
        super(head);
        this.sys = sys;
        this.dia = dia;
        this.pul = pul;
    }

    protected Data(Parcel in) {
        super(in);
        // Reads in the same order that writeFields writes, sys, then dia, then pul. If the two
        // orders differed, the values would swap: a reading of 120/80 would come back as 80/120.
        sys = in.readInt();
        dia = in.readInt();
        pul = in.readInt();
    }

    public int getSys() {
        return sys;
    }

    public int getDia() {
        return dia;
    }

    public int getPul() {
        return pul;
    }

    @Override
    void writeFields(Parcel dest) {
        dest.writeInt(sys);
        dest.writeInt(dia);
        dest.writeInt(pul);
    }

    public static final Parcelable.Creator<Data> CREATOR = new Parcelable.Creator<Data>() {
        @Override
        public Data createFromParcel(Parcel in) {
            return new Data(in);
        }

        @Override
        public Data[] newArray(int size) {
            return new Data[size];
        }
    };

    @Override
    public String toString() {
        return "Data{" + getHead() + ", sys=" + sys + ", dia=" + dia + ", pul=" + pul + "}";
    }
}
