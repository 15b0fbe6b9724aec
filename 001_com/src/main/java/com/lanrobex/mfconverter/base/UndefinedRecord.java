package com.lanrobex.mfconverter.base;

/**
 * Marks a record whose type the converter doesn't know: it is skipped and draws nothing.
 */
public interface UndefinedRecord {
}
