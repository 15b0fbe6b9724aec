/*
 * Carries a 12-byte body of three ints, parsed after the 8-byte header and emitted by writeOut in
 * the same order: persist id reference, macro indicator, then version.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.document;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

public class VBAInfoAtom extends RecordAtom {

	public static final int VBAINFOATOM = 0;
	public static final int TYPE = 1024;

	private int m_vbaInfoVer;
	private int m_persistIdRef;
	private int m_hasMacros;

	public long getRecordType() {
		return TYPE;
	}

	public VBAInfoAtom() {
		// A new atom gets options 2 and version 2; persistIdRef and hasMacros stay 0 until they
		// are set.
		setOptions((short) 2);
		setType((short) TYPE);
		setLength(12);
		m_vbaInfoVer = 2;
	}

	public VBAInfoAtom(byte[] source, int start, int len) {
		readHeader(source, start);
		// The field order here differs from the declaration order: body bytes 0-3, 4-7 and 8-11
		// hold persistIdRef, hasMacros and vbaInfoVer, matching writeOut.
		m_persistIdRef = LittleEndian.getInt(source, start + 0 + 8);
		m_hasMacros = LittleEndian.getInt(source, start + 4 + 8);
		m_vbaInfoVer = LittleEndian.getInt(source, start + 8 + 8);
	}

	public int getPersistIdRef() {
		return m_persistIdRef;
	}

	public void setPersistIdRef(int value) {
		m_persistIdRef = value;
	}

	public int getHasMacros() {
		return m_hasMacros;
	}

	public void setHasMacros(int value) {
		m_hasMacros = value;
	}

	public int getVbaInfoVer() {
		return m_vbaInfoVer;
	}

	public void setVbaInfoVer(int value) {
		m_vbaInfoVer = value;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		writeOutHeader(out);
		writeLittleEndian(m_persistIdRef, out);
		writeLittleEndian(m_hasMacros, out);
		writeLittleEndian(m_vbaInfoVer, out);
	}

}
