package com.lanrobex.office.io;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * An input stream over data of known size that can be positioned anywhere (seekable).
 */
public abstract class PositionInputStream extends InputStream {

	public abstract long position() throws IOException;

	public abstract void position(long position) throws IOException;

	public abstract long size() throws IOException;

	/**
	 * Fills the buffer's remaining space from the current position.
	 * @return the bytes read, or -1 at the end of the data
	 */
	public int read(ByteBuffer buffer) throws IOException {
		int total = 0;
		// Copies through a chunk of at most 8192 bytes, smaller when the buffer needs less.
		byte[] chunk = new byte[Math.min(buffer.remaining(), 8192)];
		while (buffer.hasRemaining()) {
			int n = read(chunk, 0, Math.min(chunk.length, buffer.remaining()));
			if (n < 0) {
				break;
			}
			buffer.put(chunk, 0, n);
			total += n;
		}
		// -1 only when nothing was read and space is left; a buffer already full gives 0.
		return total == 0 && buffer.hasRemaining() ? -1 : total;
	}
}
