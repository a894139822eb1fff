/*
 * An immutable scan result of part id, name, code and barcode that can be carried in a Bundle as a
 * Parcelable.
 */
package com.zenretra.agileWms;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A pid row of getPID4Scan; its Memo is the barcode.
 */
public class ScanItem implements Parcelable {
    private final int pid;
    private final String name;
    private final String code;
    private final String barcode;
    public int getPID() {
        return pid;
    }
    public String getName() {
        return name;
    }
    public String getCode() {
        return code;
    }
    public String getBarcode() {
        return barcode;
    }

    public ScanItem(int pid, String name, String code, String barcode) {
        this.pid = pid;
        this.name = name;
        this.code = code;
        this.barcode = barcode;
    }

    protected ScanItem(Parcel in) {
        // Reads pid, then name, code and barcode, in the order writeToParcel writes them. The
        // three strings share a type, so reordering either side would swap them without any error.
        this(in.readInt(), in.readString(), in.readString(), in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pid);
        dest.writeString(name);
        dest.writeString(code);
        dest.writeString(barcode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable needs this creator so a Bundle can rebuild ScanItem lists.
     */
    public static final Creator<ScanItem> CREATOR = new Creator<ScanItem>() {
        @Override
        public ScanItem createFromParcel(Parcel in) {
            return new ScanItem(in);
        }
        @Override
        public ScanItem[] newArray(int size) {
            return new ScanItem[size];
        }
    };
}
