/*
 * Integer font property that also carries a theme-font slot, one of the eight constants below.
 * Equality needs both the inherited integer value and the slot to match.
 */
package com.lanrobex.office.wio.docmodel.properties;

public class ThemeFontProperty extends IntProperty
{	
	public static final int majorEastAsia = 0;
	public static final int majorBidi = 1;
	public static final int majorAscii = 2;
	public static final int majorHAnsi = 3;
	public static final int minorEastAsia = 4;
	public static final int minorBidi = 5;
	public static final int minorAscii = 6;
	public static final int minorHAnsi = 7;
	
	private int _themeFontID;
	private static final long serialVersionUID = -7921719704802836341L;

	public ThemeFontProperty (int fontID, int themeFontID) {
		super(fontID);
		_themeFontID = themeFontID;
	}
	
	@Override
	public boolean equals(Property prop)
	{
		// Any property that is not a ThemeFontProperty is unequal, even if its integer value
		// matches.
		if (prop instanceof ThemeFontProperty) {
			return super.equals((IntProperty)prop) && _themeFontID == ((ThemeFontProperty)prop)._themeFontID;
		}
		else {
			return false;
		}
	}

	public int getThemeFontID() { return _themeFontID; }
}
