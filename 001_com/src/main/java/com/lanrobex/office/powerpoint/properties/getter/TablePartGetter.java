/*
 * Reads the style of one table part, which may be null, and resolves theme-dependent references
 * against the stored Theme. With no style or no matching property, the bold and italic getters
 * return false, and the border and fill getters return null. Each border getter resolves its
 * ThemeableReferenceProperty against the theme and unwraps the container to LineProperties. The
 * fill getter resolves the same way but returns the FillProperty itself. As an
 * ISpanPropertiesProvider, getSpanPropery exposes the part's bold and italic under 105 and 106,
 * the same numbers SpanPropertiesGetterBase reads for isBold and isItalic.
 */
package com.lanrobex.office.powerpoint.properties.getter;

import com.lanrobex.office.powerpoint.model.objects.Theme;
import com.lanrobex.office.powerpoint.properties.BooleanProperty;
import com.lanrobex.office.powerpoint.properties.ContainerProperty;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.LineProperties;
import com.lanrobex.office.powerpoint.properties.Property;
import com.lanrobex.office.powerpoint.properties.TablePartProperties;
import com.lanrobex.office.powerpoint.properties.ThemeableReferenceProperty;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

public class TablePartGetter implements ISpanPropertiesProvider{

	/**
	 * May be null; every getter then reports the property as absent.
	 */
	private TablePartProperties style;
	/**
	 * Used for each theme reference resolution; it is not checked for null here.
	 */
	private Theme theme;

	public TablePartGetter(@Nullable TablePartProperties style, Theme theme) {
		this.style = style;
		this.theme = theme;
	}
	
	@SuppressWarnings("unchecked")
	private <T extends Property> T getPropertyByName(int name) {
		// Stays null when there is no style, so the boolean getters below then yield false.
		T p = null;
		if (style != null)
		 p = (T) style.getProperty(name);
		return p;
	}
	
	public boolean isTextBold() {
		BooleanProperty p = getPropertyByName(2501);
		// Falls back to false when the part does not define this property.
		return p != null && p.getBooleanValue();
	}

	public boolean isTextItalic() {
		// Same rule as isTextBold, using 2502.
		BooleanProperty p = getPropertyByName(2502);
		return p != null && p.getBooleanValue();
	}


	/**
	 * Returns null when there is no style or no 2505; otherwise the reference is resolved against
	 * the theme and unwrapped. The other border getters repeat this pattern with their own
	 * numbers.
	 */
	public @CheckForNull LineProperties getLeftBorder() {
		LineProperties properties = null;
		ThemeableReferenceProperty<ContainerProperty<LineProperties>> p = getPropertyByName(
				2505);
		if (p != null ) {
			ContainerProperty<LineProperties> value = p.getProperty(theme);
			properties = value.getProperties();
		}
		return properties;
	}

	/**
	 * Same pattern as getLeftBorder, using 2506.
	 */
	public @CheckForNull LineProperties getTopBorder() {
		LineProperties properties = null;
		ThemeableReferenceProperty<ContainerProperty<LineProperties>> p = getPropertyByName(
				2506);
		if (p != null ) {
			ContainerProperty<LineProperties> value = p.getProperty(theme);
			properties = value.getProperties();
		}
		return properties;
	}

	/**
	 * Same pattern, using 2507.
	 */
	public @CheckForNull LineProperties getRightBorder() {
		LineProperties properties = null;
		ThemeableReferenceProperty<ContainerProperty<LineProperties>> p = getPropertyByName(
				2507);
		if (p != null ) {
			ContainerProperty<LineProperties> value = p.getProperty(theme);
			properties = value.getProperties();
		}
		return properties;
	}

	/**
	 * Same pattern, using 2508.
	 */
	public @CheckForNull LineProperties getBottomBorder() {
		LineProperties properties = null;
		ThemeableReferenceProperty<ContainerProperty<LineProperties>> p = getPropertyByName(
				2508);
		if (p != null ) {
			ContainerProperty<LineProperties> value = p.getProperty(theme);
			properties = value.getProperties();
		}
		return properties;
	}

	/**
	 * Same pattern for the inner horizontal lines, using 2509.
	 */
	public @CheckForNull LineProperties getInsideHBorder() {
		LineProperties properties = null;
		ThemeableReferenceProperty<ContainerProperty<LineProperties>> p = getPropertyByName(
				2509);
		if (p != null ) {
			ContainerProperty<LineProperties> value = p.getProperty(theme);
			properties = value.getProperties();
		}
		return properties;
	}

	/**
	 * Same pattern for the inner vertical lines, using 2510.
	 */
	public @CheckForNull LineProperties getInsideVBorder() {
		LineProperties properties = null;
		ThemeableReferenceProperty<ContainerProperty<LineProperties>> p = getPropertyByName(
				2510);
		if (p != null ) {
			ContainerProperty<LineProperties> value = p.getProperty(theme);
			properties = value.getProperties();
		}
		return properties;
	}

	/**
	 * Same pattern for one diagonal, using 2511.
	 */
	public @CheckForNull LineProperties getTL2RBBorder() {
		LineProperties properties = null;
		ThemeableReferenceProperty<ContainerProperty<LineProperties>> p = getPropertyByName(
				2511);
		if (p != null ) {
			ContainerProperty<LineProperties> value = p.getProperty(theme);
			properties = value.getProperties();
		}
		return properties;
	}

	/**
	 * Same pattern for the other diagonal, using 2512.
	 */
	public @CheckForNull LineProperties getTR2BLBorder() {
		LineProperties properties = null;
		ThemeableReferenceProperty<ContainerProperty<LineProperties>> p = getPropertyByName(
				2512);
		if (p != null ) {
			ContainerProperty<LineProperties> value = p.getProperty(theme);
			properties = value.getProperties();
		}
		return properties;
	}

	public @CheckForNull FillProperty getCellFill() {
		ThemeableReferenceProperty<FillProperty> p = getPropertyByName(
				2513);
		// Resolved against the theme but not unwrapped, unlike the borders.
		return p != null ? p.getProperty(theme) : null;
	}

	// Maps the span bold/italic properties onto the table part's text bold/italic.
	@Override
	public @CheckForNull Property getSpanPropery(int level, int name) {
		// The level argument is ignored. Only names 105 and 106 map to anything, and they return
		// the raw 2501 and 2502 properties without theme resolution. Any other name, or a null
		// style, gives null.
		if (style != null) {
			switch (name) {
			case 105:
				return style.getProperty(2501);
			case 106:
				return style.getProperty(2502);
			default:
				break;
			}
		}
		
		return null;
	}

}
