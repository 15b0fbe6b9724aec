package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * This atom record contains TrueType embedding option as described with the fSubset and fSubsetOptionConfirmed bits.
 */
public class FontEmbedFlags10Atom extends RecordAtom {

	/**
	 * An array of bits determining TrueType embedding option...
	 */
	private int m_masks;

	/**
	 * Instance of FONTEMBEDEDFLAGS10ATOM.
	 */
	public static final int FONTEMBEDEDFLAGS10ATOM = 0;

	/**
	 * Type of FontEmbedFlags10Atom.
	 */
	public static final int TYPE = 13000;

	/**
	 * Bit mask of the fSubset flag.
	 */
	public static final int fSubset = 1;

	/**
	 * Bit mask of the fSubsetOptionConfirmed flag.
	 */
	public static final int fSubsetOptionConfirmed = 2;


	/**
	 * Return record type.
	 */
	public long getRecordType() { return TYPE; }


	/**
	 * Construct a empty FontEmbedFlags10Atom with some default settings.
	 */
	public FontEmbedFlags10Atom()
	{
		// The default record carries instance 0 and a 4-byte body holding the mask word.
		setOptions((short)FONTEMBEDEDFLAGS10ATOM);
		setType((short)TYPE);
		setLength(4);
	}


	/**
	 * Construct a valid FontEmbedFlags10Atom given the data.
	 *
	 * @param source The data to read from.
	 * @param start The start offset into the byte array.
	 * @param len The length of the data to read.
	 */
	public FontEmbedFlags10Atom(byte[] source, int start, int len) {
		readHeader(source, start);
		// The body starts after the 8-byte record header; the mask is one little-endian 32-bit
		// value.
		int pos = start + 8;
		m_masks = LittleEndian.getInt(source, pos);
	}


	/**
	 * Return an array of bits determining TrueType embedding option.
	 *
	 * @return
	 */
	public int getMasks() {
		return m_masks;
	}


	/**
	 * Set an array of bits determining TrueType embedding option.
	 *
	 * @param masks
	 */
	public void setMasks(int masks) {
		m_masks = masks;
	}


	/**
	 * Is fSubset.
	 */
	public boolean isSubset() { return getFlag(fSubset); }


	/**
	 * Set fSubset.
	 */
	public void setSubset(boolean isSubset) { setFlag(fSubset, isSubset); }


	/**
	 * Is fSubsetOptionConfirmed.
	 */
	public boolean isSubsetOptionConfirmed() { return getFlag(fSubsetOptionConfirmed); }


	/**
	 * Set fSubsetOptionConfirmed.
	 */
	public void setSubsetOptionConfirmed(boolean isSubsetOptionConfirmed) { setFlag(fSubsetOptionConfirmed, isSubsetOptionConfirmed); }


	/**
	 * True when any bit of the given mask is set in the mask word, e.g. masks 3 with bit 2 gives
	 * true.
	 */
	public boolean getFlag(int bit)
	{
		return (getMasks() & bit) != 0;
	}


	/**
	 * Sets or clears only the given bits and leaves the other bits of the mask word unchanged.
	 */
	public void setFlag(int bit, boolean value)
	{
		int temp = getMasks();

		if (value)
			temp |= bit;
		else
			temp &= ~bit;

		setMasks(temp);
	}


	/**
	 * Write the contents of the Record from which this Record is made of,
	 * including the Record header, to the OutputStream.
	 */
	public void writeOut(OutputStream out) throws IOException {

		writeOutHeader(out);
		// Writes the 4-byte mask after the header, matching the length of 4 set by the default
		// constructor.
		writeLittleEndian(m_masks, out);
	}

}
