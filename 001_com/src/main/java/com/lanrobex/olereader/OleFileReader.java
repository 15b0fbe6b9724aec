/*
 * Gives an OLE reader byte access to a local file opened read-only, sending its reads and seeks
 * through the file's channel.
 */
package com.lanrobex.olereader;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public class OleFileReader extends OleReader {

	private RandomAccessFile file;
	private int fileLength;
	private FileChannel channel;

	public OleFileReader(String file) throws IOException {
		this(new File(file));
	}

	public OleFileReader(File file) throws IOException {
		this.file = new RandomAccessFile(file, "r");
		// The length is read once here, and length() returns this stored value.
		fileLength = (int) this.file.length();
		channel = this.file.getChannel();
		// Called last, once the file, length and channel fields are set, so the overridden methods
		// are ready if it uses them.
		initWithHeader();

	}

	@Override
	public void close() throws IOException {
		// Closes the channel and then the file before the base class cleanup runs.
		channel.close();
		file.close();
		super.close();
	}

	@Override
	protected int read(ByteBuffer buffer) throws IOException {
		return channel.read(buffer);
	}

	@Override
	protected long position() throws IOException {
		return channel.position();
	}

	@Override
	protected void position(long position) throws IOException {
		channel.position(position);
	}

	@Override
	protected long length() throws IOException {
		return fileLength;
	}

}
