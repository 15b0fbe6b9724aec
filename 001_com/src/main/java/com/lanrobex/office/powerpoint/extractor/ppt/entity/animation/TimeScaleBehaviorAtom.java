package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Fixed-size atom: seven 4-byte little-endian ints, one tristate byte and three padding bytes, 32
 * bytes of body after the 8-byte header.
 */
public class TimeScaleBehaviorAtom extends RecordAtom {
	public static final int TYPE = 0xf139;
	public static final int TIMESCALEBEHAVIORATOM = 0x0;

	@Override
	public long getRecordType() {
		return TYPE;
	}

	// MSOBPMASKSCALEBEHAVIOR
	public static final int fByPropertyUsed = 0x00000001;
	public static final int fFromPropertyUsed = 0x00000002;
	public static final int fToPropertyUsed = 0x00000004;
	public static final int fZoomContentsUsed = 0x00000008;

	private int m_masks;
	private int m_xBy;
	private int m_yBy;
	private int m_xFrom;
	private int m_yFrom;
	private int m_xTo;
	private int m_yTo;
	private byte m_zoomContents; // MSOTRISTATE;
	private byte[] m_unused;

	public TimeScaleBehaviorAtom() {
		setOptions((short) TIMESCALEBEHAVIORATOM);
		setType((short) TYPE);
		// 4 * 7 + 3 + 1 = 32: the seven ints, the three unused bytes and the zoom byte, matching
		// what writeOut emits.
		setLength(4 * 7 + 3 + 1);
		m_unused = new byte[3];
		// Padding is written back verbatim, so a new atom starts with three zero bytes.
		for (int i = 0; i != m_unused.length; ++i) {
			m_unused[i] = 0;
		}
	}

	/**
	 * Constructor
	 * 
	 * @param source
	 *            The source byte array
	 * @param start
	 *            Start position in the source
	 * @param len
	 *            The length of the record
	 */
	public TimeScaleBehaviorAtom(byte[] source, int start, int len) {
		readHeader(source, start);
		// Body starts after the 8-byte record header; len is not consulted, so the source must
		// hold at least 40 bytes from start.
		int offset = start + 8;
		m_masks = LittleEndian.getInt(source, offset);
		offset += 4;
		m_xBy = LittleEndian.getInt(source, offset);
		offset += 4;
		m_yBy = LittleEndian.getInt(source, offset);
		offset += 4;
		m_xFrom = LittleEndian.getInt(source, offset);
		offset += 4;
		m_yFrom = LittleEndian.getInt(source, offset);
		offset += 4;
		m_xTo = LittleEndian.getInt(source, offset);
		offset += 4;
		m_yTo = LittleEndian.getInt(source, offset);
		offset += 4;
		// Zoom contents is a single signed byte, stored raw without interpreting the tristate.
		m_zoomContents = source[offset];
		++offset;
		// Padding is kept rather than skipped so a re-serialised record reproduces the source
		// bytes.
		m_unused = new byte[3];
		System.arraycopy(source, offset, m_unused, 0, m_unused.length);
	}

	/**
	 * Get msoBPMaskScaleBehavior
	 * 
	 * @return
	 */
	public int getMasks() {
		return m_masks;
	}

	/**
	 * Set msoBPMaskScaleBehavior
	 * 
	 * @param masks
	 */
	public void setMasks(int masks) {
		m_masks = masks;
	}

	/**
	 * By Property
	 * 
	 * @return
	 */
	public boolean isByPropertyUsed() {
		return getFlag(fByPropertyUsed);
	}

	/**
	 * By Property
	 * 
	 * @param isByPropertyUsed
	 */
	public void setByPropertyUsed(boolean isByPropertyUsed) {
		setFlag(fByPropertyUsed, isByPropertyUsed);
	}

	/**
	 * From Property
	 * 
	 * @return
	 */
	public boolean isFromPropertyUsed() {
		return getFlag(fFromPropertyUsed);
	}

	/**
	 * From Property
	 * 
	 * @param isFromPropertyUsed
	 */
	public void setFromPropertyUsed(boolean isFromPropertyUsed) {
		setFlag(fFromPropertyUsed, isFromPropertyUsed);
	}

	/**
	 * To Property
	 * 
	 * @return
	 */
	public boolean isToPropertyUsed() {
		return getFlag(fToPropertyUsed);
	}

	/**
	 * To Property
	 * 
	 * @param isToPropertyUsed
	 */
	public void setToPropertyUsed(boolean isToPropertyUsed) {
		setFlag(fToPropertyUsed, isToPropertyUsed);
	}

	/**
	 * Zoom contents
	 * 
	 * @return
	 */
	public boolean isZoomContentsUsed() {
		return getFlag(fZoomContentsUsed);
	}

	/**
	 * Zoom contents
	 * 
	 * @param isZoomContentsUsed
	 */
	public void setZoomContentsUsed(boolean isZoomContentsUsed) {
		setFlag(fZoomContentsUsed, isZoomContentsUsed);
	}

	/**
	 * Get flag
	 * 
	 * @param bit
	 * @return
	 */
	public boolean getFlag(int bit) {
		// True if any bit of the given mask is set; passing a multi-bit mask tests for any, not
		// all.
		return ((getMasks() & bit) != 0);
	}

	/**
	 * Set flag
	 * 
	 * @param bit
	 * @param value
	 */
	public void setFlag(int bit, boolean value) {
		// Read-modify-write so other mask bits are preserved; for example masks 0x5 cleared of 0x4
		// becomes 0x1.
		int masks = getMasks();
		if (value) {
			masks |= bit;
		} else {
			masks &= ~bit;
		}
		setMasks(masks);
	}

	/**
	 * 1000*x percentage
	 * 
	 * @return
	 */
	public int getXBy() {
		return m_xBy;
	}

	/**
	 * 1000*x precentage
	 * 
	 * @param xBy
	 */
	public void setXBy(int xBy) {
		m_xBy = xBy;
	}

	/**
	 * 1000*y percentage
	 * 
	 * @return
	 */
	public int getYBy() {
		return m_yBy;
	}

	/**
	 * 1000*y percentage
	 * 
	 * @param yBy
	 */
	public void setYBy(int yBy) {
		m_yBy = yBy;
	}

	/**
	 * 1000*x percentage
	 * 
	 * @return
	 */
	public int getXFrom() {
		return m_xFrom;
	}

	/**
	 * 1000*x precentage
	 * 
	 * @param xFrom
	 */
	public void setXFrom(int xFrom) {
		m_xFrom = xFrom;
	}

	/**
	 * 1000*y percentage
	 * 
	 * @return
	 */
	public int getYFrom() {
		return m_yFrom;
	}

	/**
	 * 1000*y percentage
	 * 
	 * @param yFrom
	 */
	public void setYFrom(int yFrom) {
		m_yFrom = yFrom;
	}

	/**
	 * 1000*x percentage
	 * 
	 * @return
	 */
	public int getXTo() {
		return m_xTo;
	}

	/**
	 * 1000*x precentage
	 * 
	 * @param xTo
	 */
	public void setXTo(int xTo) {
		m_xTo = xTo;
	}

	/**
	 * 1000*y percentage
	 * 
	 * @return
	 */
	public int getYTo() {
		return m_yTo;
	}

	/**
	 * 1000*y percentage
	 * 
	 * @param yTo
	 */
	public void setYTo(int yTo) {
		m_yTo = yTo;
	}

	/**
	 * Zoom contents values. Maybe wrong.
	 * 
	 * @return
	 */
	public byte getZoomContents() {
		return m_zoomContents;
	}

	/**
	 * Zoom contents values. Maybe wrong.
	 * 
	 * @param zoomContents
	 */
	public void setZoomContents(byte zoomContents) {
		m_zoomContents = zoomContents;
	}

	/**
	 * Unused bytes
	 * 
	 * @return
	 */
	public byte[] getUnused() {
		return m_unused;
	}

	/**
	 * Unused bytes
	 * 
	 * @param unused
	 */
	public void setUnused(byte[] unused) {
		m_unused = unused;
	}

	/**
	 * Write out bytes to the output stream
	 * 
	 * @param out
	 *            The output stream to write.
	 * @throws java.io.IOException
	 *             if an error occurs while writing.
	 */
	@Override
	public void writeOut(OutputStream out) throws IOException {
		// Field order here must mirror the parsing constructor exactly, since the header length is
		// not recomputed.
		writeOutHeader(out);
		writeLittleEndian(m_masks, out);
		writeLittleEndian(m_xBy, out);
		writeLittleEndian(m_yBy, out);
		writeLittleEndian(m_xFrom, out);
		writeLittleEndian(m_yFrom, out);
		writeLittleEndian(m_xTo, out);
		writeLittleEndian(m_yTo, out);
		out.write(m_zoomContents);
		// Writes whatever array is held, so setUnused with other than three bytes makes the body
		// disagree with the header length.
		out.write(m_unused);
	}
}
