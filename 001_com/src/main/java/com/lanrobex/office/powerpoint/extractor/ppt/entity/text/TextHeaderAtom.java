/*
 * Represents a header record whose instance field carries a placeholder shape index and whose
 * 4-byte body carries a text type code. Parsing reads that int right after the 8-byte header, and
 * writeOut writes the header followed by the same int.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.constant.TextType;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * 
 * TextHeaderAtom
 * 
 */
public class TextHeaderAtom extends RecordAtom implements TextType {
	public static final int TYPE = 0xF9F;
	private int m_textType;

	@Override
	public long getRecordType() {
		return TYPE;
	}

	public TextHeaderAtom() {
		setOptions((short) 0); // Version: 00, Instance: 0
		setType((short) TYPE);
		// The length 4 matches the single int body that writeOut emits; m_textType stays 0 until
		// setTextType is called.
		setLength(4);
	}

	public TextHeaderAtom(byte[] source, int start, int len) {
		// Get the header.
		readHeader(source, start);

		int offset = start + 8;
		m_textType = LittleEndian.getInt(source, offset);
	}

	/** placeholders shape index */
	public int getPlaceHolderShapeIndex() {
		return getInstance();
	}

	public void setPlaceHolderShapeIndex(int idx) {
		setInstance(idx);
	}

	public int getTextType() {
		return m_textType;
	}

	public void setTextType(int textType) {
		m_textType = textType;
	}

	@Override
	public void writeOut(OutputStream oStream) throws IOException {
		writeOutHeader(oStream);

		LittleEndian.putInt(m_textType, oStream);
	}
}
