/*
 * Holds a parsed theme: named colors, major and minor typefaces, ordered lists of fill, line and
 * background fill styles, and text defaults taken from a shape. Parser handlers fill it through
 * the add and set methods in document order, and rendering code reads it back by index or by name.
 * Out-of-range indexes yield fresh placeholder styles instead of exceptions. Color lookups by name
 * first pass through an optional alias map set with setColorMap.
 */
package com.lanrobex.office.OOXML.DrawML.theme;

import com.lanrobex.office.OOXML.DrawML.ShapeBuilder;
import com.lanrobex.office.OOXML.DrawML.handlers.text.ParagraphProperties;
import com.lanrobex.office.awt.Color;
import com.lanrobex.office.awt.ColorConverter;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class DrawMLTheme {

	protected String _majorFontTypeface;
	protected String _minorFontTypeface;

	protected Vector<FillProperties> _fills = new Vector<FillProperties>();
	protected Vector<LineProperties> _lines = new Vector<LineProperties>();
	protected Vector<FillProperties> _bgFills = new Vector<FillProperties>();
	protected Map<String, Color> _colors = new HashMap<String, Color>();
	protected String _defaultFont;
	protected Color _defaultFontColor;
	/**
	 * Optional alias table from a requested color name to a stored one; null means names are
	 * looked up as given.
	 */
	protected Map<String, String> _colorMap;
	private ParagraphProperties _defaultParagraphProperties[];

	public void addBgFill(FillProperties fill) {
		_bgFills.add(fill);
	}

	public void addColor(String colorName, Color c) {
		_colors.put(colorName, c);
	}

	public void addFill(FillProperties fill) {
		_fills.add(fill);
	}

	public void addLine(LineProperties line) {
		_lines.add(line);
	}

	/**
	 * In range, returns the stored instance itself, so callers that change it change the theme;
	 * use copy() for a private version. Otherwise, including negative ids, returns a new fill with
	 * fillType -1 (NO_FILL).
	 */
	public FillProperties getBgFill(int id) {
		if (id >= 0 && id < _bgFills.size())
			return _bgFills.elementAt(id);
		else {
			FillProperties fill = new FillProperties();
			fill.fillType = -1;
			return fill;
		}

	}

	/**
	 * Live vector, not a copy; changes made by callers change the theme.
	 */
	public Vector<FillProperties> getBgFillProperties() {
		return _bgFills;
	}

	/**
	 * Names absent from the map are looked up directly. Example: with the map entry x to dk1,
	 * getColor("x") returns the color stored as dk1, while getColor("dk1") is unaffected.
	 */
	public Color getColor(String c) {
		String cname = c;
		if (_colorMap != null) {
			String s = _colorMap.get(cname);
			if (s != null)
				cname = s;
		}
		return _colors.get(cname);
	}

	/**
	 * Starts from new Color(0), which is returned unchanged when the name resolves to nothing.
	 * Shade and tint act on the third (lightness) HSL component on a 0 to 255 scale; shade of 255
	 * or more and tint of 0 or less leave it alone.
	 */
	public Color getColor(String c, int shade, int tint) {
		Color result = new Color(0);
		Color base = getColor(c);
		if (base != null) {
			result = base;
			if (shade < 255) {
				int hsl[] = ColorConverter.RGBtoHSL(base);
				// Multiplying before dividing keeps integer precision: lightness 200 with shade
				// 128 gives 25600 / 255 = 100.
				hsl[2] = hsl[2] * shade / 255;
				result = ColorConverter.HSLtoRGB(hsl);
			}
			// Tint converts from base again, not from the shaded result, so when both apply the
			// tinted color replaces the shaded one.
			if (tint > 0) {
				int hsl[] = ColorConverter.RGBtoHSL(base);
				// Moves lightness toward 255 by (255 - tint)/255 of the gap: lightness 100 with
				// tint 200 adds 155 * 55 / 255 = 33, giving 133; tint 255 adds nothing.
				hsl[2] += (255 - hsl[2]) * (255 - tint) / 255;
				result = ColorConverter.HSLtoRGB(hsl);
			}
		}
		return result;
	}

	/**
	 * Live map, not a copy.
	 */
	public Map<String, Color> getColors() {
		return _colors;
	}

	public String getDefaultFont() {
		return _defaultFont;
	}

	public Color getDefaultFontColor() {
		return _defaultFontColor;
	}

	/**
	 * Returns a new array on each call so callers can reorder it, but the ParagraphProperties
	 * objects inside are shared; null when no defaults were set.
	 */
	public ParagraphProperties[] getDefaultParProperties() {
		ParagraphProperties props[] = null;

		if (_defaultParagraphProperties != null) {
			props = new ParagraphProperties[_defaultParagraphProperties.length];
			System.arraycopy(_defaultParagraphProperties, 0, props, 0,
					props.length);
		}

		return props;
	}

	public FillProperties getFill(int id) {
		if (id >= 0 && id < _fills.size())
			return _fills.elementAt(id);
		else {
			FillProperties fill = new FillProperties();
			fill.fillType = -1;
			return fill;
		}

	}

	public Vector<FillProperties> getFillProperties() {
		return _fills;
	}

	/**
	 * Prefix test only: any name beginning with "minor" or "major" picks that typeface; null or
	 * any other name gives null.
	 */
	public String getFontName(String propertyName) {
		if (propertyName != null) {
			if (propertyName.startsWith("minor"))
				return _minorFontTypeface;
			else if (propertyName.startsWith("major"))
				return _majorFontTypeface;
		}
		return null;
	}

	/**
	 * Unlike getFill, the fallback is a plain new LineProperties whose int fields are -1 and whose
	 * color is null.
	 */
	public LineProperties getLine(int id) {
		LineProperties line;
		if (id >= 0 && id < _lines.size())
			line = _lines.elementAt(id);
		else
			line = new LineProperties();

		return line;
	}

	public Vector<LineProperties> getLineProperties() {
		return _lines;
	}

	public String getMajorFont() {
		return _majorFontTypeface;
	}

	public String getMinorFont() {
		return _minorFontTypeface;
	}

	public void setColorMap(Map<String, String> colorMap) {
		_colorMap = colorMap;
	}

	public void setDefaultParProperties(ParagraphProperties parProps[]) {
		_defaultParagraphProperties = parProps;
	}

	public void setMajorFont(String typeface) {
		_majorFontTypeface = typeface;
	}

	public void setMinorFont(String typeface) {
		_minorFontTypeface = typeface;
	}

	/**
	 * Keeps the array returned by the text builder itself, unlike getDefaultParProperties, which
	 * hands out copies; earlier defaults are replaced.
	 */
	public void setShapeDefaults(ShapeBuilder shape) {
		_defaultFont = shape.getDefaultFont();
		_defaultFontColor = shape.getDefaultFontColor();
		_defaultParagraphProperties = shape.getTextBuilder()
				.getDefaultProperties();
	}
}
