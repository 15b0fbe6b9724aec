package com.lanrobex.office.powerpoint.properties;

/**
 * Property map of a shape's effects (a:effectLst, a:effectRef): the effects themselves are not drawn, the map keeps their place in the theme's list.
 */
public class EffectProperties extends HashMapElementProperties {

	private static final long serialVersionUID = 1L;
}
