package com.lanrobex.office.wio.docmodel.properties;

/**
 * The properties of a tracked change: who and when (1810-1813), and the properties the text had
 * before (1804 paragraph, 1805 span, each in a container property).
 */
public class RevisionsProperties extends HashMapElementProperties {

	/**
	 * This class adds no members; the type alone marks revision properties.
	 */
	private static final long serialVersionUID = 1L;
}
