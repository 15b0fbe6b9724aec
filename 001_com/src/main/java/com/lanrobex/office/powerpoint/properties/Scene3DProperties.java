package com.lanrobex.office.powerpoint.properties;

/**
 * Property map of a shape's 3-D scene (a:scene3d); no 3-D settings are drawn.
 */
public class Scene3DProperties extends HashMapElementProperties {

	private static final long serialVersionUID = 1L;
}
