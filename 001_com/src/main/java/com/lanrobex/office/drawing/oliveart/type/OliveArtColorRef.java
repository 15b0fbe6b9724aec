package com.lanrobex.office.drawing.oliveart.type;

import com.lanrobex.office.compound.util.LittleEndian;

/**
 * Colour reference holding the full 32-bit value plus its split channel and flag bytes.
 */
public class OliveArtColorRef {
	private int m_value;
    private int m_red;
    private int m_green;
    private int m_blue;
    private int m_masks;
    
	public static final int fSysIndex = 0x10;
	public static final int fSchemeIndex = 0x08;
	public static final int fSystemRGB = 0x04;
	public static final int fPaletteRGB = 0x02;
	public static final int fPaletteIndex = 0x01;
	
	/**
	 * Needs at least 4 bytes. The bytes are read as unsigned values, so a channel of 0xFF
	 * becomes 255. This constructor takes red from byte 0 and masks from byte 3.
	 */
	public OliveArtColorRef(byte[] colorData) {
		m_value = LittleEndian.getInt(     colorData, 0);
		m_red = colorData[0] & 0xFF;
		m_green = colorData[1] & 0xFF;
		m_blue = colorData[2] & 0xFF;
		m_masks = colorData[3] & 0xFF;
	}
	
	/**
	 * The int constructor takes red from the low byte and masks from the high byte, the same as
	 * the byte-array constructor. Because 0xFF000000 is a negative int and >> keeps the sign, a
	 * top byte of 0x80 or more gives negative masks, e.g. 0xFF000000 gives -1.
	 */
	public OliveArtColorRef(int colorData){
		m_value = colorData;
		m_red = (0x000000FF & colorData) >> 0;;
		m_green = ((0x0000FF00 & colorData) >> 8);
		m_blue = ((0x00FF0000 & colorData) >> 16);
		m_masks = ((0xFF000000 & colorData) >> 24);		
	}

	public int getValue() {
		return m_value;
	}
	
	/**
	 * Only the stored value changes; red, green, blue and masks keep their old values.
	 */
	public void setValue(int value) {
		m_value = value;
	}
	
	public int getBlue() {
		return m_blue;
	}
	
	public void setBlue(byte blue) {
		m_blue = blue;
	}
	
	public int getGreen() {
		return m_green;
	}
	
	public void setGreen(byte green) {
		m_green = green;
	}
	
	public int getRed() {
		return m_red;
	}
	
	public void setRed(byte red) {
		m_red = red;
	}
	
	public int getMasks() {
		return m_masks;
	}
	
	public void setMasks(int masks) {
		m_masks = masks;
	}
	
	public boolean isSysIndex() {
		return getFlag(fSysIndex);
	}
	
	public boolean isSchemeIndex() {
		return getFlag(fSchemeIndex);
	}
	
	public boolean isSystemRGB() {
		return getFlag(fSystemRGB);
	}
	
	public boolean isPaletteRGB() {
		return getFlag(fPaletteRGB);
	}
	
	public boolean isPaletteIndex() {
		return getFlag(fPaletteIndex);
	}

	public boolean getFlag(int bit) {
		return (getMasks() & bit) != 0;
	}
	
	public void setFlag(int bit, boolean value) {
		int flags = getMasks();
		if(value)
			flags = flags | bit;
		else
			flags = flags & ~bit;
		setMasks(flags);
	}
	
	public String toString() {
		return "[IsSysIndex: "+this.isSysIndex()+" IsSchemeIndex: "+this.isSchemeIndex()+" IsSystemRGB: "+this.isSystemRGB()+" IsPaletteRGB: "+this.isPaletteRGB()+" IsPaletteIndex: "+this.isPaletteIndex()+
		(isSysIndex() ? " SysIndex: " + (this.getMasks() & fSysIndex) : "")+
		(isSchemeIndex() ? " SchemeIndex: " + (this.getMasks() & fSchemeIndex) : "")+
		(isSystemRGB() ? " SystemRGB: " + (this.getMasks() & fSystemRGB) : "")+
		(isPaletteRGB() ? " PaletteRGB: " + (this.getMasks() & fPaletteRGB) : "")+
		(isPaletteIndex() ? " PaletteIndex: " + (this.getMasks() & fPaletteIndex) : "")+
		" Masks: " + this.getMasks() + " Red: " + this.getRed() + " Green: " + this.getGreen() + " Blue: " + this.getBlue() + "]";
	}
}
