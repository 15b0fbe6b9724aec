/*
 * Records font settings and later applies them to an HSSF cell style as a new workbook font. Each
 * protected setter stores its value and sets that attribute's bit in mask. setToStyle then builds
 * the font one attribute at a time. A set bit means the stored value is used. A clear bit means
 * the value is copied from the style's current font, or the field default is used when the style
 * has none. The name has no mask bit: setName only stores it, and a null name falls back to the
 * existing font name or "Arial".
 */
package com.lanrobex.sdk.view.excel.xlsx.reader;

import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFCellStyle;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFFont;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFStyleGetter;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFWorkbook;

public class FontStyle
{
	enum EFontFamily { ENotSet, ERoman, ESwiss, EModern, EScript, EDecorative };
	private double 			size = 11.0;
	private EFontFamily 	family = EFontFamily.ENotSet;
	private String 			fontName = null;
	private boolean 		bold  = false;
	private boolean			italic = false;
	private byte			underline = 0;
	private boolean 		strike = false;
	
	private byte  			mask = 0;					// 1 = size
														// 2 = family
														// 4 = bold
														// 8 = italic
														// 16 = underline
														// 32 = strike
														// 64 = color
	
	private short	color = 8;
	
	protected void setBold(boolean value)
	{
		bold = value;
		mask |= 4;
	}
	protected void setColor(short value)
	{
		color = value;
		mask |= 0x40;
	}
	protected void setFamily(EFontFamily value)
	{
		family = value;
		mask |= 2;
	}
	protected void setItalic(boolean value)
	{
		italic = value;
		mask |= 8;
	}
	public void setName(String name)
	{
		// This setter never touches mask; whether the name is used depends only on fontName being
		// non-null when setToStyle runs.
		fontName = null;
		if (name != null)
			fontName = new String(name);
		
	}
	protected void setSize(double value)
	{
		size = value;
		mask |= 1;
	}
	protected void setStrike(boolean value)
	{
		strike = value;
		mask |= 0x20;
	}
	protected void setUnderline(byte value)
	{
		underline = value;
		mask |= 0x10;
	}
	/**
	 * Creates a fresh font from the workbook on every call and replaces the style's font with it,
	 * so the style's old font is only read, never changed.
	 */
	public void setToStyle(HSSFWorkbook workbook, HSSFCellStyle cellStyle)
	{
		// Preconditions
		if (cellStyle == null) {
			throw new AssertionError();
		}
		if (workbook == null) {
			throw new AssertionError();
		}
		
		HSSFFont font = workbook.createFont();
		// sFont may be null when the style has no font; every attribute below then falls back to
		// the field value.
		HSSFFont sFont = HSSFStyleGetter.getFont(cellStyle, workbook);

		if(fontName == null)
		{
			if(sFont != null)
				font.setFontName(sFont.getFontName());
			else
				font.setFontName("Arial");
		}
		else
			font.setFontName(fontName);
		
		// The height is size times 20, cast to short, so the default 11.0 gives 220, and 10.5
		// gives 210.
		short h = (short) (size*20.0);
		// Every attribute from here on follows the same rule: a set mask bit writes the stored
		// value, otherwise the existing font's value is kept.
		if( (mask&1)==0 ) {
			if (sFont == null) {
				font.setFontHeight(h);
			} else {
				font.setFontHeight(sFont.getFontHeight());
			}
		} else {
			font.setFontHeight(h);
		}

		if( (mask&8)==0 ) {
			if (sFont == null) {
				font.setItalic(italic);
			} else {
				font.setItalic(sFont.getItalic());
			}
		} else {
			font.setItalic(italic);
		}
		if( (mask&0x10)==0 ) {
			if (sFont == null) {
				font.setUnderline(underline);
			} else {
				font.setUnderline(sFont.getUnderline());
			}
		} else {
			font.setUnderline(underline);
		}
		// The weight is 400 (0x190) when bold is false and 700 (0x2BC) when it is true; it is
		// computed before the mask check so the no-font case can use it too.
		short s = 0x190;
		if( bold ) s = 0x2BC;
		if( (mask&4)==0 ) {
			if (sFont == null) {
				font.setBoldweight(s);
			} else {
				font.setBoldweight(sFont.getBoldweight());
			}
		} else {
			font.setBoldweight(s);
		}
		if( (mask&0x20)==0 ) {
			if (sFont == null) {
				font.setStrikeout(strike);
			} else {
				font.setStrikeout(sFont.getStrikeout());
			}
		} else {
			font.setStrikeout(strike);
		}
		
		if( (mask&0x40)==0 ) {
			if (sFont == null) {
				font.setColor(color);
			} else {
				font.setColor(sFont.getColor());
			}
		} else {
			font.setColor(color);
		}
		
		cellStyle.setFont(font);
	}
	
}
