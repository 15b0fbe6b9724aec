/*
 * Wraps one list level's `LvlProperties` in a container property; `DEFAULTS` wraps the level
 * defaults used when no level definition exists.
 */
package com.lanrobex.office.wio.docmodel.properties;

public class LvlDefinitionProperty extends ContainerProperty {
	
	private static final long serialVersionUID = -2627788208698723897L;
	
	public static final LvlDefinitionProperty DEFAULTS = new LvlDefinitionProperty(LvlProperties.DEFAULTS);
	
	public LvlDefinitionProperty(LvlProperties lvlproperties) {
		super(lvlproperties);
	}
	
}
