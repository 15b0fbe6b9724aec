package com.lanrobex.office.compound.util;

import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads little-endian numbers from a stream.
 */
public class LittleEndianInputStream extends FilterInputStream {

	public LittleEndianInputStream(InputStream in) {
		super(in);
	}

	public int readInt() throws IOException {
		int b0 = in.read(), b1 = in.read(), b2 = in.read(), b3 = in.read();
		// read gives -1 at end of stream, and any -1 makes the OR negative.
		if ((b0 | b1 | b2 | b3) < 0) {
			throw new EOFException();
		}
		// Bytes 01 02 03 04 read as 0x04030201.
		return b0 | (b1 << 8) | (b2 << 16) | (b3 << 24);
	}
}
