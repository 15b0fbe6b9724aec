package com.lanrobex.office.powerpoint.extractor.ppt.entity.shape;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;

import java.io.IOException;
import java.io.OutputStream;

/**
 * This shape specific record contains more Boolean properties.
 */
public class ShapeFlags10Atom extends RecordAtom {
	
	/** The type of the record */
	public static final int TYPE = 3036;
	
	/**
	 * Bit 2 of the single flag byte.
	 */
	public final static int fIsPhotoAlbumPicture = 0x04;	// Used in Photo Album.

	public static final int SHAPEFLAGS10ATOM = 0;
	
	private byte m_masks;

	@Override
	public long getRecordType() {
		return TYPE;
	}

	public ShapeFlags10Atom() {
		setOptions((short) SHAPEFLAGS10ATOM);
		setType((short) TYPE);
		// The body is exactly one byte holding the flag mask.
		setLength(1);
	}

	/** Constructs a shape flags record from its constituent parts */
	public ShapeFlags10Atom(byte[] source, int start, int len) {
		// Get the header
		readHeader(source, start);
		// Grab the data, which follows the 8 byte header
		m_masks = source[start + 8];
	}

	public byte getMasks() {
		return m_masks;
	}
	
	public void setMasks(byte masks) {
		m_masks = masks;
	}

	public boolean IsPhotoAlbumPicture() {
		return getFlag(fIsPhotoAlbumPicture);
	}
	
	public void setPhotoAlbumPicture(boolean isPhotoAlbumPicture) {
		setFlag(fIsPhotoAlbumPicture, isPhotoAlbumPicture);
	}
	
	/** Get the value of a flag */
	public boolean getFlag(int mask) {
		byte masks = getMasks();
		return (masks & mask) != 0;
	}

	/** Set the value of a flag */
	public void setFlag(int mask, boolean value) {
		byte masks = getMasks();
		if (value) {
			// The compound operator narrows back to byte, so only the low 8 bits of the mask have
			// any effect.
			masks |= mask;
		} else {
			masks &= ~mask;
		}
		setMasks(masks);
	}

	/**
	 * Write the contents of the record back, so it can be written to disk
	 */
	@Override
	public void writeOut(OutputStream out) throws IOException {
		writeOutHeader(out);
		out.write(m_masks);
	}
}
