package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * This atom record MUST exist in a MasterTextPropAtom record if there is a instance FS01Id (§2.5.1) in the SourceExtPLC of
 * the StyleTextPropAtom corresponding to the same TextMasterStyleAtom as the MasterTextPropAtom record. This atom record
 * specifies the ParaLevel position of the MasterTextPropStyle data field that specifies the ParaLevel of the header
 * character data specified by the FS01Id instance. See StyleTextPropAtom and StyleTextPropRun
 */
public class HeaderMCAtom extends RecordAtom {

	/**
	 * Instance of HEADERMCATOM.
	 */
	public static final int HEADERMCATOM = 0;

	/**
	 * Type of HeaderMCAtom.
	 */
	public static final int TYPE = 4089;

	/**
	 * MUST be 0 or the PLC size from the
	 * StyleTextPropAtom corresponding to the MasterTextPropAtom.
	 */
	private int m_textPosition;


	/**
	 * Return Record type.
	 */
	public long getRecordType() { return TYPE; }


	/**
	 * Create a new HeaderMCAtom with some default settings.
	 */
	public HeaderMCAtom()
	{
		setOptions((short)0);
		setType((short)TYPE);
		// Body length 4 covers the single 32-bit text position.
		setLength(4);
	}


	/**
	 * Create a new HeaderMCAtom from the data in the byte array.
	 *
	 * @param source The data to read from.
	 * @param start The start offset into the byte array.
	 * @param len The length of the data to read.
	 */
	public HeaderMCAtom(byte[] source, int start, int len) {
		readHeader(source, start);
		// The text position follows the 8-byte header as a little-endian 32-bit value.
		int pos = start + 8;
		m_textPosition = LittleEndian.getInt(source, pos);
	}

	public int getTextPosition() {
		return m_textPosition;
	}

	public void setTextPosition(int textPosition) {
		m_textPosition = textPosition;
	}


	/**
	 * Write the contents of the record back, so it can be written
	 *  to disk
	 */
	public void writeOut(OutputStream out) throws IOException {

		writeOutHeader(out);

		// Writes the 4-byte position so the output matches the length set on construction.
		writeLittleEndian(m_textPosition, out);

	}

}
