package com.lanrobex.office.io;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * An input stream of known size that can be moved to any position.
 */
public abstract class PositionInputStream extends InputStream {
	public abstract long position() throws IOException;

	public abstract void position(long position) throws IOException;

	public abstract long size() throws IOException;

	/** Reads up to the buffer's remaining bytes into it; -1 at the end of the stream. */
	public int read(ByteBuffer buffer) throws IOException {
		byte[] bytes = new byte[buffer.remaining()];
		int n = read(bytes, 0, bytes.length);
		if (n > 0) {
			buffer.put(bytes, 0, n);
		}
		return n;
	}
}
