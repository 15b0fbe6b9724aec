package com.lanrobex.office.powerpoint.extractor.ppt.entity.extobj;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The ExHyperlinkFlagsAtom is an atom record that holds the flags of a
 * hyperlink.
 */
public class ExHyperlinkFlagsAtom extends RecordAtom {

	public static final int TYPE = 4120;

	// Field descriptions

	/**
	 * Bit set made of fInsertHyperlinkDialog, fLocationIsNamedShow and fNamedShowReturnToSlide.
	 */

	private int	m_flags;

	public static final int EXHYPERLINKFLAGSATOM = 0;
	/**
	 * The flags are single-bit masks and can be combined. For example, 1 | 4 = 5 sets
	 * fInsertHyperlinkDialog and fNamedShowReturnToSlide.
	 */
	public static final int fInsertHyperlinkDialog = 1;
	public static final int fLocationIsNamedShow = 2;
	public static final int fNamedShowReturnToSlide = 4;

	public long getRecordType() {
		return (long) TYPE;
	}

	/**
	 * This is the default constructor. It is used to create a new record.
	 */
	public ExHyperlinkFlagsAtom() {
		setOptions((short) 0x0000);
		setType((short) TYPE);
		// The payload is one 4-byte little-endian int holding the flag bits.
		setLength(4);
		m_flags = 0; // 0
	}

	/**
	 * This constructor builds the object from it's parts.
	 * 
	 * @param source
	 *            the byte array to read the data from.
	 * @param startIndex
	 *            the location in the byte array to start from.
	 * @param recordSize
	 *            the size of the data.
	 */
	public ExHyperlinkFlagsAtom(byte[] source, int startIndex, int recordSize) {
		// Grab the header
		readHeader(source, startIndex);
		// Grab the rest of the data
		m_flags = LittleEndian.getInt(source, startIndex + 0 + 8); // 0
	}

	/**
	 * An integer that contains the hyperlink flags.
	 */

	public int getFlags() {
		return m_flags;
	}

	/**
	 * An integer that contains the hyperlink flags.
	 */
	public void setFlags(int flags) {
		m_flags = flags;
	}

	/**
	 * This is true if any bit of mask is set, not only when all of them are.
	 */
	public boolean getFlag(int mask) {
		return (getFlags() & mask) != 0;
	}

	/**
	 * This sets or clears only the bits in mask and keeps the rest. For example, flags 7 with mask
	 * 2 cleared gives 5.
	 */
	public void setFlag(int mask, boolean value) {
		int flags = getFlags();
		if (value) {
			flags |= mask;
		} else {
			flags &= ~mask;
		}
		setFlags(flags);
	}

	/**
	 * Whether the fInsertHyperlinkDialog flag is set.
	 */

	public boolean isInsertHyperlinkDialog() {
		return getFlag(fInsertHyperlinkDialog);
	}

	/**
	 * Sets or clears the fInsertHyperlinkDialog flag.
	 */
	public void setInsertHyperlinkDialog(boolean isInsertHyperlinkDialog) {
		setFlag(fInsertHyperlinkDialog, isInsertHyperlinkDialog);
	}

	/**
	 * Whether the fLocationIsNamedShow flag is set.
	 */

	public boolean isLocationIsNamedShow() {
		return getFlag(fLocationIsNamedShow);
	}

	/**
	 * Sets or clears the fLocationIsNamedShow flag.
	 */
	public void setLocationIsNamedShow(boolean isLocationIsNamedShow) {
		setFlag(fLocationIsNamedShow, isLocationIsNamedShow);
	}

	/**
	 * Whether the fNamedShowReturnToSlide flag is set.
	 */

	public boolean isNamedShowReturnToSlide() {
		return getFlag(fNamedShowReturnToSlide);
	}

	/**
	 * Sets or clears the fNamedShowReturnToSlide flag.
	 */
	public void setNamedShowReturnToSlide(boolean isNamedShowReturnToSlide) {
		setFlag(fNamedShowReturnToSlide, isNamedShowReturnToSlide);
	}

	/**
	 * Write the contents of the record back.
	 * 
	 * @param out
	 *            The output stream to write to.
	 * @throws IOException
	 *             If there is a problem while writing
	 */
	public void writeOut(OutputStream out) throws IOException {
		writeOutHeader(out);
		writeLittleEndian(m_flags, out);
	}
}
