/*
 * Parses and writes a record whose body is a 12-byte fixed part (flag word, color and fill counts,
 * a mono color) followed by 44-byte recolor entries and any trailing bytes. The parsing
 * constructor relies on neither the counts nor the header length alone: it takes as many entries
 * as both the counts and the bytes present allow, then keeps whatever the header length still
 * covers within the array as m_unused3. writeOut rebuilds the header and recomputes the length
 * from the bytes it actually produced, so the stored header length is not reused on output.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.shape;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.common.WideColorStruct;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The RecolorInfoAtom record atom record specifies color replacement
 * information for drawings when a color scheme has been applied.
 */
public class RecolorInfoAtom extends RecordAtom {

	public final static int fShouldRecolor = 0x0001;
	public final static int fMissingColors = 0x0002;
	public final static int fMissingFills = 0x0004;
	public final static int fMonoRecolor = 0x0010;

	/** The type of the record */
	public static final int TYPE = 4071;
	public static final int RECOLORINFOATOM = 0;
	private short m_masks;
	private short m_numColors;
	private short m_numFills;
	private WideColorStruct m_monoColor;
	private RecolorEntry[] m_recolorEntrySet;
	/**
	 * Trailing body bytes after the entries; null after parsing when none remain, empty from the
	 * default constructor.
	 */
	private byte[] m_unused3;

	@Override
	public long getRecordType() {
		return TYPE;
	}

	/**
	 * No length is set here because writeOut computes it from the body.
	 */
	public RecolorInfoAtom() {
		setOptions((short) RECOLORINFOATOM);
		setType((short) TYPE);
		m_monoColor = new WideColorStruct();
		m_recolorEntrySet = new RecolorEntry[0];
		m_unused3 = new byte[0];
	}

	/**
	 * Constructs a recolor info record from its constituent parts
	 */
	public RecolorInfoAtom(byte[] source, int start, int len) {
		// Get the header
		readHeader(source, start);
		// Grab the data, which follows the 8 byte header
		int offset = start + 8;
		// The offset starts after the 8-byte header; the four fixed fields take 12 bytes, which is
		// the 12 subtracted below.
		m_masks = LittleEndian.getShort(source, offset);
		offset += 2;
		m_numColors = LittleEndian.getShort(source, offset);
		offset += 2;
		m_numFills = LittleEndian.getShort(source, offset);
		offset += 2;
		byte[] dst = new byte[6];
		System.arraycopy(source, offset, dst, 0, dst.length);
		offset += 6;
		m_monoColor = new WideColorStruct(dst);
		// Body bytes left after the fixed part, limited by both the header length and the end of
		// the array, and never negative.
		int available = Math.max(0, Math.min(getLength() - 12, source.length - offset));
		// For example, a header length of 100 with 2 colors and 1 fill gives 88 available bytes
		// and 88 / 44 = 2 whole entries, so count is min(3, 2) = 2; a negative sum of counts gives
		// 0.
		int count = Math.max(0, Math.min(m_numColors + m_numFills, available / 44));
		m_recolorEntrySet = new RecolorEntry[count];
		for (int i = 0; i != m_recolorEntrySet.length; ++i) {
			byte[] entryData = new byte[44];
			System.arraycopy(source, offset, entryData, 0, entryData.length);
			offset += 44;
			m_recolorEntrySet[i] = new RecolorEntry(entryData);
		}
		// Continuing the example, 100 - (12 + 88) leaves 0, so m_unused3 stays null; a header
		// length of 112 would leave 12 trailing bytes.
		int remaining = Math.min(getLength() - (12 + 44 * count), source.length - offset);
		if (remaining > 0) {
			m_unused3 = new byte[remaining];
			System.arraycopy(source, offset, m_unused3, 0, m_unused3.length);
		}
	}

	public short getMasks() {
		return m_masks;
	}

	public void setMasks(short masks) {
		m_masks = masks;
	}

	/**
	 * Get the value of a flag
	 */
	public boolean getFlag(int mask) {
		int masks = getMasks();
		return (masks & mask) != 0;
	}

	/**
	 * Set the value of a flag
	 */
	public void setFlag(int mask, boolean value) {
		int masks = getMasks();
		if (value) {
			masks |= mask;
		} else {
			masks &= ~mask;
		}
		setMasks((short) masks);
	}

	public boolean isShouldRecolor() {
		return getFlag(fShouldRecolor);
	}

	public void setShouldRecolor(boolean shouldRecolor) {
		setFlag(fShouldRecolor, shouldRecolor);
	}

	public boolean isMissingColors() {
		return getFlag(fMissingColors);
	}

	public void setMissingColors(boolean missingColors) {
		setFlag(fMissingColors, missingColors);
	}

	public boolean isMissingFills() {
		return getFlag(fMissingFills);
	}

	public void setMissingFills(boolean missingFills) {
		setFlag(fMissingFills, missingFills);
	}

	public boolean isMonoRecolor() {
		return getFlag(fMonoRecolor);
	}

	public void setMonoRecolor(boolean monoRecolor) {
		setFlag(fMonoRecolor, monoRecolor);
	}

	public short getNumColors() {
		return m_numColors;
	}

	public void setNumColors(short numColors) {
		m_numColors = numColors;
	}

	public short getNumFills() {
		return m_numFills;
	}

	public void setNumFills(short numFills) {
		m_numFills = numFills;
	}

	public WideColorStruct getMonoColor() {
		return m_monoColor;
	}

	public void setMonoColor(WideColorStruct monoColor) {
		m_monoColor = monoColor;
	}

	public RecolorEntry[] getRecolorEntrySet() {
		return m_recolorEntrySet;
	}

	public void setRecolorEntrySet(RecolorEntry[] recolorEntry) {
		m_recolorEntrySet = recolorEntry;
	}

	public byte[] getUnused3() {
		return m_unused3;
	}

	public void setUnused3(byte[] unused3) {
		m_unused3 = unused3;
	}

	/**
	 * Write the contents of the record back, so it can be written to disk
	 */
	@Override
	public void writeOut(OutputStream out) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		LittleEndian.putShort(getOptions(), baos);
		LittleEndian.putShort(getType(), baos);
		byte[] aux = new byte[4]; // Length placeholder, filled in once the body size is known
		baos.write(aux);
		LittleEndian.putShort(m_masks, baos);
		LittleEndian.putShort(m_numColors, baos);
		LittleEndian.putShort(m_numFills, baos);
		m_monoColor.writeOut(baos);
		// The counts are written as stored and are not derived from the length of the entry array.
		if (null != m_recolorEntrySet && m_recolorEntrySet.length > 0) {
			for (int i = 0; i != m_recolorEntrySet.length; ++i) {
				m_recolorEntrySet[i].writeOut(baos);
			}
		}
		if (null != m_unused3 && m_unused3.length > 0) {
			baos.write(m_unused3);
		}
		byte[] bytes = baos.toByteArray();
		// Fills the length placeholder at offset 4 with the body size, which is the total minus
		// the 8 header bytes.
		LittleEndian.putInt(bytes, 4, bytes.length - 8);
		out.write(bytes);
	}
}
