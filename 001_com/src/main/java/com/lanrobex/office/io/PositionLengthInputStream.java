package com.lanrobex.office.io;

import java.io.IOException;

/**
 * The first length bytes of another positioned stream, read from its start.
 */
public class PositionLengthInputStream extends PositionInputStream {
	private final PositionInputStream in;
	private final long length;

	public PositionLengthInputStream(PositionInputStream in, long length) throws IOException {
		this.in = in;
		this.length = length;
		// Starts at the beginning of the underlying stream, wherever it was before.
		in.position(0);
	}

	@Override
	public long position() throws IOException {
		return in.position();
	}

	@Override
	public void position(long position) throws IOException {
		// The end position itself is allowed; reads there return -1.
		if (position < 0 || position > length) {
			throw new IOException("position out of range: " + position);
		}
		in.position(position);
	}

	@Override
	public long size() {
		return length;
	}

	@Override
	public int read() throws IOException {
		if (in.position() >= length) {
			return -1;
		}
		return in.read();
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		long left = length - in.position();
		if (left <= 0) {
			// A zero-length read at the end gives 0, not -1, as InputStream requires.
			return len == 0 ? 0 : -1;
		}
		// Cut to what is left, so no read passes length.
		return in.read(b, off, (int) Math.min(len, left));
	}

	@Override
	public void close() throws IOException {
		in.close();
	}
}
