/*
 * A PartPicture that can be carried in a Bundle and whose picture can be filled in after it is
 * built, by writing the protected field of PartPicture.
 */
package com.zenretra.agileWms;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A sheet line of getPIDPicture4Stock, whose picture is set once its pid row is read.
 */
public class PIDPicture extends PartPicture implements Parcelable {
    public void setPicture(byte[] picture) {
        // Replaces the array reference without copying it.
        this.picture = picture;
    }

    public PIDPicture(int id, String name, String code, byte[] picture) {
        super(id, name, code, picture);
    }

    protected PIDPicture(Parcel in) {
        // Reads id, name, code, then the bytes, matching the order of writeToParcel.
        this(in.readInt(), in.readString(), in.readString(), in.createByteArray());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(getID());
        dest.writeString(getName());
        dest.writeString(getCode());
        dest.writeByteArray(picture);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PIDPicture> CREATOR = new Creator<PIDPicture>() {
        @Override
        public PIDPicture createFromParcel(Parcel in) {
            return new PIDPicture(in);
        }
        @Override
        public PIDPicture[] newArray(int size) {
            return new PIDPicture[size];
        }
    };
}
