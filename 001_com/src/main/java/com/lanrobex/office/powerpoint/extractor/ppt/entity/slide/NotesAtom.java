package com.lanrobex.office.powerpoint.extractor.ppt.entity.slide;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The <code>NotesAtom</code> initialized in compliance with [MS-PPT] document.
 * @see
 * <pre>
 * <b>Binary Extruding Model:</b>
 * {@link NotesAtom RecordAtom}
 * </pre>
 * <p><b>[MS-PPT] instance fields declaration:</b>
 * <ul>
 * <li>{@link NotesAtom#NOTESATOM}</li>
 * </ul>
 * 
 */
public class NotesAtom extends RecordAtom {
	
	/** instance value for atom. */
	public final static int NOTESATOM = 0;
	
	/** atom type number. */
	public final static int TYPE = 1009;
	
	/**
	 * Value is 0x0001 (fMasterObjects): Specifies whether background objects are shown on the master
	 * for this notes page.
	 * 
	 */
	public final static int fMasterObjects = 0x01;
	/**
	 * Value is 0x0002 (fMasterScheme): Specifies whether the color scheme of the theme master is
	 * used.
	 * 
	 */
	public final static int fMasterScheme = 0x02;
	/**
	 * Value is 0x0004 (fMasterBackground): Specifies whether the background of the master is shown.
	 * 
	 */
	public final static int fMasterBackground = 0x04;
	
	/**
	 * idRef (4 bytes): An unsigned integer that specifies the slide IdRef associated with these notes.
	 * 
	 */
	private int m_slideIdRef;
	/**
	 * slideFlags (2 bytes): A bit field of flags, see fMasterObjects, fMasterScheme and fMasterBackground.
	 * 
	 */
	private short m_slideFlags;
	/**
	 * Reserved (2 bytes): An undefined 2-byte field that SHOULD be 0x0000 when writing and MUST be
	 * ignored when reading.
	 * 
	 */
	private short m_unused;
	
	@Override
	public long getRecordType(){
		return TYPE;
	}

	/**
	 * Blank constructor for this record type.
	 */
	public NotesAtom() {
		
		/** initialize blank header. */
		setOptions((short) 0x01);
		setType((short) TYPE);
		// The body is 8 bytes: a 4-byte slideIdRef, 2-byte slideFlags and a 2-byte reserved field
		// (4 + 2 + 2).
		setLength(8);
	}
	
	/**
	 * Instance constructor for record parse.
	 * 
	 * @param source
	 * 		A byte array contains data need to parse.
	 * @param start
	 * 		Start index of the byte array.
	 * @param len
	 * 		Length for the block need to parse.
	 */
	public NotesAtom(final byte[] source, final int start, final int len) {
		
		/** parse atom header. */
		readHeader(source, start);
		
		/** parse slide id reference. */
		m_slideIdRef = LittleEndian.getInt(source, start + 0x00 + 8);
		
		/** parse slide flags. */
		m_slideFlags = LittleEndian.getShort(source, start + 0x04 + 8);
		
		/** parse reserved tag as unused value. */
		m_unused = LittleEndian.getShort(source, start + 0x06 + 8);
	}

	/**
	 * @return the slideIdRef
	 */
	public int getSlideIdRef() {
		return m_slideIdRef;
	}

	/**
	 * @param slideIdRef the slideIdRef to set
	 */
	public void setSlideIdRef(int slideIdRef) {
		this.m_slideIdRef = slideIdRef;
	}

	/**
	 * @return the slideFlags
	 */
	public short getSlideFlags() {
		return m_slideFlags;
	}
	
	/**
	 * Each of these accessors tests or changes a single bit of m_slideFlags and leaves the other
	 * bits as they are.
	 */
	public boolean inheritsMasterObjects() {
		return getFlag(fMasterObjects);
	}
	public void setInheritsMasterObjects(final boolean isInheritsMasterObjects) {
		setFlag(fMasterObjects, isInheritsMasterObjects);
	}
	public boolean inheritsMasterScheme() {
		return getFlag(fMasterScheme);
	}
	public void setInheritsMasterScheme(final boolean isInheritsMasterScheme) {
		setFlag(fMasterScheme, isInheritsMasterScheme);
	}
	public boolean inheritsMasterBackground() {
		return getFlag(fMasterBackground);
	}
	public void setInheritsMasterBackground(final boolean isInheritsMasterBackground) {
		setFlag(fMasterBackground, isInheritsMasterBackground);
	}

	public boolean getFlag(final int bit) {
		// True when any bit of the mask is set, so a mask such as 0x03 reads true if either flag
		// is on.
		return (getSlideFlags() & bit) != 0;
	}
	public void setFlag(final int bit, final boolean value) {
		short flags = getSlideFlags();
		if (value) {
			flags = (short) (flags | bit);
		} else {
			// Clears only the bits in the mask, for example flags 0x07 with bit 0x02 gives 0x05;
			// the short cast keeps the lower 16 bits.
			flags = (short) (flags & (~bit));
		}
		setSlideFlags(flags);
	}
	/**
	 * @param slideFlags the slideFlags to set
	 */
	public void setSlideFlags(short slideFlags) {
		this.m_slideFlags = slideFlags;
	}

	/**
	 * @return the unused
	 */
	public short getUnused() {
		return m_unused;
	}

	/**
	 * @param unused the unused to set
	 */
	public void setUnused(short unused) {
		this.m_unused = unused;
	}

	@Override
	public void writeOut(final OutputStream out) throws IOException {
		writeOutHeader(out);
		writeLittleEndian(m_slideIdRef, out);
		// The flags and the reserved field are each written as 2 bytes, which keeps the body at
		// the 8 bytes declared in the header.
		writeLittleEndian(m_slideFlags, out);
		writeLittleEndian(m_unused, out);
	}
}
