package com.lanrobex.office.powerpoint.extractor.ppt.entity.document.viewinfo;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

public class GuideAtom extends RecordAtom {

	public static final int TYPE = 1019;
	private int m_guideType;
	private int m_guidePos;
	public static final int GUIDEATOM = 7;

	@Override
	public long getRecordType() {
		return TYPE;
	}

	public GuideAtom() {
		// Set version and type
		this.setOptions((short) 0);
		// Unlike the other atoms here, this one sets a nonzero instance value in its header.
		this.setInstance(GuideAtom.GUIDEATOM);
		this.setType((short) 1019);
		// Length 8 matches the two 4-byte ints written by writeOut.
		this.setLength(8);
	}

	/**
	 * Reads the record from its serialized bytes
	 * 
	 * @param source
	 *            The source byte array
	 * @param start
	 *            The start of the record we're interested in
	 * @param len
	 *            The length of the record we're interested in
	 */
	public GuideAtom(byte[] source, int start, int len) {
		// Get the header
		readHeader(source, start);

		// Body begins 8 bytes past start, after the header; guide type is at body offset 0 and
		// position at offset 4.
		m_guideType = LittleEndian.getInt(source, start + 0 + 8);
		m_guidePos = LittleEndian.getInt(source, start + 4 + 8);

	}

	public int getGuidePos() {
		return m_guidePos;
	}

	public void setGuidePos(int guidePos) {
		this.m_guidePos = guidePos;
	}

	public int getGuideType() {
		return m_guideType;
	}

	public void setGuideType(int guideType) {
		this.m_guideType = guideType;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		writeOutHeader(out);

		// Write order must match the read order: type first, then position.
		writeLittleEndian(m_guideType, out);
		writeLittleEndian(m_guidePos, out);

	}

}
