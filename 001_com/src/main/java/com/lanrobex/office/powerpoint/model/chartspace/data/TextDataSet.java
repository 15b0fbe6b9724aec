package com.lanrobex.office.powerpoint.model.chartspace.data;

/**
 * Texts by category index (category names, a series' name).
 */
public class TextDataSet extends SparseDataSet<TextData> {
}
