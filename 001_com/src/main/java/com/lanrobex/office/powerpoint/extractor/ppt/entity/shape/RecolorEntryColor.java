/*
 * Holds the color form of a recolor entry's 34-byte tail: the variant type, the color being
 * replaced and 26 spare bytes. The byte constructor and writeOut use the same field order, and the
 * default constructor builds variant type 0 with a default color and zeroed spare bytes.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.shape;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.common.WideColorStruct;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * It specifies the color that this RecolorEntry replaces in recolored
 * drawings.
 */
public class RecolorEntryColor {
	public final static int VT_RecolorEntryColor = 0x0000;
	private short m_variantType;
	private WideColorStruct m_fromColor;
	private byte[] m_unused; // length 26

	public RecolorEntryColor() {
		m_variantType = VT_RecolorEntryColor;
		m_fromColor = new WideColorStruct();
		m_unused = new byte[26];
		for (int i = 0; i != m_unused.length; ++i) {
			m_unused[i] = 0;
		}
	}

	/**
	 * Offsets are variant type at 0, source color at 2 to 7 and spare bytes at 8 to 33, which
	 * makes up the 34-byte tail.
	 */
	public RecolorEntryColor(byte[] srcBytes) {
		m_variantType = LittleEndian.getShort(srcBytes, 0);
		byte[] dst = new byte[6];
		System.arraycopy(srcBytes, 2, dst, 0, dst.length);
		m_fromColor = new WideColorStruct(dst);
		m_unused = new byte[26];
		System.arraycopy(srcBytes, 8, m_unused, 0, m_unused.length);
	}

	public short getVariantType() {
		return m_variantType;
	}

	public void setVariantType(short variantType) {
		m_variantType = variantType;
	}

	public WideColorStruct getFromColor() {
		return m_fromColor;
	}

	public void setFromColor(WideColorStruct fromColor) {
		m_fromColor = fromColor;
	}

	public byte[] getUnused() {
		return m_unused;
	}

	public void setUnused(byte[] unused) {
		m_unused = unused;
	}

	public void writeOut(OutputStream out) throws IOException {
		LittleEndian.putShort(m_variantType, out);
		m_fromColor.writeOut(out);
		// The spare bytes are written as held, so their array length sets the written size.
		out.write(m_unused);
	}
}
