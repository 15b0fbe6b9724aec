/*
 * Reads and writes a variable-length record: a little-endian 32-bit mask always comes first, and a
 * second 32-bit value follows only when mask bit 0x00100000 is set. The constructor, fillFields
 * and writeOut all follow this same layout, so the flag decides the byte count.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

public class TextCFException9 {
	private int		m_masks;

	// optional stuff...
	private int		m_pp10ext;	// PP10 extension points to pp10ext

	public TextCFException9() {

	}

	public TextCFException9(byte[] source, int start, int len) {
		int offset = start;
		// CF9Masks
		m_masks = LittleEndian.getInt(source, offset);
		offset += 4;
		boolean isPP10ext = getFlag(0x00100000);
		// PP10ext
		if (isPP10ext) {
			m_pp10ext = LittleEndian.getInt(source, offset);
			offset += 4;
		}
	}

	public int fillFields(byte[] source, int start) {
		int bytesRead = 0;
		int offset = start;
		// CF9Masks
		m_masks = LittleEndian.getInt(source, offset);
		offset += 4;
		bytesRead += 4;
		// The flag is tested on the mask just read, so the optional field is only read after the
		// mask.
		boolean isPP10ext = getFlag(0x00100000);
		// PP10ext
		if (isPP10ext) {
			m_pp10ext = LittleEndian.getInt(source, offset);
			offset += 4;
			bytesRead += 4;
		}
		// Returns 4 when the flag is clear, or 8 when the extra value was also read.
		return bytesRead;
	}

	public int getMasks() {
		return m_masks;
	}

	public void setMasks(int masks) {
		m_masks = masks;
	}

	public boolean getFlag(int subMask) {
		return (getMasks() & subMask) != 0;
	}

	public void setFlag(int subMask, boolean value) {
		int oldValue = getMasks();
		if (value) {
			oldValue |= subMask;
		} else {
			oldValue &= ~subMask;
		}
		setMasks(oldValue);
	}

	public int getPP10ext() {
		return m_pp10ext;
	}

	public void setPP10ext(int pp10ext) {
		m_pp10ext = pp10ext;
		// Also sets the flag, so writeOut emits the value.
		setFlag(0x00100000, true);
	}

	public short getPP10runid() {
		return (short) (m_pp10ext & 0xF);
	}

	public void setPP10runid(short pp10Runid) {
		// Replaces only the low four bits, so 0x1234 with run id 7 becomes 0x1237.
		m_pp10ext = (m_pp10ext & ~0xF) | (pp10Runid & 0xF);
		setFlag(0x00100000, true);
	}

	public void writeOut(OutputStream oStream) throws IOException {
		// CF9Masks
		LittleEndian.putInt(m_masks, oStream);

		// PP10ext
		boolean isPP10ext = getFlag(0x00100000);
		if (isPP10ext) {
			LittleEndian.putInt(m_pp10ext, oStream);
		}
	}

}
