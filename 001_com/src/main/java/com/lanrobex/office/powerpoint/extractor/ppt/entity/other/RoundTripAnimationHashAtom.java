/*
 * Represents an atom of type 11021 whose 4-byte body is a single int checksum. Parsing reads the
 * header and then the int right after the 8-byte header. writeOut writes the header through
 * writeOutHeader, followed by that int in little-endian order.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.other;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

public class RoundTripAnimationHashAtom extends RecordAtom {
	public static final int ROUNDTRIPANIMATIONHASHATOM = 0;
	public static final int TYPE = 11021;

	@Override
	public long getRecordType() {
		return (long) TYPE;
	}

	private int m_animationChecksum;

	public RoundTripAnimationHashAtom() {
		this.setOptions((short) ((ROUNDTRIPANIMATIONHASHATOM << 4) | 0x0));
		this.setType((short) TYPE);
		// The body is always one int, so the length is fixed at 4 here; the parsing constructor
		// keeps whatever length the header held.
		this.setLength(4);
	}

	public RoundTripAnimationHashAtom(byte[] source, int start, int len) {
		this.readHeader(source, start);
		m_animationChecksum = LittleEndian.getInt(source, start + 8);

	}

	public int getAnimationChecksum() {
		return m_animationChecksum;
	}

	public void setAnimationChecksum(int animationChecksum) {
		this.m_animationChecksum = animationChecksum;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		writeOutHeader(out);
		writeLittleEndian(m_animationChecksum, out);

	}

}
