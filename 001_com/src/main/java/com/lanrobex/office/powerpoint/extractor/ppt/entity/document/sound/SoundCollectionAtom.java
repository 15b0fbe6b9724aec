package com.lanrobex.office.powerpoint.extractor.ppt.entity.document.sound;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * THE SoundCollectionAtom is a record that specifies record IDs to be given to the sounds in this collection.
 */
public class SoundCollectionAtom extends RecordAtom {
	/**
	 * Identifier of the SoundCollectionAtom.
	 */
	public static final int SOUNDCOLLECTIONATOM = 0;

	/**
	 * Record Type Id.
	 */
	public static final int TYPE = 2021;

	/**
	 * Record type.
	 * 
	 * @return Record type TYPE.
	 */
	@Override
	public long getRecordType() {
		return TYPE;
	}

	/**
	 * This value is read from the four bytes right after the 8-byte header and written back to the
	 * same place.
	 */
	private int m_soundIdSeed;

	public SoundCollectionAtom() {
		setOptions((short) 0);
		setType((short) TYPE);
		// The 4 bytes are the single int field written by writeOut.
		setLength(4);

		// A new collection starts its seed at 1.
		m_soundIdSeed = 1;
	}

	/**
	 * Construct a new sound collection atom record from source data.
	 * 
	 * @param source
	 *            Source data.
	 * @param start
	 *            Start of data.
	 * @param len
	 *            Length of data.
	 */
	public SoundCollectionAtom(byte[] source, int start, int len) {
		// Get the header.
		readHeader(source, start);

		// Get the sound ID seed (after the 8-byte record header).
		m_soundIdSeed = LittleEndian.getInt(source, start + 8);
	}

	/**
	 * Gets the soundIdSeed.
	 * 
	 * @return Returns the soundIdSeed.
	 */
	public int getSoundIdSeed() {
		return m_soundIdSeed;
	}

	/**
	 * Sets the soundIdSeed.
	 * 
	 * @param soundIdSeed
	 *            The soundIdSeed to set.
	 */
	public void setSoundIdSeed(int soundIdSeed) {
		m_soundIdSeed = soundIdSeed;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		writeOutHeader(out);
		// This writes exactly the 4 bytes declared by setLength(4).
		LittleEndian.putInt(m_soundIdSeed, out);
	}
}
