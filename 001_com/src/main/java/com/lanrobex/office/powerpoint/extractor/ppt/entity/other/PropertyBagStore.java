/*
 * Reads and writes a sequential block made of three parts in order: a counted list of FactoidType
 * entries, a small header of two shorts and two ints, and a counted table of PBString entries.
 * fillFields walks the buffer in that order and lets each nested entry report how many bytes it
 * consumed. writeOut emits the same fields in the same order. The stored counts decide how many
 * entries are read, but writeOut writes the counts and the arrays separately.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.other;

import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

public class PropertyBagStore {
	private int m_cFactoidType;
	private FactoidType[] m_factoidTypes;
	private short m_cbHdr;
	private short m_sVer;
	private int m_cfactoid; // number of factoids in the fpidTypeBag
	private int m_cste;
	private PBString[] m_stringTable;

	/**
	 * Returns the total bytes consumed from start, which always equals the final index minus
	 * start, so a caller can skip past this block. A negative count read from the buffer makes the
	 * array allocation throw NegativeArraySizeException.
	 */
	public int fillFields(byte[] source, int start) {
		int bytesRead = 0;
		int index = start;
		m_cFactoidType = LittleEndian.getInt(source, index);
		index += 4;
		bytesRead += 4;

		// For example, a count of 2 where the first entry is 10 bytes and the second 14 moves
		// index by 4 + 10 + 14 = 28 before the header shorts are read.
		m_factoidTypes = new FactoidType[m_cFactoidType];

		for (int ii = 0; ii != m_cFactoidType; ii++) {
			this.m_factoidTypes[ii] = new FactoidType();
			int fTypLen = this.m_factoidTypes[ii].fillFields(source, index);
			index += fTypLen;
			bytesRead += fTypLen;
		} // done reading Factoid types

		m_cbHdr = LittleEndian.getShort(source, index);
		index += 2;
		bytesRead += 2;

		m_sVer = LittleEndian.getShort(source, index);
		index += 2;
		bytesRead += 2;

		m_cfactoid = LittleEndian.getInt(source, index);
		index += 4;
		bytesRead += 4;

		m_cste = LittleEndian.getInt(source, index);
		index += 4;
		bytesRead += 4;

		this.m_stringTable = new PBString[m_cste];

		for (int ii = 0; ii != m_cste; ii++) {
			this.m_stringTable[ii] = new PBString();
			int pbsLen = this.m_stringTable[ii].fillFields(source, index);
			index += pbsLen;
			bytesRead += pbsLen;
		}

		return bytesRead;

	}

	public int getCFactoidType() {
		return m_cFactoidType;
	}

	public void setCFactoidType(int cFactoidType) {
		this.m_cFactoidType = cFactoidType;
	}

	public FactoidType[] getFactoidTypes() {
		return m_factoidTypes;
	}

	public void setFactoidTypes(FactoidType[] factoidTypes) {
		this.m_factoidTypes = factoidTypes;
	}

	public short getCbHdr() {
		return m_cbHdr;
	}

	public void setCbHdr(short cbHdr) {
		this.m_cbHdr = cbHdr;
	}

	public short getSVer() {
		return m_sVer;
	}

	public void setSVer(short sVer) {
		this.m_sVer = sVer;
	}

	public int getCfactoid() {
		return m_cfactoid;
	}

	public void setCfactoid(int cfactoid) {
		this.m_cfactoid = cfactoid;
	}

	public int getCste() {
		return m_cste;
	}

	public void setCste(int cste) {
		this.m_cste = cste;
	}

	public PBString[] getStringTable() {
		return m_stringTable;
	}

	public void setStringTable(PBString[] stringTable) {
		this.m_stringTable = stringTable;
	}

	/**
	 * When replacing the arrays, keep m_cFactoidType and m_cste equal to their lengths, because
	 * these written counts are what fillFields uses to know how many entries follow. Null or empty
	 * arrays write no entries.
	 */
	public void writeOut(OutputStream out) throws IOException {
		LittleEndian.putInt(m_cFactoidType, out);
		int ii;
		if (m_factoidTypes != null && m_factoidTypes.length > 0) {
			for (ii = 0; ii != m_factoidTypes.length; ii++) {
				this.m_factoidTypes[ii].writeOut(out);
			}
		}

		LittleEndian.putShort(m_cbHdr, out);
		LittleEndian.putShort(m_sVer, out);
		LittleEndian.putInt(m_cfactoid, out);
		LittleEndian.putInt(m_cste, out);

		if (m_stringTable != null && m_stringTable.length > 0) {
			for (ii = 0; ii != m_stringTable.length; ii++) {
				this.m_stringTable[ii].writeOut(out);
			}
		}
	}

}
