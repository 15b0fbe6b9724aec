package com.lanrobex.office.wio.docmodel.properties;

/**
 * The properties of a header or footer (its type and section).
 */
public class HeaderFooterProperties extends HashMapElementProperties {

	/**
	 * This class adds no members; the type alone marks header and footer properties.
	 */
	private static final long serialVersionUID = 1L;
}
