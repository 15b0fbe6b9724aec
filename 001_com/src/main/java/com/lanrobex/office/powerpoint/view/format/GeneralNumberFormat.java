/*
 * Single shared format for the string "General", whose applyTo renders values with
 * Double.toString, so 3.0 becomes "3.0".
 */
package com.lanrobex.office.powerpoint.view.format;

public class GeneralNumberFormat extends NumberFormat {

    public final static String FORMAT_STRING = "General";

    private static GeneralNumberFormat INSTANCE = new GeneralNumberFormat();

    /**
     * The match is exact and case-sensitive, and a null string gives false rather than an
     * exception.
     */
    public static boolean isGeneralNumberFormat(String format) {
        return FORMAT_STRING.equals(format);
    }

    public static GeneralNumberFormat getInstance() {
        return INSTANCE;
    }

    private GeneralNumberFormat() {
    }

    @Override
    public String applyTo(Double from) {
        return from.toString();
    }

    @Override
    public String getFormat() {
        return FORMAT_STRING;
    }
}
