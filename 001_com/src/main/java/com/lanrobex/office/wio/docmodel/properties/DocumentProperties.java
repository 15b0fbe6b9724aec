package com.lanrobex.office.wio.docmodel.properties;

/**
 * The properties of a whole document (its settings: default tab stop, page background, notes...).
 */
public class DocumentProperties extends HashMapElementProperties {

	/**
	 * This class adds no members; the type alone marks document-wide properties.
	 */
	private static final long serialVersionUID = 1L;
}
