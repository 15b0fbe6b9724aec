package com.lanrobex.office.io;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * A positioned stream over a file, read through RandomAccessFile.
 */
public class RAFInputStream extends PositionInputStream {
	private final RandomAccessFile file;

	public RAFInputStream(File file) throws FileNotFoundException {
		this.file = new RandomAccessFile(file, "r");
	}

	@Override
	public long position() throws IOException {
		return file.getFilePointer();
	}

	@Override
	public void position(long position) throws IOException {
		file.seek(position);
	}

	@Override
	public long size() throws IOException {
		return file.length();
	}

	@Override
	public int read() throws IOException {
		return file.read();
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		return file.read(b, off, len);
	}

	/**
	 * Clamps the target to between the current position and the file length. A negative n skips
	 * nothing, and a skip past the end stops there and returns only the bytes actually passed.
	 */
	@Override
	public long skip(long n) throws IOException {
		long target = Math.min(file.length(), file.getFilePointer() + Math.max(0, n));
		long skipped = target - file.getFilePointer();
		file.seek(target);
		return skipped;
	}

	@Override
	public void close() throws IOException {
		file.close();
	}
}
