/*
 * Wraps one TableProperties and reads table-wide settings from it: right-to-left, the first- and
 * last-row and column flags, the banding flags, the table fill and a reference to a table style.
 * Each lookup tries the table's own value first and then TableProperties.DEFAULTS. getTableStyle
 * resolves the style reference through the PPTContext and wraps what it finds in a
 * TableStyleGetter bound to the given theme.
 */
package com.lanrobex.office.powerpoint.properties.getter;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.model.objects.Theme;
import com.lanrobex.office.powerpoint.properties.BooleanProperty;
import com.lanrobex.office.powerpoint.properties.ContainerProperty;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.Property;
import com.lanrobex.office.powerpoint.properties.TableProperties;
import com.lanrobex.office.powerpoint.properties.TableStyleProperties;
import com.lanrobex.office.powerpoint.properties.TableStyleableReferenceProperty;

import javax.annotation.CheckForNull;

public class TablePropertiesGetter {

	@SuppressWarnings("unchecked")
	private <T extends Property> T getPropertyByName(int name) {
		T p = (T) prop.getProperty(name);
		if (p == null) {
			p = (T) TableProperties.DEFAULTS.getProperty(name);
		}
		return p;
	}

	/**
	 * Not checked for null by the constructor; every getter reads it.
	 */
	private TableProperties prop;

	public TablePropertiesGetter(TableProperties prop) {
		this.prop = prop;
	}

	public boolean isRightToLeft() {
		BooleanProperty b = getPropertyByName(1001);
		return b.getBooleanValue();
	}

	public boolean isStyleFirstRow() {
		BooleanProperty b = getPropertyByName(1002);
		return b.getBooleanValue();
	}

	public boolean isStyleFirstColumn() {
		BooleanProperty b = getPropertyByName(1003);
		return b.getBooleanValue();
	}

	public boolean isStyleLastRow() {
		BooleanProperty b = getPropertyByName(1004);
		return b.getBooleanValue();
	}

	public boolean isStyleLastColumn() {
		BooleanProperty b = getPropertyByName(1005);
		return b.getBooleanValue();
	}

	public boolean isStyleBandedRows() {
		BooleanProperty b = getPropertyByName(1006);
		return b.getBooleanValue();
	}

	public boolean isStyleBandedColumns() {
		BooleanProperty b = getPropertyByName(1007);
		return b.getBooleanValue();
	}

	public FillProperty getTableFill() {
		FillProperty fill = getPropertyByName(1008);
		return fill;
	}

	public @CheckForNull
	TableStyleGetter getTableStyle(PPTContext context, Theme theme) {
		// The style is null when neither the table nor the defaults carry 1010.
		TableStyleableReferenceProperty<ContainerProperty<TableStyleProperties>> style = getPropertyByName(1010);
		if (style != null) {
			ContainerProperty<TableStyleProperties> p = style
					.getTableStyle(context);
			// Returns null if the reference resolves to nothing; otherwise each call builds a new
			// TableStyleGetter.
			if (p != null)
				return new TableStyleGetter(p.getProperties(), theme);
		}
		return null;
	}

}
