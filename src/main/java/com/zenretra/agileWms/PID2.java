/*
 * An immutable record of a full part row that can be carried in a Bundle. DialogPartInfo reads its
 * fields into the detail dialog. The picture is kept here as raw bytes.
 */
package com.zenretra.agileWms;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A whole pid row of getPID2, with the picture as the bytes of its blob.
 */
public class PID2 implements Parcelable {
    private final int id;
    private final String name;
    private final String code;
    private final String kind;
    private final String maker;
    private final String unit;
    private final String stock;
    private final String minstock;
    private final String field;
    /**
     * The only numeric field besides id, which is why the dialog turns it into text with
     * String.valueOf.
     */
    private final int period;
    private final String memo;
    /**
     * The array is stored and returned by reference, so this object and whoever holds the array
     * share its contents.
     */
    private final byte[] picture;

    public int getID() {
        return id;
    }
    public String getName() {
        return name;
    }
    public String getCode() {
        return code;
    }
    public String getKind() {
        return kind;
    }
    public String getMaker() {
        return maker;
    }
    public String getUnit() {
        return unit;
    }
    public String getStock() {
        return stock;
    }
    public String getMinStock() {
        return minstock;
    }
    public String getField() {
        return field;
    }
    public int getPeriod() {
        return period;
    }
    public String getMemo() {
        return memo;
    }
    public byte[] getPicture() {
        return picture;
    }

    public PID2(int id, String name, String code, String kind, String maker, String unit, String stock, String minstock, String field, int period, String memo, byte[] picture) {
        this.id         = id;
        this.name       = name;
        this.code       = code;
        this.kind       = kind;
        this.maker      = maker;
        this.unit       = unit;
        this.stock      = stock;
        this.minstock   = minstock;
        this.field      = field;
        this.period     = period;
        this.memo       = memo;
        this.picture    = picture;
    }

    protected PID2(Parcel in) {
        // Reads in the order writeToParcel writes: id, eight strings, period, memo, then the
        // picture bytes. Both methods must change together, or the values shift into the wrong
        // fields.
        this(in.readInt(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
                in.readString(), in.readString(), in.readString(), in.readInt(), in.readString(), in.createByteArray());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(code);
        dest.writeString(kind);
        dest.writeString(maker);
        dest.writeString(unit);
        dest.writeString(stock);
        dest.writeString(minstock);
        dest.writeString(field);
        dest.writeInt(period);
        dest.writeString(memo);
        // writeByteArray accepts null and createByteArray gives null back for it, so a row without
        // a picture survives the round trip.
        dest.writeByteArray(picture);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable needs this creator so a Bundle can rebuild PID2 lists.
     */
    public static final Creator<PID2> CREATOR = new Creator<PID2>() {
        @Override
        public PID2 createFromParcel(Parcel in) {
            return new PID2(in);
        }
        @Override
        public PID2[] newArray(int size) {
            return new PID2[size];
        }
    };
}
