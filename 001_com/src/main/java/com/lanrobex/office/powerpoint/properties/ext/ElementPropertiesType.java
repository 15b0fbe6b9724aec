package com.lanrobex.office.powerpoint.properties.ext;

/**
 * The kind of a property set kept in a text tree: which tree of a shape's elements a lookup goes to.
 */
public enum ElementPropertiesType {
	/**
	 * Each value names one element tree a lookup can go to.
	 */
	TableProperties, TableRowProperties, TableCellProperties, ParagraphProperties, SpanProperties
}
