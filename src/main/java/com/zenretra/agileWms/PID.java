/*
 * Adds Parcelable to Part, so lists of these rows can go in a Bundle from a query thread to a
 * handler. It writes the five values Part holds.
 */
package com.zenretra.agileWms;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A pid row of getPID4Search, or a sheet line of getStockQty, as the screens bundle it. It holds
 * what Part holds.
 */
public class PID extends Part implements Parcelable {
    public PID(int id, String name, String code, String unit, String stock) {
        super(id, name, code, unit, stock);
    }

    protected PID(Parcel in) {
        // The order must match writeToParcel: id, name, code, unit, stock. The four strings share
        // a type, so a mismatch would swap them silently.
        this(in.readInt(), in.readString(), in.readString(), in.readString(), in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(getID());
        dest.writeString(getName());
        dest.writeString(getCode());
        dest.writeString(getUnit());
        dest.writeString(getStock());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PID> CREATOR = new Creator<PID>() {
        @Override
        public PID createFromParcel(Parcel in) {
            return new PID(in);
        }
        @Override
        public PID[] newArray(int size) {
            return new PID[size];
        }
    };
}
