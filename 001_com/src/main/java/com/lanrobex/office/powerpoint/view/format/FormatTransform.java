package com.lanrobex.office.powerpoint.view.format;

/**
 * Turns a value into its shown form (a number into its text by a format string).
 */
public interface FormatTransform<F, T> {

    /**
     * Turns one value into its shown form.
     */
    T applyTo(F from);
}
