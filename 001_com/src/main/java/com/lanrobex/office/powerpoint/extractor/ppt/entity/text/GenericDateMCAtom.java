package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * This atom record MUST exist in a MasterTextPropAtom record if there is a instance FS08Id (§2.5.1) in the SourceExtPLC of
 * the StyleTextPropAtom (§2.9.30) corresponding to the same TextMasterStyleAtom as the MasterTextPropAtom record. This
 * atom record specifies the ParaLevel position of the MasterTextPropStyle data field that specifies the ParaLevel of the
 * generic date character data specified by the FS08Id instance. See StyleTextPropAtom and StyleTextPropRun.
 */
public class GenericDateMCAtom extends RecordAtom {

	/**
	 * Instance of GENERICDATEMCATOM.
	 */
	public static final int GENERICDATEMCATOM = 0;

	/**
	 * Type of GenericDateMCAtom.
	 */
	public static final int TYPE = 4088;

	/**
	 * MUST be 0 or the PLC size from the
	 * StyleTextPropAtom (§2.9.30) corresponding to the MasterTextPropAtom (§2.4.3).
	 */
	private int m_textPosition;


	/**
	 * Return record type.
	 */
	public long getRecordType() { return TYPE; }


	/**
	 * Create a new GenericDateMCAtom and set some default settings.
	 */
	public GenericDateMCAtom()
	{
		setOptions((short)0);
		setType((short)TYPE);
		// Body length 4 holds only the little-endian text position.
		setLength(4);
	}


	/**
	 * Create a new GenericDateMCAtom from the data.
	 *
	 * @param source The data to read from.
	 * @param start The start offset into the byte array.
	 * @param len The length of the data to read.
	 */
	public GenericDateMCAtom(byte[] source, int start, int len) {
		readHeader(source, start);
		// Skips the 8-byte record header before reading the 32-bit text position.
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
	 * Write the contents of the Record from which this Record is made of,
	 * including the Record header, to the OutputStream.
	 */
	public void writeOut(OutputStream out) throws IOException {

		writeOutHeader(out);

		// The written body is exactly the 4 bytes declared in the header length.
		writeLittleEndian(m_textPosition, out);

	}

}
