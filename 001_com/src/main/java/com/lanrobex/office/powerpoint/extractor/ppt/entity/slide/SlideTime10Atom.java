package com.lanrobex.office.powerpoint.extractor.ppt.entity.slide;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.common.FileTimeStruct;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The SlideTime10Atom record specifies the global time that is displayed when a
 * slide is visible on the screen during a slide show.
 * 
 */
public class SlideTime10Atom extends RecordAtom {
	/**
	 * Record: SlideTime10Atom<br/>
	 * Optional<br/>
	 * Occurs only once within a SlideSchemeColorSchemeAtom record.
	 */
	public static final int TYPE = 0x2EEB;

	public static final int SLIDETIME10ATOM = 0;

	private FileTimeStruct m_fileTime;

	/**
	 * Type: A 16-bit integer that specifies the type of the record. This member
	 * MUST be 0x2EEB.
	 * 
	 * @return 0x2EEB
	 */
	public long getRecordType() {
		return TYPE;
	}

	/**
	 * The default record carries an 8-byte FileTimeStruct body, so the header length is fixed at 8
	 * before any field is read or written.
	 */
	public SlideTime10Atom() {
		// ///////////////////////////////////////////////////////////
		// RecordHeader
		// ///////////////////////////////////////////////////////////
		/**
		 * See {@link #SLIDETIME10ATOM}
		 */
		setOptions((short) SLIDETIME10ATOM);

		setType((short) TYPE);
		setLength(8);
		// ///////////////////////////////////////////////////////////

		this.m_fileTime = new FileTimeStruct();
	}

	/**
	 * Constructs a SlideTime10Atom from the its record data and its header.
	 * 
	 * @param source
	 *            The source byte array.
	 * @param start
	 *            The start of the record.<br/>
	 *            Either PowerPoint document stream or the "Pictures" stream
	 *            (escher drawing group).
	 * @param len
	 *            The length of the record.
	 */
	public SlideTime10Atom(byte[] source, int start, int len) {
		// ///////////////////////////////////////////////////////////
		// RecordHeader
		// ///////////////////////////////////////////////////////////
		readHeader(source, start);
		// ///////////////////////////////////////////////////////////

		byte[] data = new byte[8];
		// The body starts after the 8-byte record header; exactly 8 bytes are copied whatever len
		// says, so a shorter source array throws here.
		System.arraycopy(source, start + 8, data, 0, data.length);
		m_fileTime = new FileTimeStruct(data);
	}

	/**
	 * ftm: A FileTimeStruct record that specifies the time to display after,
	 * pausing on the previous slide, and moving automatically to this slide.
	 * The dwHighDateTime and dwLowDateTime fields of a FileTimeStruct record,
	 * representing 100-nanosecond intervals since January 1, 1601, are
	 * interpreted according to the following:
	 * <ul>
	 * <li>A value of 0xFFFFFFFF in the dwLowDateTime field and the
	 * dwHighDateTime field specifies that the user advanced to the slide
	 * manually (by clicking the mouse). The time displayed is unspecified.</li>
	 * <li>A value 0x00000000 in the dwLowDateTimefield and the dwHighDateTime
	 * field specifies that the value MUST be ignored.</li>
	 * <li>Any other value specifies the global time in the slide show that the
	 * slide appears on the screen.</li>
	 * </ul>
	 * 
	 * @see com.lanrobex.office.powerpoint.extractor.ppt.entity.common.FileTimeStruct
	 */
	public FileTimeStruct getFileTime() {
		// Never null after either constructor, but setFileTime can make it null, and then writeOut
		// throws.
		return m_fileTime;
	};

	/**
	 * See {@link #getFileTime()}
	 */
	public void setFileTime(FileTimeStruct fileTime) {
		// The header length stays 8, so the replacement must also write out exactly 8 bytes to
		// keep the record consistent.
		this.m_fileTime = fileTime;
	}

	/**
	 * Write out the bytes that this record represents.
	 * 
	 * @param out
	 *            The byte array output stream.
	 * @exception IOException
	 */
	public void writeOut(OutputStream out) throws IOException {
		// ///////////////////////////////////////////////////////////
		// RecordHeader
		// ///////////////////////////////////////////////////////////
		writeOutHeader(out);
		// ///////////////////////////////////////////////////////////

		m_fileTime.writeOut(out);

	}
}
