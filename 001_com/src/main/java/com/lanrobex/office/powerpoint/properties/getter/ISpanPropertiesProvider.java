package com.lanrobex.office.powerpoint.properties.getter;

import com.lanrobex.office.powerpoint.properties.Property;

import javax.annotation.CheckForNull;

/**
 * Gives span properties that a container (a table part) sets for the text inside it, by outline
 * level and property id; null where it sets none.
 */
public interface ISpanPropertiesProvider {

	@CheckForNull
	Property getSpanPropery(int level, int name);
}
