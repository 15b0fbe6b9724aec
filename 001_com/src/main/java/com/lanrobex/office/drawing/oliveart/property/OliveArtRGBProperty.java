/*
 * Reads a color property whose int value packs red, green and blue into its low three bytes,
 * lowest byte first.
 */
package com.lanrobex.office.drawing.oliveart.property;

public class OliveArtRGBProperty extends OliveArtSimpleProperty {
	public final static byte TYPE = 3;

	public OliveArtRGBProperty(short id, int value) {
		super(id, value);
	}

	public OliveArtRGBProperty(short propertyNum, boolean isComplex,
			boolean isBlip, int value) {
		super(propertyNum, false, false, value);
	}
	
	public int getRGB() {
		return super.m_value;
	}
	
	public byte getRed() {
		return (byte)(super.m_value & 0xFF);
	}
	
	public byte getGreen() {
		return (byte)((super.m_value >> 8) & 0xFF);
	}
	
	/**
	 * For 0x00336699, red is 0x99, green 0x66 and blue 0x33; the top byte is ignored.
	 */
	public byte getBlue() {
		return (byte)((super.m_value >> 16) & 0xFF);
	}
}
