/*
 * Represents an atom of type 1053 whose whole 4-byte body is one int, a composite master id. The
 * parsing constructor takes the int at start + 8, just after the header, and writeOut writes the
 * header and then that int.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.other;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

public class RoundTripCompositeMasterId12Atom extends RecordAtom {

	public static final int ROUNDTRIPCOMPOSITEMASTERID12ATOM = 0;

	public static final int TYPE = 1053;

	@Override
	public long getRecordType() {
		return (long) TYPE;
	}

	private int m_compositeMasterId; 
	
	public RoundTripCompositeMasterId12Atom() {
		this.setOptions((short) ((ROUNDTRIPCOMPOSITEMASTERID12ATOM << 4) | 0x0));
		this.setType((short) TYPE);
		// The length is fixed at 4 because writeOut always emits exactly one int after the header.
		this.setLength(4);

	}

	public RoundTripCompositeMasterId12Atom(byte[] source, int start, int len) {
		this.readHeader(source, start);
		this.m_compositeMasterId = LittleEndian.getInt(source, start + 8);
	}

	public int getCompositeMasterId() {
		return m_compositeMasterId;
	}

	public void setCompositeMasterId(int compositeMasterId) {
		this.m_compositeMasterId = compositeMasterId;
	}
	
	@Override
	public void writeOut(OutputStream out) throws IOException{
		this.writeOutHeader(out);
		this.writeLittleEndian(m_compositeMasterId, out);		
	}

}
