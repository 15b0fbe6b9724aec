/*
 * Limits reading from a wrapped stream to a fixed byte count, after which read methods report end
 * of stream even if the wrapped stream has more data. A running position counts the bytes consumed
 * so far, and remaining() derives the bytes left from it. Reads, skips and available() are each
 * capped by that value. mark and reset pass through to the wrapped stream and save or restore the
 * position.
 */
package com.lanrobex;

import java.io.IOException;
import java.io.InputStream;

public class ContentLengthInputStream extends InputStream {

	private InputStream in;
	private long length = 0;	// total length
	private long markedPosition = 0;
	/**
	 * Bytes consumed so far; only successful reads and skips advance it.
	 */
	private long position = 0;
	
	public ContentLengthInputStream(InputStream in, long contentLength) {
		this.in = in;
		this.length = contentLength;
	}

	/* (non-Javadoc)
	 * @see java.io.InputStream#available()
	 */
	@Override
	public int available() throws IOException {
		int count = this.in.available();
		int remaining = this.remaining();
		// A wrapped stream holding more bytes than are left must not be reported in full.
		if (count > remaining) {
			count = remaining;
		}
		return count;
	}

	/* (non-Javadoc)
	 * @see java.io.InputStream#close()
	 */
	@Override
	public void close() throws IOException {
		this.in.close();
	}

	/* (non-Javadoc)
	 * @see java.io.InputStream#mark(int)
	 */
	@Override
	public void mark(int readlimit) {
		this.in.mark(readlimit);
		// Saved so reset() can roll the count back in step with the wrapped stream.
		this.markedPosition = this.position;
	}

	/* (non-Javadoc)
	 * @see java.io.InputStream#markSupported()
	 */
	@Override
	public boolean markSupported() {
		return this.in.markSupported();
	}

	/* (non-Javadoc)
	 * @see java.io.InputStream#read()
	 */
	@Override
	public int read() throws IOException {
		int count;
		if (this.position < this.length) {
			count = this.in.read();
			if (count >= 0) {
				this.position++;
			}
		} else {
			count = -1;
		}
		return count;
	}

	/* (non-Javadoc)
	 * @see java.io.InputStream#read(byte[])
	 */
	@Override
	public int read(byte[] b) throws IOException {
		return this.read(b, 0, b.length);
	}

	/* (non-Javadoc)
	 * @see java.io.InputStream#read(byte[], int, int)
	 */
	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		int count = this.remaining();
		if (count > 0) {
			// With length 100, position 95 and len 10, at most 5 bytes are requested.
			len = len > count ? count : len;
			count = this.in.read(b, off, len);
			if (count > 0) {
				this.position += count;
			}
		} else {
			// Once the limit is reached this returns -1 without calling the wrapped stream.
			count = -1;
		}
		return count;
	}

	/**
	 * Returns the number of remaining bytes.
	 * @return The number of remaining bytes.
	 */
	protected int remaining() {
		long remaining = this.length - this.position;
		
		// Clamped so callers can compare the result directly with int counts.
		return remaining > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int)remaining;
	}

	/* (non-Javadoc)
	 * @see java.io.InputStream#reset()
	 */
	@Override
	public void reset() throws IOException {
		this.in.reset();
		this.position = this.markedPosition;
	}

	/* (non-Javadoc)
	 * @see java.io.InputStream#skip(long)
	 */
	@Override
	public long skip(long n) throws IOException {
		long remaining = this.length - this.position;
		// Never skips past the limit; a partial skip advances position only by what was actually
		// skipped.
		n = n > remaining ? remaining : n;
		long count = this.in.skip(n);
		if (count > 0) {
			this.position += count;
		}
		return count;
	}

}
