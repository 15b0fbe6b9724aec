package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * This atom record MUST exist in a MasterTextPropAtom record if there is a instance FS04Id (§2.5.1) in the SourceExtPLC of
 * the StyleTextPropAtom corresponding to the same TextMasterStyleAtom as the MasterTextPropAtom record. This atom record
 * specifies the ParaLevel position of the MasterTextPropStyle data field that specifies the ParaLevel of the footer
 * character data specified by the FS04Id instance. See StyleTextPropAtom and StyleTextPropRun for details of operations with
 * ParaLevels.
 */
public class FooterMCAtom extends RecordAtom {

	/**
	 * Instance of FOOTERMCATOM.
	 */
	public static final int FOOTERMCATOM = 0;

	/**
	 * Type of FooterMCAtom.
	 */
	public static final int TYPE = 4090;

	/**
	 * MUST be 0 or the PLC size from the
	 * StyleTextPropAtom (§2.9.30) corresponding to the MasterTextPropAtom
	 */
	private int m_textPosition;


	/**
	 * Return record type.
	 */
	public long getRecordType() { return TYPE; }


	/**
	 * Create a new FooterMCAtom with some default settings.
	 */
	public FooterMCAtom()
	{
		setOptions((short)0);
		setType((short)TYPE);
		// The body is a single 4-byte text position, so the length is fixed at 4.
		setLength(4);
	}


	/**
	 * Create a FooterMCAtom from the given data.
	 *
	 * @param source The data to read from.
	 * @param start The start offset into the byte array.
	 * @param len The length of the data to read.
	 */
	public FooterMCAtom(byte[] source, int start, int len) {
		readHeader(source, start);
		// The text position is the little-endian 32-bit value right after the 8-byte header.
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

		// Writes the 4-byte position after the header; the header length must stay 4 to match.
		writeLittleEndian(m_textPosition, out);

	}

}
