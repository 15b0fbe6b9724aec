package com.lanrobex.office.wio.docmodel.properties;

/**
 * The properties of a font of a document's font table (1700 name, 1701-1707 its kind, pitch,
 * charset, panose and signature).
 */
public class FontProperties extends HashMapElementProperties {

	/**
	 * This class adds no members; the type alone marks font table entries.
	 */
	private static final long serialVersionUID = 1L;
}
