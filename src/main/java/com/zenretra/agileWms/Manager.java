/*
 * An immutable pair of name and password that can travel in a Bundle as a Parcelable.
 */
package com.zenretra.agileWms;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of the manager table, as ActivityMain bundles it.
 */
public class Manager implements Parcelable {
    private final String name;
    private final String password;
    public String getName() {
        return name;
    }
    public String getPassword() {
        return password;
    }

    public Manager(String name, String password) {
        this.name = name;
        this.password = password;
    }

    protected Manager(Parcel in) {
        // Reads in the same order writeToParcel writes, name then password. Changing one order
        // without the other swaps the two fields.
        this(in.readString(), in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(password);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable needs this creator so a Bundle can rebuild Manager objects and arrays of them.
     */
    public static final Creator<Manager> CREATOR = new Creator<Manager>() {
        @Override
        public Manager createFromParcel(Parcel in) {
            return new Manager(in);
        }
        @Override
        public Manager[] newArray(int size) {
            return new Manager[size];
        }
    };
}
