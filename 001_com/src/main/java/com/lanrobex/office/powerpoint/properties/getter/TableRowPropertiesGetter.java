/*
 * Reads a table row's height from the row properties found at a character position. init must run
 * before getHeight, which falls back to TableRowProperties.DEFAULT when the row lacks 1101 and
 * requires width type 2.
 */
package com.lanrobex.office.powerpoint.properties.getter;

import com.lanrobex.office.powerpoint.model.shape.ITableShape;
import com.lanrobex.office.powerpoint.properties.TableRowProperties;
import com.lanrobex.office.powerpoint.properties.WidthProperty;
import com.lanrobex.office.powerpoint.properties.ext.ElementPropertiesType;

import com.google.common.base.Preconditions;

public class TableRowPropertiesGetter {
	
	private TableRowProperties row;

	public void init(ITableShape table, int charPosition) {
		// Replaces the stored row on each call, so one instance can serve several rows in turn.
		row = (TableRowProperties) table.getPropertiesAt(charPosition, ElementPropertiesType.TableRowProperties);
	}

	public int getHeight() {
		WidthProperty p = (WidthProperty) row.getProperty(1101);
		if (p == null)
			p = (WidthProperty) TableRowProperties.DEFAULT.getProperty(1101);
				
		// A type other than 2 throws IllegalStateException.
		Preconditions.checkState(p.getType() == 2);
		return p.getValue();
	}

}
