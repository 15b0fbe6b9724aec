/*
 * Colour property that keeps its resolved ARGB value together with the theme colour name, shade
 * and tint it came from. The default constants give the neutral tint and shade values.
 */
package com.lanrobex.office.wio.docmodel.properties;

public class ThemedColorProperty extends ColorProperty {
	private static final long serialVersionUID = 2016454344491269971L;
	protected String _colorName;
	protected int _shade;
	protected int _tint;
	public static final int TINT_DEFAULT = 0x00;
	public static final int SHADE_DEFAULT = 0xff;
	
	public ThemedColorProperty(int argb, String colorName,
			int shade, int tint) {
		super(argb);
		_colorName = colorName;
		_shade = shade;
		_tint = tint;
	}
	
	
	public String getColorName() { return _colorName; }
	public int getShade() { return _shade; }
	public int getTint() { return _tint; }
}
