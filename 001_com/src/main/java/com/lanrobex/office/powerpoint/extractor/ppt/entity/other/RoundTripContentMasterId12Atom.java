/*
 * Represents an atom of type 1058 with an 8-byte body: a main master id int, followed by two
 * shorts, a content master instance id and an unused field. The fields are read at fixed offsets
 * past the 8-byte header and written back in the same order.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.other;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

public class RoundTripContentMasterId12Atom extends RecordAtom {

	public static final int ROUNDTRIPCONTENTMASTERID12ATOM = 0;

	public static final int TYPE = 1058;

	@Override
	public long getRecordType() {
		return (long) TYPE;
	}

	private int m_mainMasterId;
	private short m_contentMasterInstanceId;
	private short m_unused;

	public RoundTripContentMasterId12Atom() {
		this.setOptions((short) ((ROUNDTRIPCONTENTMASTERID12ATOM << 4) | 0x0));
		this.setType((short) TYPE);
		// The length is 8: 4 bytes for the int plus 2 for each of the two shorts.
		this.setLength(8);

	}

	public RoundTripContentMasterId12Atom(byte[] source, int start, int len) {
		this.readHeader(source, start);

		// Body offsets 0, 4 and 6 are each shifted by 8 to skip the header, so with start = 100
		// the reads come from 108, 112 and 114.
		this.m_mainMasterId = LittleEndian.getInt(source, start + 0 + 8);
		this.m_contentMasterInstanceId = LittleEndian.getShort(source, start + 4 + 8);
		this.m_unused = LittleEndian.getShort(source, start + 6 + 8);
	}

	public int getMainMasterId() {
		return m_mainMasterId;
	}

	public void setMainMasterId(int mainMasterId) {
		this.m_mainMasterId = mainMasterId;
	}

	public short getContentMasterInstanceId() {
		return m_contentMasterInstanceId;
	}

	public void setContentMasterInstanceId(short contentMasterInstanceId) {
		this.m_contentMasterInstanceId = contentMasterInstanceId;
	}

	public short getUnused() {
		return m_unused;
	}

	public void setUnused(short unused) {
		this.m_unused = unused;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		this.writeOutHeader(out);
		this.writeLittleEndian(m_mainMasterId, out);
		this.writeLittleEndian(m_contentMasterInstanceId, out);
		// The unused short is still written so that the body keeps its full 8 bytes.
		this.writeLittleEndian(m_unused, out);

	}
}
