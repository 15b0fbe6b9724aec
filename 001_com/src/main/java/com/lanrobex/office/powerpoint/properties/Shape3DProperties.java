package com.lanrobex.office.powerpoint.properties;

/**
 * Property map of a shape's 3-D form (a:sp3d); no 3-D settings are drawn.
 */
public class Shape3DProperties extends HashMapElementProperties {

	private static final long serialVersionUID = 1L;
}
