/*
 * Holds one boolean as a property, with create handing out one of two shared instances instead of
 * making new ones.
 */
package com.lanrobex.office.powerpoint.properties;

public class BooleanProperty implements Property {
    public static final BooleanProperty FALSE = new BooleanProperty(false);
    public static final BooleanProperty TRUE = new BooleanProperty(true);

    private static final long serialVersionUID = -6374888759609958314L;

    private boolean value;

    private BooleanProperty(boolean value) {
        this.value = value;
    }

    public static BooleanProperty create(boolean value) {
        return value ? TRUE : FALSE;
    }

    @Override
    public boolean equals(Property property) {
        // Compares by value, not identity, so any BooleanProperty holding the same flag matches.
        return property instanceof BooleanProperty && value == ((BooleanProperty) property).value;
    }

    public boolean getBooleanValue() {
        return this.value;
    }

    @Override
    public String toString() {
        return value ? "TRUE" : "FALSE";
    }

}
