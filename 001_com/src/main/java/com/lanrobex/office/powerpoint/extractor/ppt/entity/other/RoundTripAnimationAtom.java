/*
 * Wraps an atom of type 11019 whose body is kept as an opaque byte array. The parsing constructor
 * copies exactly as many bytes as the header's length field gives, starting after the 8-byte
 * header. writeOut writes the header fields back with the length taken from the current array, so
 * the length always matches whatever setAnimationData stored.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.other;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;

import java.io.IOException;
import java.io.OutputStream;

public class RoundTripAnimationAtom extends RecordAtom {
	public static final int ROUNDTRIPANIMATIONATOM = 0;
	public static final int TYPE = 11019;

	@Override
	public long getRecordType() {
		return (long) TYPE;
	}

	private byte[] m_animationData; // Note: Variable size

	public RoundTripAnimationAtom() {
		this.setOptions((short) ((ROUNDTRIPANIMATIONATOM << 4) | 0x0));
		this.setType((short) TYPE);
		// An empty array keeps writeOut working on a newly built atom and gives a body length of
		// zero.
		m_animationData = new byte[0];
	}

	public RoundTripAnimationAtom(byte[] source, int start, int len) {
		this.readHeader(source, start);
		m_animationData = new byte[getLength()];
		System.arraycopy(source, start + 8, m_animationData, 0,
				m_animationData.length);

	}

	public byte[] getAnimationData() {
		return m_animationData;
	}

	public void setAnimationData(byte[] animationData) {
		this.m_animationData = animationData;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		writeLittleEndian(this.getOptions(), out);
		writeLittleEndian(this.getType(), out);
		writeLittleEndian(m_animationData.length, out);
		out.write(m_animationData);

	}
}
