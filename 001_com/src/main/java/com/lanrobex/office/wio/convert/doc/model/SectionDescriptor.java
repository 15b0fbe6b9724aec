package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.office.wio.convert.doc.OLEStream;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;

/**
 * A section's record in the sections table (12 bytes): where its property exceptions (SEPX) are
 * in the WordDocument stream, -1 for none.
 */
public class SectionDescriptor {

	private short fn;
	private int fcSepx;
	private short fnMpr;
	private int fcMpr;

	public SectionDescriptor(int fcSepx) {
		this.fcSepx = fcSepx;
		// A new descriptor has fcMpr -1, while fn and fnMpr stay 0.
		this.fcMpr = -1;
	}

	public SectionDescriptor(OLEStream stream) throws IOException {
		fn = stream.getShort();
		fcSepx = stream.getInt();
		fnMpr = stream.getShort();
		fcMpr = stream.getInt();
	}

	public int getSectionPropertyExceptionsOffset() {
		return fcSepx;
	}

	public int write(OLEOutputStream2 stream) throws IOException {
		stream.putShort(fn);
		stream.putInt(fcSepx);
		stream.putShort(fnMpr);
		stream.putInt(fcMpr);
		// 2 + 4 + 2 + 4 bytes, in the order the stream constructor reads them.
		return 12;
	}
}
