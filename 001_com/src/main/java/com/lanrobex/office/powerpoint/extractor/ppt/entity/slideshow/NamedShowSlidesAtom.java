package com.lanrobex.office.powerpoint.extractor.ppt.entity.slideshow;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The PPT document format specifies that the NamedShowSlidesAtom record
 * specifies the slides that make up the custom show.
 * 
 */
public class NamedShowSlidesAtom extends RecordAtom {
	/**
	 * Record: NamedShowSlidesAtom<br>
	 * Always Occurs within a NamedShowContainer record (section 2.15.3).
	 */
	public static final int TYPE = 0x412;

	public static final int NAMEDSHOWSLIDESATOM = 0;

	/**
	 * Slide identifiers of the slides that make up the custom show.
	 */
	private int[] m_slideIdRef;

	/**
	 * Type: A 16-bit integer that specifies the type of the record.<br>
	 * MUST be 0x0412.
	 * 
	 * @return 0x0412
	 */
	public long getRecordType() {
		return TYPE;
	}

	public NamedShowSlidesAtom() {
		// ///////////////////////////////////////////////////////////
		// RecordHeader
		// ///////////////////////////////////////////////////////////
		/**
		 * See {@link #NAMEDSHOWSLIDESATOM}
		 */
		setOptions((short) NAMEDSHOWSLIDESATOM);

		setType((short) TYPE);
		// ///////////////////////////////////////////////////////////

		this.m_slideIdRef = new int[0];
	}

	/**
	 * Constructs a NamedShowSlidesAtom from the its record data and its header.
	 * 
	 * @param source
	 *            The source byte array.
	 * @param start
	 *            The start of the record.<br>
	 *            Either PowerPoint document stream or the "Pictures" stream
	 *            (escher drawing group).
	 * @param len
	 *            The length of the record.
	 */
	public NamedShowSlidesAtom(byte[] source, int start, int len) {
		// ///////////////////////////////////////////////////////////
		// RecordHeader
		// ///////////////////////////////////////////////////////////
		readHeader(source, start);
		// ///////////////////////////////////////////////////////////

		int pos = start + 8;
		// Each slide id is 4 bytes, so a length of 12 gives 3 ids; trailing bytes left over by a
		// length that is not a multiple of 4 are skipped.
		m_slideIdRef = new int[getLength() / 4];
		for (int i = 0; i != m_slideIdRef.length; i++) {
			m_slideIdRef[i] = LittleEndian.getInt(source, pos);
			pos += 4;
		}
	}

	/**
	 * slideIdRef: Slide identifiers of the slides that make up the custom
	 * show.
	 */
	public int[] getSlideIdRef() {
		return m_slideIdRef;
	}

	/**
	 * See {@link #getSlideIdRef()}
	 */
	public void setSlideIdRef(int[] slideIdRef) {
		this.m_slideIdRef = slideIdRef;
	}

	/**
	 * Write out the bytes that this record represents.
	 * 
	 * @param out
	 *            The byte array output stream.
	 * @exception IOException
	 */
	public void writeOut(OutputStream out) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// 1. Header
		LittleEndian.putShort(getOptions(), baos);
		LittleEndian.putShort(getType(), baos);
		// A length placeholder is written first and then patched once the body size is known.
		baos.write(new byte[4]);// int m_length
		// 2. Record data
		if (m_slideIdRef != null && m_slideIdRef.length > 0) {
			for (int i = 0; i != m_slideIdRef.length; i++) {
				LittleEndian.putInt(m_slideIdRef[i], baos);
			}
		}
		byte[] toWrite = baos.toByteArray();
		// The length excludes the 8-byte header; for example 3 ids give 20 bytes in total and a
		// length of 12.
		LittleEndian.putInt(toWrite, 4, toWrite.length - 8);
		out.write(toWrite);
	}
}
