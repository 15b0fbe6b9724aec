/*
 * Represents an atom of type 1061 whose one-byte body is a flag field. Single bits are tested and
 * changed through getFlag and setFlag. isCompressPicturesOnSave and setCompressPicturesOnSave wrap
 * the 0x001 bit. writeOut writes the header and then the single byte.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.other;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;

import java.io.IOException;
import java.io.OutputStream;

public class RoundTripDocFlags12Atom extends RecordAtom {

	public static final int ROUNDTRIPDOCFLAGS12ATOM = 0;

	public static final int TYPE = 1061;

	@Override
	public long getRecordType() {
		return ((long) TYPE);
	}

	public static final int fCompressPicturesOnSave = 0x001;

	// BYTE Flags
	private byte m_flags;

	public RoundTripDocFlags12Atom() {
		this.setOptions((short) ((ROUNDTRIPDOCFLAGS12ATOM << 4) | 0x0));
		this.setType((short) TYPE);
		this.setLength(1);
	}

	public RoundTripDocFlags12Atom(byte[] source, int start, int len) {
		this.readHeader(source, start);
		this.m_flags = source[start + 8];

	}

	public byte getFlags() {
		return m_flags;
	}

	public void setFlags(byte flags) {
		this.m_flags = flags;
	}

	public boolean isCompressPicturesOnSave() {
		return this.getFlag(fCompressPicturesOnSave);
	}

	public void setCompressPicturesOnSave(boolean isCompressPicturesOnSave) {
		this.setFlag(fCompressPicturesOnSave, isCompressPicturesOnSave);
	}

	public boolean getFlag(int bit) {
		return (this.getFlags() & bit) != 0;
	}

	/**
	 * Sets or clears the given bit mask and leaves the other bits alone. With flags 0x03 and bit
	 * 0x001, true keeps 0x03 and false gives 0x02. The compound assignment narrows the result back
	 * to a byte.
	 */
	public void setFlag(int bit, boolean value) {
		byte flags = this.getFlags();
		if (value) {
			flags |= bit;
		} else {
			flags &= ~bit;
		}
		this.setFlags(flags);
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		this.writeOutHeader(out);
		// OutputStream.write(int) emits only the low 8 bits, so exactly one body byte is written,
		// matching the length of 1.
		out.write(m_flags);
	}

}
