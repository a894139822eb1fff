/*
 * Holds a line's id, name and code as fixed values, and its picture bytes in a protected field
 * that subclasses may replace. AdapterPartPicture reads these for each row.
 */
package com.zenretra.agileWms;

/**
 * Row of the picture list: a sheet line with its part's picture bytes.
 */
public class PartPicture {
    private final int id;
    private final String name;
    private final String code;
    protected byte[] picture;
    public int getID() {
        return id;
    }
    public String getName() {
        return name;
    }
    public String getCode() {
        return code;
    }
    public byte[] getPicture() {
        return picture;
    }

    public PartPicture(int id, String name, String code, byte[] picture) {
        this.id = id;
        this.name = name;
        this.code = code;
        this.picture = picture;
    }
}
