/*
 * Adapts one stream of an OleWriter to OutputStream: each write, close, seek and restorePos is
 * forwarded to the writer together with the stream number given at construction.
 */
package com.lanrobex.olewriter;

import java.io.IOException;
import java.io.OutputStream;

public class OleOutputStream extends OutputStream implements IOleOutputStream {

	private OleWriter writer;
	private int stream;
	private byte[] singleByte = new byte[1];

	protected OleOutputStream(OleWriter writer, int stream) {
		this.writer = writer;
		this.stream = stream;
	}

	@Override
	public void write(int oneByte) throws IOException {
		// Only the low 8 bits of the int are written, as the OutputStream contract expects.
		singleByte[0] = (byte) (oneByte & 0xFF);
		writer.writeToStream(stream, singleByte, 0, 1);
	}

	@Override
	public void close() throws IOException {
		writer.closeStream(stream);
	}

	@Override
	public void restorePos() {
		writer.restoreStreamPos(stream);
	}

	@Override
	public void write(byte[] buffer) throws IOException {
		writer.writeToStream(stream, buffer, 0, buffer.length);
	}

	@Override
	public void write(byte[] buffer, int offset, int count)
			throws IOException, IndexOutOfBoundsException {
		// Only the upper bound is checked here; the writer receives offset and count unchanged.
		if (buffer.length < offset + count) {
			throw new IndexOutOfBoundsException();
		}
		writer.writeToStream(stream, buffer, offset, count);
	}

	/**
	 * This class buffers nothing itself, so there is nothing here to flush.
	 */
	@Override
	public void flush() {
		//ignore
	}

	@Override
	public void seek(long pos) throws IOException {
		writer.seekStream(stream, pos);
	}

}
