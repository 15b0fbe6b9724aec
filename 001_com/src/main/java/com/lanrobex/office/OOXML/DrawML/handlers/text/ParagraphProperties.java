/*
 * Holds one paragraph's formatting values: numeric settings in which -1 mostly means unset, bullet
 * details, and default character properties. Bullet numbering styles are short constants, and
 * their field names act as lookup keys for getNumberTypeFromString through reflection. clone
 * copies the object and gives the copy its own CharProperties.
 */
package com.lanrobex.office.OOXML.DrawML.handlers.text;

import java.lang.reflect.Field;

import com.lanrobex.office.awt.Color;

public class ParagraphProperties implements Cloneable{
	public static final int BULLET_TYPE_NONE = 0;
	public static final int BULLET_TYPE_NUMBER = 1;
	public static final int BULLET_TYPE_CHAR = 2;
	public static final int BULLET_TYPE_BLIP = 3;

	/**
	 * One shared instance built by the no-argument constructor, so it holds the unset markers set
	 * there.
	 */
	public final static ParagraphProperties DEFAULT = new ParagraphProperties();

	public int align;
	public int bulletSize;

	public int bulletStartAt;

	public int bulletType;

	public int indent;

	public int level;

	public int lineSpacing;
	public int lmar;
	public int rmar;
	public short bulletNumberType;
	public char bulletChar;
	public String bulletTypeface;
	public CharProperties defaultCharProperties;
	public Color buletColor;

	public ParagraphProperties() {
		// -1 marks unset for align, bullet size, bullet start, bullet type, indent and left
		// margin. Level, line spacing and right margin start at 0 instead.
		align = -1;
		bulletSize = -1;
		bulletStartAt = -1;
		bulletType = -1;
		indent = -1;
		level = 0;
		lineSpacing = 0;
		lmar = -1;
		rmar = 0;
	}
	public static final short alphaLcPeriod = 0;
	public static final short alphaUcPeriod = 1;
	public static final short arabicParenR = 2;
	public static final short arabicPeriod = 3;
	public static final short romanLcParenBoth = 4;
	public static final short romanLcParenR = 5;
	public static final short romanLcPeriod = 6;
	public static final short romanUcPeriod = 7;
	public static final short alphaLcParenBoth = 8;
	public static final short alphaLcParenR = 9;
	public static final short alphaUcParenBoth = 10;
	public static final short alphaUcParenR = 11;
	public static final short arabicParenBoth = 12;
	public static final short arabicPlain = 13;
	public static final short romanUcParenBoth = 14;
	public static final short romanUcParenR = 15;

	public static short getNumberTypeFromString(String type) {
		// arabicPeriod (3) is the result whenever the lookup fails, including for a null or
		// unknown name.
		short result = arabicPeriod;
		try {
			// use reflection to get the value of the number type by its name
			Field numberTypeField = ParagraphProperties.class.getField(type);
			result = numberTypeField.getShort(null);
		} catch (Exception e) {
			// just ignore it since that could only happen
			// if the strings do not correspond to the defined types above
		}
		return result;
	}
	@Override
	public Object clone() throws CloneNotSupportedException {
		// super.clone copies fields shallowly, so the copy shares buletColor and bulletTypeface
		// with the original; only defaultCharProperties gets its own clone.
		ParagraphProperties pp = (ParagraphProperties) super.clone();
		if(defaultCharProperties!=null)
			pp.defaultCharProperties = (CharProperties) defaultCharProperties.clone();
		return pp;
	}


}
