package com.lanrobex.office.powerpoint.extractor.ppt.entity.extobj;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The ExHyperlinkAtom is the atom record that holds an index that is a
 * reference to something else that will be embedded in this presentation.
 */
public class ExHyperlinkAtom extends RecordAtom
{
	//#region Variables
	public static final int TYPE = 4051;
	// Field descriptions
	/**
	 * The index of the referenced object.
	 * (read from the first 4 bytes after the header)
	 */

	private int m_exHyperlinkId;
	//#endregion

	public static final int	EXHYPERLINKATOM	= 0;
	/**
	 * This constant has the same value as EXHYPERLINKATOM.
	 */
	public static final int	EXHYPERLINKREFATOM	= 0;
	public long getRecordType() { return TYPE; }

	/**
	 * This is the default constructor.  It is used to create a new record.
	 */
	public ExHyperlinkAtom()
	{
		setOptions((short)0x0000);
		setType((short)TYPE);
		// The payload is one 4-byte little-endian id, read from offset 8 past the header.
		setLength(4);
		m_exHyperlinkId = 0; //0
	}

	/**
	 * This constructor builds the object from it's parts.
	 * @param source    the byte array to read the data from.
	 * @param startIndex    the location in the byte array to start from.
	 * @param recordSize    the size of the data.
	 */
	public ExHyperlinkAtom(final byte[] source, final int startIndex, final int recordSize) {
		// Grab the header
		readHeader(source, startIndex);
		// Grab the rest of the data
		m_exHyperlinkId = LittleEndian.getInt(source, startIndex + 0 + 8); //0
	}

	/**
	 * The index of the referenced object.
	 */

	public int getExHyperlinkId()
	{
		return m_exHyperlinkId;
	}

	/**
	 * The index of the referenced object.
	 */
	public void setExHyperlinkId(final int exHyperlinkId)
	{
		m_exHyperlinkId = exHyperlinkId;
	}


	/**
	 * Write the contents of the record back.
	 *
	 * @param out The output stream to write to.
	 * @throws java.io.IOException If there is a problem while writing
	 */
	@Override
	public void writeOut(final OutputStream out) throws IOException {
		writeOutHeader(out);
		writeLittleEndian(m_exHyperlinkId, out);
	}
}
