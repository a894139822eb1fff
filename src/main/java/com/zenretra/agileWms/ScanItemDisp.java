/*
 * Reuses PartField's field slot to hold the barcode, so getBarcode just returns getField.
 */
package com.zenretra.agileWms;

/**
 * A shown row of the scan list: PartField with the barcode as its field, so the ID is text.
 */
public class ScanItemDisp extends PartField {
    public ScanItemDisp(int id, String name, String code, String barcode) {
        super(id, name, code, barcode);
    }
    public String getBarcode() {
        return getField();
    }
}
