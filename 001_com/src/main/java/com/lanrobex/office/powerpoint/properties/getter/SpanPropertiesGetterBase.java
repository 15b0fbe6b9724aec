/*
 * Turns the raw properties supplied by the abstract getProperty into typed span attributes: sizes,
 * flags, enums, ARGB colors and font names. Subclasses decide where a property comes from, and
 * this class only casts and interprets it. Because of erasure the generic lookup's cast does not
 * check anything, so a property of an unexpected class fails with ClassCastException where the
 * caller assigns it. Every getter except the font-name ones dereferences the result, so a null
 * from getProperty makes them throw NullPointerException. Colors are resolved against the
 * ColorScheme the caller passes in.
 */
package com.lanrobex.office.powerpoint.properties.getter;

import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.model.ColorSchemeTextColorOverride;
import com.lanrobex.office.powerpoint.properties.BooleanProperty;
import com.lanrobex.office.powerpoint.properties.ColorProperty;
import com.lanrobex.office.powerpoint.properties.ContainerProperty;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.FontProperties;
import com.lanrobex.office.powerpoint.properties.Property;
import com.lanrobex.office.powerpoint.properties.StringProperty;
import com.lanrobex.office.powerpoint.properties.WidthProperty;
import com.lanrobex.office.powerpoint.properties.ext.SpanStyle;

import com.google.common.base.Preconditions;

import javax.annotation.CheckForNull;

public abstract class SpanPropertiesGetterBase {

	/**
	 * Requires width type 3, else IllegalArgumentException; the raw value is returned unscaled.
	 */
	private int getWidthPoint(int name) {
		WidthProperty p = getPropertyByName(name);
		Preconditions.checkArgument(p.getType() == 3);
		return p.getValue();
	}

	@SuppressWarnings("unchecked")
	private <T extends Property> T getPropertyByName(int name) {
		T p = (T) getProperty(name);
		return p;
	}

	/**
	 * True only when the property equals BooleanProperty.TRUE; any other value gives false.
	 */
	private boolean getBoolean(int name) {
		BooleanProperty p = getPropertyByName(name);
		return p.equals(BooleanProperty.TRUE);
	}

	public int getFontSize() {
		return getWidthPoint(104);
	}

	public boolean isBold() {
		return getBoolean(105);
	}

	public boolean isItalic() {
		return getBoolean(106);
	}

	/**
	 * Three cases: no fill gives transparent, a solid fill gives its color resolved in the scheme,
	 * and any other fill kind falls back to DARK.
	 */
	public int getTextColor(ColorScheme colorScheme) {
		FillProperty fill = getPropertyByName(107);
		int argb;
		if (fill.equals(FillProperty.NoFill.getInstance())) {
			argb = ColorProperty.TRANSPARENT.getARGB(colorScheme);
		} else if (FillProperty.SolidFill.class.isInstance(fill)) {
			ColorProperty c = ((FillProperty.SolidFill) fill).getFillColor();
			argb = c.getARGB(colorScheme);
		} else {
			argb = ColorProperty.DARK.getARGB(colorScheme);
		}
		return argb;
	}

	public SpanStyle.UnderlineType getUnderlineType() {
		EnumProperty<SpanStyle.UnderlineType> e = getPropertyByName(110);
		return e.getValue();
	}

	public int getUnderlineColor(ColorScheme colorScheme) {
		FillProperty fill = getPropertyByName(112);
		// Scheme whose text color is the span's resolved text color
		ColorScheme colorScheme2 = new ColorSchemeTextColorOverride(colorScheme, ColorProperty.formARGBBase(getTextColor(colorScheme)));
		int argb;
		// Follow-text is checked before the other cases, so a fill marked follow-text always takes
		// the span's text color. Every branch resolves in colorScheme2, so a scheme color that
		// points at the text color also yields the span's color.
		if (fill.isFollowText()) {
			argb = colorScheme2.getSchemeColor(ColorScheme.ColorSchemeEnum.TextColor).getARGB(colorScheme2);
		} else if (fill.equals(FillProperty.NoFill.getInstance())) {
			argb = ColorProperty.TRANSPARENT.getARGB(colorScheme2);
		} else if (FillProperty.SolidFill.class.isInstance(fill)) {
			ColorProperty c = ((FillProperty.SolidFill) fill).getFillColor();
			argb = c.getARGB(colorScheme2);
		} else {
			argb = ColorProperty.DARK.getARGB(colorScheme2);
		}
		return argb;
	}

	public SpanStyle.StrikeThroughType getStrikeThroughType() {
		EnumProperty<SpanStyle.StrikeThroughType> e = getPropertyByName(113);
		return e.getValue();
	}

	/**
	 * Same as getTextColor except that an unknown fill kind falls back to transparent instead of
	 * DARK.
	 */
	public int getHightlight(ColorScheme colorScheme) {
		FillProperty fill = getPropertyByName(114);
		int argb;
		if (fill.equals(FillProperty.NoFill.getInstance())) {
			argb = ColorProperty.TRANSPARENT.getARGB(colorScheme);
		} else if (FillProperty.SolidFill.class.isInstance(fill)) {
			ColorProperty c = ((FillProperty.SolidFill) fill).getFillColor();
			argb = c.getARGB(colorScheme);
		} else {
			argb = ColorProperty.TRANSPARENT.getARGB(colorScheme);
		}
		return argb;
	}

	public SpanStyle.CapsType getCapsType() {
		EnumProperty<SpanStyle.CapsType> e = getPropertyByName(116);
		return e.getValue();
	}

	public int getCharacterSpacing() {
		return getWidthPoint(117);
	}

	public boolean isNormalizeHeights() {
		return getBoolean(118);
	}

	/**
	 * Unlike getWidthPoint this uses checkState, so a type other than 1 throws
	 * IllegalStateException rather than IllegalArgumentException.
	 */
	public int getBaseline() {
		WidthProperty baseline = getPropertyByName(119);
		Preconditions.checkState(baseline.getType() == 1);
		return baseline.getValue();
	}

	@CheckForNull
	private String getFontName(int name) {
		// Returns null when the property, its contained properties, or their entry 1701 is
		// missing.
		ContainerProperty<FontProperties> p = getPropertyByName(name);
		if (p != null && p.getProperties() != null) {
			StringProperty s = (StringProperty) p.getProperties().getProperty(1701);
			if (s != null)
				return s.getValue();
		}
		return null;
	}

	@CheckForNull
	public String getLatinFontName() {
		return getFontName(126);
	}

	@CheckForNull
	public String getEastAsianFontName() {
		return getFontName(127);
	}

	@CheckForNull
	public String getComplexScriptFontName() {
		return getFontName(128);
	}

	@CheckForNull
	public String getSymbolFontName() {
		return getFontName(129);
	}

	/**
	 * Calls each getter in turn, so it throws wherever one of them would, for example on a null
	 * property.
	 */
	@Override
	public String toString() {
		return "SpanPropertiesGetterBase [getFontSize()=" + getFontSize()
				+ ", isBold()=" + isBold() + ", isItalic()=" + isItalic()
				+ ", getUnderlineType()=" + getUnderlineType()
				+ ", getStrikeThroughType()=" + getStrikeThroughType()
				+ ", getCapsType()=" + getCapsType()
				+ ", getCharacterSpacing()=" + getCharacterSpacing()
				+ ", isNormalizeHeights()=" + isNormalizeHeights()
				+ ", getBaseline()=" + getBaseline()
				+ ", getLatinFontName()=" + getLatinFontName()
				+ ", getEastAsianFontName()=" + getEastAsianFontName()
				+ ", getComplexScriptFontName()=" + getComplexScriptFontName()
				+ ", getSymbolFontName()=" + getSymbolFontName() + "]";
	}

	/**
	 * May return null; only the font-name getters handle that.
	 */
	protected abstract Property getProperty(int name);
}
