package com.lanrobex.office.wio.docmodel.properties;

/**
 * The kinds of element property ranges a text document holds.
 */
public enum ElementPropertiesType {
	/**
	 * The names are lowerCamel, so name() returns them exactly as written.
	 */
	spanProperties, paragraphProperties, sectionProperties, tableProperties, tableRowProperties, cellProperties
}
