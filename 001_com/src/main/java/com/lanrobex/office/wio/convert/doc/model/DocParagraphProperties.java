package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.office.wio.docmodel.properties.ParagraphProperties;

/**
 * A .doc paragraph's properties as read from its PAPX: the document's paragraph properties, and
 * the table facts the importer builds tables from (nesting level, cell and row ends, whether the
 * paragraph carries the row's table properties).
 */
public class DocParagraphProperties {
	/**
	 * Made up front so loaders fill it directly.
	 */
	public ParagraphProperties _pp = new ParagraphProperties();
	/**
	 * The table fields default to false and 0, meaning not in a table.
	 */
	public boolean _inTable;
	public int _tableLevel;
	public boolean _endOfCell;
	public boolean _endOfRow;
	public boolean _hasTableProperties;
}
