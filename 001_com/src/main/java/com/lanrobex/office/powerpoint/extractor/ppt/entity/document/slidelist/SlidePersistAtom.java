package com.lanrobex.office.powerpoint.extractor.ppt.entity.document.slidelist;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Specifies a slide, a notes, or a mainmaster record.
 */
public class SlidePersistAtom extends RecordAtom {
	/**
	 * Specifies the MasterPersistAtom.
	 */
	public static final int MASTERPERSISTATOM = 0;

	/**
	 * Specifies the SlidePersistAtom type: MASTER, SLIDE, NOTES.
	 */
	public static final int MASTER = 0;

	/**
	 * Specifies the SlidePersistAtom type: MASTER, SLIDE, NOTES.
	 */
	public static final int SLIDE = 1;

	/**
	 * Specifies the SlidePersistAtom type: MASTER, SLIDE, NOTES.
	 */
	public static final int NOTES = 2;

	/**
	 * Specifies the SlidePersistAtom.
	 */
	public static final int SLIDEPERSISTATOM = 0;

	/**
	 * Record Type Id.
	 */
	public static final int TYPE = 1011;

	/**
	 * Flags bit 1.
	 */
	public static final int FLAGS_BIT1 = 1;

	/**
	 * Specifies the NotesPersistAtom.
	 */
	public static final int NOTESPERSISTATOM = 0;

	/**
	 * Flags bit 2 (fShouldCollapse).
	 */
	public static final int FLAGS_BIT2 = 2;

	/**
	 * Flags bit 3 (fNonOutlineData).
	 */
	public static final int FLAGS_BIT3 = 4;

	/**
	 * The five fields are 4-byte little-endian ints, 20 bytes in all, and are read and written in
	 * this order.
	 */
	private int m_persistIdRef;
	private int m_flags;
	private int m_numPlaceholderTexts;
	private int m_identifier;
	private int m_reserved;

	/**
	 * Gets the type of the record.
	 * 
	 * @return Record type TYPE.
	 */
	@Override
	public long getRecordType() {
		return TYPE;
	}

	/**
	 * Only MASTER, SLIDE and NOTES set fields; any other type leaves all five at zero while the
	 * header still claims 20 bytes.
	 */
	public SlidePersistAtom(int type) {
		setOptions((short) 0);
		setType((short) TYPE);
		// The 20 bytes are the five int fields; this must match what writeOut emits.
		setLength(20);

		if (MASTER == type) {
			m_persistIdRef = 2;
			m_flags = 0;
			// As a Java int this is negative; getIdentifier returns -2147483648.
			m_identifier = 0x80000000;
		} else if (SLIDE == type) {
			m_persistIdRef = 3;
			m_flags = 0;
			m_identifier = 0x00000100;
			// Only SLIDE sets a placeholder count; MASTER and NOTES keep 0.
			m_numPlaceholderTexts = 2;
		} else if (NOTES == type) {
			m_persistIdRef = 5;
			m_flags = 0;
			m_identifier = 0x00000100;
		}
	}

	/**
	 * Construct a new slide persist atom from <code>record</code> data.
	 * 
	 * @param source
	 *            Source data.
	 * @param start
	 *            Position to start at.
	 * @param len
	 *            Length of data.
	 */
	public SlidePersistAtom(byte[] source, int start, int len) {
		// Get the header.
		readHeader(source, start);

		// Get the fields (after the 8-byte record header).
		m_persistIdRef = LittleEndian.getInt(source, start + 0
				+ 8);
		// Field k sits at start + 8 + 4k, so the fields sit at offsets 8, 12, 16, 20 and 24, and
		// the record spans 28 bytes from start. The len argument is not consulted.
		m_flags = LittleEndian.getInt(source, start + 4 + 8);
		m_numPlaceholderTexts = LittleEndian.getInt(source, start + 8
				+ 8);
		m_identifier = LittleEndian.getInt(source, start + 12
				+ 8);
		m_reserved = LittleEndian.getInt(source, start + 16
				+ 8);
	}

	/**
	 * Gets the persistIdRef.
	 * 
	 * @return Returns the persistIdRef.
	 */
	public int getPersistIdRef() {
		return m_persistIdRef;
	}

	/**
	 * Sets the persistIdRef.
	 * 
	 * @param persistIdRef
	 *            The persistIdRef to set.
	 */
	public void setPersistIdRef(int persistIdRef) {
		m_persistIdRef = persistIdRef;
	}

	/**
	 * Gets the flags.
	 * 
	 * @return Returns the flags.
	 */
	public int getFlags() {
		return m_flags;
	}

	/**
	 * Sets the flags.
	 * 
	 * @param flags
	 *            The flags to set.
	 */
	public void setFlags(int flags) {
		m_flags = flags;
	}

	/**
	 * Gets the numPlaceholderTexts.
	 * 
	 * @return Returns the numPlaceholderTexts.
	 */
	public int getNumPlaceholderTexts() {
		return m_numPlaceholderTexts;
	}

	/**
	 * Sets the numPlaceholderTexts.
	 * 
	 * @param numPlaceholderTexts
	 *            The numPlaceholderTexts to set.
	 */
	public void setNumPlaceholderTexts(int numPlaceholderTexts) {
		m_numPlaceholderTexts = numPlaceholderTexts;
	}

	/**
	 * Gets the identifier.
	 * 
	 * @return Returns the identifier.
	 */
	public int getIdentifier() {
		return m_identifier;
	}

	/**
	 * Sets the identifier.
	 * 
	 * @param identifier
	 *            The identifier to set.
	 */
	public void setIdentifier(int identifier) {
		m_identifier = identifier;
	}

	/**
	 * Gets the reserved bits.
	 * 
	 * @return The reserved bits.
	 */
	public int getReserved() {
		return m_reserved;
	}

	/**
	 * Sets the reserved bits.
	 * 
	 * @param reserved
	 *            New value for the reserved bits.
	 */
	public void setReserved(int reserved) {
		m_reserved = reserved;
	}

	/**
	 * Returns the value of the specified bit in the flags field.
	 */
	public boolean getFlag(int bit) {
		// The bit argument is a mask, not a bit index: pass FLAGS_BIT2 (2), not the number 2
		// meaning the third bit. With a multi-bit mask this returns true if any of those bits is
		// set.
		return (getFlags() & bit) != 0;
	}

	/**
	 * Sets a flag to the specific value.
	 */
	public void setFlag(int bit, boolean value) {
		int flags = getFlags();

		if (value) {
			flags |= bit;
		} else {
			// Only the masked bits change; for example, flags 6 with bit 2 cleared gives 4.
			flags &= ~bit;
		}

		setFlags(flags);
	}

	/**
	 * Returns the value of the fShouldCollapse flag.
	 */
	public boolean getShouldCollapse() {
		return getFlag(FLAGS_BIT2);
	}

	/**
	 * Sets the value of the fShouldCollapse flag.
	 */
	public void setShouldCollapseFlag(boolean shouldCollapse) {
		setFlag(FLAGS_BIT2, shouldCollapse);
	}

	/**
	 * Returns the value of the fNonOutlineData flag.
	 */
	public boolean getNonOutlineData() {
		return getFlag(FLAGS_BIT3);
	}

	/**
	 * Sets the value of the fNonOutlineData flag.
	 */
	public void setNonOutlineDataFlag(boolean nonOutlineData) {
		setFlag(FLAGS_BIT3, nonOutlineData);
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		// The header comes first, then the fields in the same order as the offsets read by the
		// byte-array constructor.
		writeOutHeader(out);
		writeLittleEndian(m_persistIdRef, out);
		writeLittleEndian(m_flags, out);
		writeLittleEndian(m_numPlaceholderTexts, out);
		writeLittleEndian(m_identifier, out);
		writeLittleEndian(m_reserved, out);
	}
}
