/*
 * Holds the brush form of a recolor entry's 34-byte tail: the variant type, a line style, a hatch
 * and a bitmap type as 16-bit values, three wide colors and an 8-byte pattern. The byte
 * constructor reads these at fixed offsets and writeOut writes them back in the same order, so the
 * two must stay in step whenever a field is added or moved.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.shape;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.common.WideColorStruct;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * It specifies the new brush that this RecolorEntry MUST use in recolored
 * drawings
 */
public class RecolorEntryBrush {
	public final static int VT_RecolorEntryBrush = 0x0001;
	private short m_variantType;
	private WideColorStruct m_lbColor;
	private WideColorStruct m_fgColor;
	private WideColorStruct m_bgColor;
	private byte[] m_pattern;	// length 8
	private short m_lbStyle;
	private short m_lbHatch;
	private short m_bitmapType;

	/**
	 * Builds a brush with variant type 1, default colors and a zeroed pattern; style, hatch and
	 * bitmap type start at 0.
	 */
	public RecolorEntryBrush() {
		m_variantType = VT_RecolorEntryBrush;
		m_lbColor = new WideColorStruct();
		m_fgColor = new WideColorStruct();
		m_bgColor = new WideColorStruct();
		m_pattern = new byte[8];
		for (int i = 0; i != m_pattern.length; ++i) {
			m_pattern[i] = 0;
		}
	}

	/**
	 * Reads the tail as variant type at 0, style at 2, line color at 4 to 9, hatch at 10,
	 * foreground at 12 to 17, background at 18 to 23, bitmap type at 24 and pattern at 26 to 33;
	 * 2+2+6+2+6+6+2+8 gives the 34 bytes.
	 */
	public RecolorEntryBrush(byte[] srcBytes) {
		m_variantType = LittleEndian.getShort(srcBytes, 0);
		m_lbStyle = LittleEndian.getShort(srcBytes, 2);
		byte[] dst = new byte[6];
		System.arraycopy(srcBytes, 4, dst, 0, dst.length);
		m_lbColor = new WideColorStruct(dst);
		m_lbHatch = LittleEndian.getShort(srcBytes, 10);

		dst = new byte[6];
		System.arraycopy(srcBytes, 12, dst, 0, dst.length);
		m_fgColor = new WideColorStruct(dst);

		dst = new byte[6];
		System.arraycopy(srcBytes, 18, dst, 0, dst.length);
		m_bgColor = new WideColorStruct(dst);

		m_bitmapType = LittleEndian.getShort(srcBytes, 24);

		m_pattern = new byte[8];
		System.arraycopy(srcBytes, 26, m_pattern, 0, m_pattern.length);
	}

	public short getVariantType() {
		return m_variantType;
	}

	public void setVariantType(short variantType) {
		m_variantType = variantType;
	}

	public short getLbStyle() {
		return m_lbStyle;
	}

	public void setLbStyle(short lbStyle) {
		m_lbStyle = lbStyle;
	}

	public WideColorStruct getLbColor() {
		return m_lbColor;
	}

	public void setLbColor(WideColorStruct lbColor) {
		m_lbColor = lbColor;
	}

	public short getLbHatch() {
		return m_lbHatch;
	}

	public void setLbHatch(short lbHatch) {
		m_lbHatch = lbHatch;
	}

	public WideColorStruct getFgColor() {
		return m_fgColor;
	}

	public void setFgColor(WideColorStruct fgColor) {
		m_fgColor = fgColor;
	}

	public WideColorStruct getBgColor() {
		return m_bgColor;
	}

	public void setBgColor(WideColorStruct bgColor) {
		m_bgColor = bgColor;
	}

	public short getBitmapType() {
		return m_bitmapType;
	}

	public void setBitmapType(short bitmapType) {
		m_bitmapType = bitmapType;
	}

	public byte[] getPattern() {
		return m_pattern;
	}

	public void setPattern(byte[] pattern) {
		m_pattern = pattern;
	}

	public void writeOut(OutputStream out) throws IOException {
		LittleEndian.putShort(m_variantType, out);
		LittleEndian.putShort(m_lbStyle, out);
		m_lbColor.writeOut(out);
		LittleEndian.putShort(m_lbHatch, out);
		m_fgColor.writeOut(out);
		m_bgColor.writeOut(out);
		LittleEndian.putShort(m_bitmapType, out);
		// The pattern array is written as held, so a pattern set to a length other than 8 changes
		// the written size.
		out.write(m_pattern);
	}
}
