/*
 * Reads a table cell's width, margins, text direction, flow and overflow, fill and six borders
 * from a subclass's property source. When the subclass returns null, the value comes from
 * TableCellProperties.DEFAULTS instead. Width and all four margins require width type 2 and throw
 * IllegalStateException otherwise. Fill and borders are returned as the property objects found,
 * without unwrapping.
 */
package com.lanrobex.office.powerpoint.properties.getter;

import com.lanrobex.office.powerpoint.properties.ContainerProperty;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.LineProperties;
import com.lanrobex.office.powerpoint.properties.Property;
import com.lanrobex.office.powerpoint.properties.TableCellProperties;
import com.lanrobex.office.powerpoint.properties.WidthProperty;
import com.lanrobex.office.powerpoint.properties.ext.TextBoxStyle;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

public abstract class TableCellPropertiesGetterBase {
	protected abstract Property getProperty(int name);


	/**
	 * The subclass value wins, and the defaults only replace a null. When both are absent the
	 * result is null, and the width, margin and enum getters then throw NullPointerException.
	 */
	@SuppressWarnings("unchecked")
	private <T extends Property> T getPropertyByName(int name) {
		T p = (T) getProperty(name);
		if (p == null) {
			p = (T) TableCellProperties.DEFAULTS.getProperty(name);
		}
		return p;
	}

	public int getWidth() {
		WidthProperty p = getPropertyByName(501);
		// Type 2 is enforced here and in each margin getter; another type throws
		// IllegalStateException.
		Preconditions.checkState(p.getType() == 2);
		return p.getValue();
	}

	public int getTopMargin() {
		WidthProperty p = getPropertyByName(507);
		Preconditions.checkState(p.getType() == 2);
		return p.getValue();
	}

	public int getBottomMargin() {
		WidthProperty p = getPropertyByName(508);
		Preconditions.checkState(p.getType() == 2);
		return p.getValue();
	}

	public int getLeftMargin() {
		WidthProperty p = getPropertyByName(509);
		Preconditions.checkState(p.getType() == 2);
		return p.getValue();
	}

	public int getRightMargin() {
		WidthProperty p = getPropertyByName(510);
		Preconditions.checkState(p.getType() == 2);
		return p.getValue();
	}

	public TextBoxStyle.TextDirection getTextDirection() {
		EnumProperty<TextBoxStyle.TextDirection> p = getPropertyByName(517);
		return p.getValue();
	}

	public TextBoxStyle.TextBoxFlow getTextBoxFlow() {
		EnumProperty<TextBoxStyle.TextBoxFlow> p = getPropertyByName(518);
		return p.getValue();
	}

	public TextBoxStyle.TextOverflow getTextHorizontalOverFlow() {
		EnumProperty<TextBoxStyle.TextOverflow> p = getPropertyByName(519);
		return p.getValue();
	}

	/**
	 * Non-null only while either the subclass or the defaults hold 506.
	 */
	public @Nonnull FillProperty getCellFill() {
		FillProperty fill = getPropertyByName(506);
		return fill;
	}

	/**
	 * Borders come back as containers; callers unwrap the LineProperties themselves.
	 */
	public ContainerProperty<LineProperties> getLeftBorder() {
		ContainerProperty<LineProperties> p = getPropertyByName(512);
		return p;
	}

	public ContainerProperty<LineProperties> getRightBorder() {
		ContainerProperty<LineProperties> p = getPropertyByName(514);
		return p;
	}

	public ContainerProperty<LineProperties> getTopBorder() {
		ContainerProperty<LineProperties> p = getPropertyByName(511);
		return p;
	}

	public ContainerProperty<LineProperties> getBottomBorder() {
		ContainerProperty<LineProperties> p = getPropertyByName(513);
		return p;
	}

	/**
	 * The two diagonal borders use 515 and 516.
	 */
	public ContainerProperty<LineProperties> getTL2BRBorder() {
		ContainerProperty<LineProperties> p = getPropertyByName(515);
		return p;
	}

	public ContainerProperty<LineProperties> getTR2BLBorder() {
		ContainerProperty<LineProperties> p = getPropertyByName(516);
		return p;
	}
}
