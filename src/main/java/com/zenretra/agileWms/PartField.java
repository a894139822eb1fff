/*
 * An immutable list row pairing a part's ID, name and code with its Field text.
 */
package com.zenretra.agileWms;

public class PartField {
    private final String id;
    private final String name;
    private final String code;
    private final String field;
    public String getID() {
        return id;
    }
    public String getName() {
        return name;
    }
    public String getCode() {
        return code;
    }
    public String getField() {
        return field;
    }
    /**
     * The int ID is stored as decimal text, so getID returns "42" for 42.
     */
    public PartField(int id, String name, String code, String field) {
        this.id     = String.valueOf(id);
        this.name   = name;
        this.code   = code;
        this.field  = field;
    }
}
