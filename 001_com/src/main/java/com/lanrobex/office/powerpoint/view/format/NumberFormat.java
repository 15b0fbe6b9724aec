/*
 * Factory base for number formats. getNumberFormat returns the shared General instance when the
 * string is exactly "General" and otherwise builds a new DefaultNumberFormat holding the string.
 * getDefaultNumberFormat therefore always yields that shared instance.
 */
package com.lanrobex.office.powerpoint.view.format;

import javax.annotation.Nonnull;

public abstract class NumberFormat
        implements FormatTransform<Double, String> {

    @Nonnull
    public static NumberFormat getNumberFormat(String format) {
        return GeneralNumberFormat.isGeneralNumberFormat(format) ? GeneralNumberFormat.getInstance() : new DefaultNumberFormat(format);
    }

    @Nonnull
    public static NumberFormat getDefaultNumberFormat() {
        return getNumberFormat(GeneralNumberFormat.FORMAT_STRING);
    }

    @Nonnull
    public abstract String getFormat();
}
