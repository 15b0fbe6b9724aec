package com.lanrobex.sdk.view.poi.hssf.usermodel;

/**
 * A font of the workbook (a BIFF8 FONT record): name, height in twentieths of a point, weight,
 * italic, strike-out, underline, super/subscript and palette colour.
 */
public final class HSSFFont {

	public static final short BOLDWEIGHT_NORMAL = 0x190;
	public static final short BOLDWEIGHT_BOLD = 0x2bc;
	/** The automatic (window text) colour. */
	public static final short COLOR_NORMAL = 0x7fff;

	private final short index;
	private String fontName = "Arial";
	/**
	 * 200 twips is 10 pt, Arial at normal weight being the default.
	 */
	private short fontHeight = 200;
	private boolean italic;
	private boolean strikeout;
	private short boldweight = BOLDWEIGHT_NORMAL;
	private short typeOffset;
	private byte underline;
	/**
	 * 0x7FFF is not held by the palette, so HSSFPalette.getColor gives null for it.
	 */
	private short color = COLOR_NORMAL;

	/**
	 * Created within this package, which assigns the index cells and styles refer to.
	 */
	HSSFFont(short index) {
		this.index = index;
	}

	public short getIndex() {
		return index;
	}

	public String getFontName() {
		return fontName;
	}

	public void setFontName(String name) {
		fontName = name;
	}

	/** In twentieths of a point (200 is 10 pt). */
	public short getFontHeight() {
		return fontHeight;
	}

	public void setFontHeight(short height) {
		fontHeight = height;
	}

	public short getFontHeightInPoints() {
		// Integer division truncates: 230 (11.5 pt) gives 11.
		return (short) (fontHeight / 20);
	}

	public boolean getItalic() {
		return italic;
	}

	public void setItalic(boolean italic) {
		this.italic = italic;
	}

	public boolean getStrikeout() {
		return strikeout;
	}

	public void setStrikeout(boolean strikeout) {
		this.strikeout = strikeout;
	}

	/** 400 (0x190) is normal, 700 (0x2bc) bold. */
	public short getBoldweight() {
		return boldweight;
	}

	public void setBoldweight(short boldweight) {
		this.boldweight = boldweight;
	}

	/** 0 none, 1 superscript, 2 subscript. */
	public short getTypeOffset() {
		return typeOffset;
	}

	public void setTypeOffset(short offset) {
		typeOffset = offset;
	}

	/** 0 none, 1 single, 2 double, 0x21 single accounting, 0x22 double accounting. */
	public byte getUnderline() {
		return underline;
	}

	public void setUnderline(byte underline) {
		this.underline = underline;
	}

	/** A palette index. */
	public short getColor() {
		return color;
	}

	public void setColor(short color) {
		this.color = color;
	}
}
