/*
 * Reads, holds and writes a fixed 20-byte record body laid out as four 32-bit little-endian
 * integers followed by four single bytes, after the 8-byte header handled by the base class. The
 * parsing constructor and writeOut walk the fields in the same order, so a parsed atom writes back
 * the same body bytes. The last byte is a bit field: getFlag and setFlag test or change one mask
 * in it, and the named accessors for hiding thumbnails and bar snapping pass fixed masks to them.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.document.viewinfo;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.constant.NormalViewSetBarStates;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The NormalViewSetInfoAtom specifies normal view attributes within a slide
 * thumbnail pane.
 */
public class NormalViewSetInfoAtom extends RecordAtom implements
		NormalViewSetBarStates {

	public static final int TYPE = 1045;
	private int m_leftPortionFrom;
	private int m_leftPortionTo;
	private int m_topPortionFrom;
	private int m_topPortionTo;
	private byte m_vertBarState;
	private byte m_horizBarState;
	private byte m_preferSingleSet;
	private byte m_flags;
	public static final int NORMALVIEWSETINFOATOM = 0;

	/**
	 * Masks for bits 0 and 1 of m_flags; the other six bits are kept as read and written back
	 * untouched.
	 */
	public static final int fHideThumbnails = 0x01;
	public static final int fBarSnapped = 0x02;

	@Override
	public long getRecordType() {
		return TYPE;
	}

	public NormalViewSetInfoAtom() {
		// Set version and type
		this.setOptions((short) NormalViewSetInfoAtom.NORMALVIEWSETINFOATOM);
		this.setType((short) 1045);
		// 20 is the body size: four 4-byte integers (16) plus four 1-byte fields (4).
		this.setLength(20);
	}

	/**
	 * Reads the record from its serialized bytes
	 * 
	 * @param source
	 *            The source byte array
	 * @param start
	 *            The start of the record we're interested in
	 * @param len
	 *            The length of the record we're interested in
	 */
	public NormalViewSetInfoAtom(byte[] source, int start, int len) {
		// Get the header
		readHeader(source, start);

		// The body starts 8 bytes past start because the header read above fills the first 8
		// bytes; the integers sit at body offsets 0, 4, 8 and 12.
		m_leftPortionFrom = LittleEndian.getInt(source, start + 0 + 8);
		m_leftPortionTo = LittleEndian.getInt(source, start + 4 + 8);
		m_topPortionFrom = LittleEndian.getInt(source, start + 8 + 8);
		m_topPortionTo = LittleEndian.getInt(source, start + 12 + 8);
		// The byte fields sit at body offsets 16 to 19 and are copied as-is, with no byte-order
		// conversion.
		m_vertBarState = source[start + 16 + 8];
		m_horizBarState = source[start + 17 + 8];
		m_preferSingleSet = source[start + 18 + 8];
		m_flags = source[start + 19 + 8];

	}

	public int getLeftPortionFrom() {
		return m_leftPortionFrom;
	}

	public void setLeftPortionFrom(int leftPortionFrom) {
		this.m_leftPortionFrom = leftPortionFrom;
	}

	public int getLeftPortionTo() {
		return m_leftPortionTo;
	}

	public void setLeftPortionTo(int leftPortionTo) {
		this.m_leftPortionTo = leftPortionTo;
	}

	public int getTopPortionFrom() {
		return m_topPortionFrom;
	}

	public void setTopPortionFrom(int topPortionFrom) {
		this.m_topPortionFrom = topPortionFrom;
	}

	public int getTopPortionTo() {
		return m_topPortionTo;
	}

	public void setTopPortionTo(int topPortionTo) {
		this.m_topPortionTo = topPortionTo;
	}

	public byte getVertBarState() {
		return m_vertBarState;
	}

	public void setVertBarState(byte vertBarState) {
		this.m_vertBarState = vertBarState;
	}

	public byte getHorizBarState() {
		return m_horizBarState;
	}

	public void setHorizBarState(byte horizBarState) {
		this.m_horizBarState = horizBarState;
	}

	public byte getPreferSingleSet() {
		return m_preferSingleSet;
	}

	public void setPreferSingleSet(byte preferSingleSet) {
		this.m_preferSingleSet = preferSingleSet;
	}

	public byte getFlags() {
		return m_flags;
	}

	public void setFlags(byte flags) {
		this.m_flags = flags;
	}

	/**
	 * True when any bit of the given mask is set in the flags byte.
	 */
	public boolean getFlag(int bit) {
		return (getFlags() & bit) != 0;
	}

	/**
	 * The compound assignments narrow back to byte, so only the low 8 bits of a mask take effect;
	 * for example flags 0x01 with setFlag(fBarSnapped, true) becomes 0x03, then
	 * setFlag(fHideThumbnails, false) gives 0x02.
	 */
	public void setFlag(int bit, boolean value) {
		byte flags = getFlags();
		if (value) {
			flags |= bit;
		} else {
			flags &= ~bit;
		}
		setFlags(flags);
	}

	public boolean isHideThumbnails() {
		return getFlag(fHideThumbnails);
	}

	public void setHideThumbnails(boolean isHideThumbnails) {
		setFlag(fHideThumbnails, isHideThumbnails);
	}

	public boolean isBarSnapped() {
		return getFlag(fBarSnapped);
	}

	public void setBarSnapped(boolean isBarSnapped) {
		setFlag(fBarSnapped, isBarSnapped);
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		// Fields go out in the same order the parsing constructor reads them, each byte field as
		// its low 8 bits.
		writeOutHeader(out);

		writeLittleEndian(m_leftPortionFrom, out);
		writeLittleEndian(m_leftPortionTo, out);
		writeLittleEndian(m_topPortionFrom, out);
		writeLittleEndian(m_topPortionTo, out);
		out.write(m_vertBarState);
		out.write(m_horizBarState);
		out.write(m_preferSingleSet);
		out.write(m_flags);

	}

}
