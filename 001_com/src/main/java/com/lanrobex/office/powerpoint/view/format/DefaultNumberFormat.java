/*
 * Keeps the given format string only for getFormat; applyTo ignores it and returns Double.toString
 * of the value.
 */
package com.lanrobex.office.powerpoint.view.format;

public class DefaultNumberFormat extends NumberFormat {

    private String format;

    public DefaultNumberFormat(String format) {
        this.format = format;
    }

    @Override
    public String applyTo(Double from) {
        return from.toString();
    }

    @Override
    public String getFormat() {
        return format;
    }
}
