package com.lanrobex.office.powerpoint.properties;

/**
 * Property map of a shape's hyperlink actions (click and mouse-over).
 */
public class HyperlinkProperties extends HashMapElementProperties {

	private static final long serialVersionUID = 1L;
}
