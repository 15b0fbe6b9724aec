/*
 * Positioned input stream over an OLE stream that can decrypt its bytes on the fly. The cipher's
 * state depends on how far it is from the start of the current block. The stream therefore
 * remembers where the block began and how far the cipher has advanced. When the stream has been
 * moved since the last read, the cipher is restarted and skipped forward to the new position.
 * nextBlock starts a fresh block at the current position.
 */
package com.lanrobex.office.powerpoint.extract;

import com.lanrobex.office.crypto.CryptionInfo;
import com.lanrobex.office.crypto.Crypto;
import com.lanrobex.office.exceptions.FileCorruptedException;
import com.lanrobex.office.io.PositionInputStream;
import com.lanrobex.olereader.OleInputStream;

import java.io.IOException;

import com.google.common.base.Preconditions;

/**
 * A class you can read a stream easy.
 * <p>
 */
public class OLEStream extends PositionInputStream {

	private OleInputStream stream;
	private Crypto crypto;
	/**
	 * Stream position where the current cipher block starts, or -1 while no cipher is set.
	 */
	private long cryptoBeginPosition;
	/**
	 * Stream position that the cipher's state matches, advanced by each read. It is -1 while no
	 * cipher is set.
	 */
	private long cryptoCurrentPosition;
	private byte[] oneByteArray;

	public OLEStream(OleInputStream stream) {
		this.stream = stream;
		this.crypto = null;
		this.cryptoBeginPosition = -1;
		this.cryptoCurrentPosition = -1;
		oneByteArray = new byte[1];
	}

	@Override
	public long position() {
		return stream.position();
	}

	@Override
	public void position(long position) throws IOException {
		stream.position(position);
	}

	@Override
	public long size() throws IOException {
		return stream.size();
	}

	public void setCryptionInfo(CryptionInfo cryptInfo) {
		if (cryptInfo != null) {
			// Must be applied once, before any read and while the stream is at position 0,
			// otherwise IllegalStateException.
			if (cryptoBeginPosition != -1 || cryptoCurrentPosition != -1 || stream.position() != 0) {
				throw new IllegalStateException();
			}
			crypto = cryptInfo.createCipher();
			crypto.initBlock(0);
			cryptoCurrentPosition = 0;
			cryptoBeginPosition = 0;
		}
	}

	/**
	 * Restarts the cipher at block 0 anchored at the current position, so later reads are measured
	 * from here. It does nothing when unencrypted.
	 */
	public void nextBlock() {
		if (crypto != null) {
			crypto.initBlock(0);
			cryptoBeginPosition = cryptoCurrentPosition = stream.position();
		}
	}

	@Override
	public int read() throws IOException {
		// A single byte goes through the array path so it is decrypted too. A short read returns
		// -1.
		return read(oneByteArray, 0, 1) == 1 ? (oneByteArray[0] & 0xFF) : -1;
	}

	/**
	 * Attempts to read enough bytes to fill buffer, starting at the beginning
	 * of buffer.
	 */
	@Override
	public int read(byte[] buf) throws IOException {
		return read(buf, 0, buf.length);
	}

	@Override
	public long skip(long byteCount) throws IOException {
		// Moves only the underlying stream. The next read notices the mismatch and realigns the
		// cipher.
		return stream.skip(byteCount);
	}

	@Override
	public int read(byte[] buffer, int start, int length) throws IOException {
		Preconditions.checkArgument(start + length <= buffer.length);
		Preconditions.checkArgument(start >= 0 && length >= 0);

		final long curStreamPosition = stream.position();
		// Realigns the cipher when the stream was moved since the last read. For example, with a
		// block starting at 100, a last read ending at 150, and a seek to 120, the cipher restarts
		// and skips 20 bytes.
		if (crypto != null && curStreamPosition != cryptoCurrentPosition) {
			if (curStreamPosition < cryptoBeginPosition) {
				// Bytes before the block start cannot be decrypted, because the cipher can only
				// skip forward.
				throw new IOException("Missing block info");
			} else if (curStreamPosition < cryptoCurrentPosition) {
				crypto.initBlock(0);
				crypto.skip((int) (curStreamPosition - cryptoBeginPosition));
			} else if (curStreamPosition > cryptoCurrentPosition) {
				crypto.initBlock(0);
				crypto.skip((int) (curStreamPosition - cryptoBeginPosition));
			}
			cryptoCurrentPosition = curStreamPosition;
		}
		// Clamps to the bytes left in the stream. With size 10, position 8 and length 5, readCount
		// is 2.
		int readCount = Math.min(length, (int) (size() - curStreamPosition));
		// Any read returning a count other than the expected one is treated as a corrupt file, not
		// a short read.
		if (stream.read(buffer, start, length) != readCount) {
			throw new FileCorruptedException();
		}
		if (crypto != null) {
			// Decrypts in place, then advances the tracked cipher position.
			crypto.crypt(buffer, start, length);
			cryptoCurrentPosition += length;
		}
		return readCount;
	}

	@Override
	public void close() throws IOException {
		stream.close();
	}

}
