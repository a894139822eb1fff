/*
 * Holds a part's full record, immutable after construction, with its picture decoded into a Bitmap
 * once in the constructor so getPicture never decodes again. Stock and minimum stock arrive as
 * preformatted strings, and the constructor takes the same arguments in the same order as PID2.
 */
package com.zenretra.agileWms;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class Part2 {
    private final int id;
    private final String name;
    private final String code;
    private final String kind;
    private final String maker;
    private final String unit;
    private final String stock;
    private final String minstock;
    private final String field;
    private final int period;
    private final String memo;
    private final Bitmap picture;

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
    public Bitmap getPicture() {
        return picture;
    }

    public Part2(int id, String name, String code, String kind, String maker, String unit, String stock, String minstock, String field, int period, String memo, byte[] picture) {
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
        // A null array gives a null picture, and so do bytes BitmapFactory cannot decode, since
        // decodeByteArray returns null rather than throwing. Decoding runs on whichever thread
        // builds the object.
        if (picture != null)
            this.picture = BitmapFactory.decodeByteArray(picture, 0, picture.length);
        else
            this.picture = null;
    }
}
