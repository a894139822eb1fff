/*
 * A sheet line whose id, name and code are fixed when it is built, while its field can be set
 * later through setField.
 */
package com.zenretra.agileWms;

/**
 * A sheet line of getPIDField4Stock, whose field is set once its pid row is read.
 */
public class PIDField {
    private final int id;
    private final String name;
    private final String code;
    /**
     * Not final like the others, because setField replaces it after construction.
     */
    private String field;
    public int getID() {
        return id;
    }
    public String getField() {
        return field;
    }
    public void setField(String field) {
        this.field = field;
    }

    public PIDField(int id, String name, String code, String field) {
        this.id = id;
        this.name = name;
        this.code = code;
        this.field = field;
    }
}
