package com.lanrobex.mfconverter.base;

import android.util.Log;

import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.common.InputStreamWrapperImpl;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.InflaterInputStream;

/**
 * Reads records and header from inputstreas. Is a InputStreamWrapper class
 * 
 * 
 * 
 * @param <R>
 *            Concrete Record class.
 * @param <H>
 *            Concrete Header class
 */
public abstract class MFInputStream<R extends Record, H extends Header>
		extends InputStreamWrapperImpl implements InputStreamWrapper {

	protected RecordHeader recordHeader;
	protected long pos = 0L;

	/**
	 * Creates new open stream with default inputstream
	 * 
	 * @param in
	 */
	public MFInputStream(InputStream in) {
		super();
		this.in = in;
	}

	/**
	 * Creates new open stream with defined default inputstream and eindian
	 * propertie
	 * 
	 * @param in
	 * @param littleEndian
	 */
	public MFInputStream(InputStream in, boolean littleEndian) {
		this(in);
		this.littleEndian = littleEndian;
	}

	/**
	 * Read record from the stream
	 * 
	 * @return new Record of type R
	 * @throws IOException
	 */
	public abstract R readRecord() throws IOException;

	/**
	 * Read header for record.
	 * 
	 * @return new record header of type H
	 * @throws IOException
	 */
	public abstract H readHeader() throws IOException;

	/**
	 * Brings the stream to the end of the record that began at startingPos, using the header
	 * length. Bytes the parser left unread are consumed, and pos counts them through read().
	 * Overreading is only logged; the bytes are not pushed back.
	 */
	protected void checkForReadingErrors(long startingPos,
			RecordHeader recordHeader) throws IOException {
		if (pos < startingPos + recordHeader.getLength()) {
			long remaining = startingPos + recordHeader.getLength() - pos;
			while (remaining > 0) {
				// Reads at most 4096 bytes per pass to keep the temporary array small. For
				// example, 10000 remaining bytes are read as 4096, 4096 and 1808.
				int chunk = (int) Math.min(remaining, 4096L);
				readByte_(chunk);
				remaining -= chunk;
			}
		} else if (pos > startingPos + recordHeader.getLength()) {
			Log.e("READ", "OVERREAD HERE! POSSIBLE CRASH!" + " current pos: "
					+ pos + " should be at pos: "
					+ (startingPos + recordHeader.getLength()) + " starting pos: "
					+ startingPos + " len: " + recordHeader.getLength());
		}
	}

	@Override
	public int read() throws IOException {
		pos++;
		return getInputStream().read();
	}
	
	@Override
	public int read(byte[] b) throws IOException {
		int result = getInputStream().read(b);
		pos += result;
		return result;
	}

	@Override
	public void skip(int len) throws IOException {
		InputStream stream = getInputStream();
		if (InflaterInputStream.class.isInstance(stream)) {
			// Inflating streams are skipped by reading through the data.
			int readLen;
			// The buffer is never larger than len, so a short skip does not allocate 4096 bytes.
			int bufferSize = Math.min(len, 4096);
			byte[] tempBuffer = new byte[bufferSize];
			do {
				int toRead = Math.min(len, bufferSize);
				readLen = stream.read(tempBuffer, 0, toRead);
				len -= readLen;
				pos += readLen;
			} while (len > 0 && readLen > 0);
		} else {
			long result;
			do {
				// skip() may move fewer bytes than asked. The loop repeats until len is used up or
				// skip() returns 0.
				result = stream.skip(len);
				pos += result;
				len -= result;
			} while (result > 0 && len > 0);
		}
	}

}
