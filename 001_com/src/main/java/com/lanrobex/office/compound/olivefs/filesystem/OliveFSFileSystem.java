package com.lanrobex.office.compound.olivefs.filesystem;

import com.lanrobex.office.io.PositionInputStream;
import com.lanrobex.olereader.OleReader;
import com.lanrobex.olewriter.OleWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

/**
 * A compound (OLE2) file system. Tells whether a file is one, and whether it holds an encrypted
 * OOXML package (an EncryptionInfo stream), reading its directory with the project's OleReader.
 * An instance holds a compound file's storages and streams in memory (read with OleReader, written
 * with OleWriter).
 */
public class OliveFSFileSystem {

	private static final String ROOT_NAME = "Root Entry";

	private DirectoryNode root;

	/** An empty file system. */
	public OliveFSFileSystem() {
		root = new DirectoryNode(ROOT_NAME);
	}

	/** The file system that the stream reads to its end; the stream is not closed. */
	public OliveFSFileSystem(InputStream stream) throws IOException {
		// The whole stream is buffered because OleReader needs to seek and to know the size, which
		// a plain stream can't give.
		ByteArrayOutputStream content = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = stream.read(buffer)) != -1) {
			content.write(buffer, 0, n);
		}
		final byte[] data = content.toByteArray();
		OleReader reader = OleReader.open(new PositionInputStream() {
			private int position;

			@Override
			public long position() {
				return position;
			}

			@Override
			public void position(long newPosition) {
				position = (int) newPosition;
			}

			@Override
			public long size() {
				return data.length;
			}

			@Override
			public int read() {
				// Reads past the end give -1, as an InputStream does, and leave the position where
				// it is.
				return position < data.length ? data[position++] & 0xff : -1;
			}

			@Override
			public int read(byte[] b, int off, int len) {
				if (position >= data.length) {
					return -1;
				}
				// Copies at most what is left; a len of 0 copies nothing and returns 0.
				int count = Math.min(len, data.length - position);
				System.arraycopy(data, position, b, off, count);
				position += count;
				return count;
			}
		});
		try {
			// The reader is closed even when reading a storage or stream fails.
			root = new DirectoryNode(ROOT_NAME);
			read(reader, root);
		} finally {
			reader.close();
		}
	}

	private static void read(OleReader reader, DirectoryNode directory) throws IOException {
		// listFiles maps each name to true for a storage and to false for a stream.
		for (Map.Entry<String, Boolean> entry : reader.listFiles().entrySet()) {
			String name = entry.getKey();
			if (entry.getValue()) {
				// openStorage and goBackStorage bracket the recursion, so the reader is back at
				// this storage for the next name.
				reader.openStorage(name);
				read(reader, directory.createDirectory(name));
				reader.goBackStorage();
			} else {
				InputStream in = reader.openStream(name);
				try {
					directory.createDocument(name, in);
				} finally {
					in.close();
				}
			}
		}
	}

	public DirectoryNode getRoot() {
		return root;
	}

	/** Drops the storages and streams held. */
	public void destroy() {
		// After this, getRoot returns null.
		root = null;
	}

	/** Writes the storages and streams as a compound file. */
	public void writeFilesystem(OutputStream stream) throws IOException {
		// OleWriter writes to a file, so the result is built in a temporary file and then copied
		// to the stream.
		File temp = File.createTempFile("olivefs", null);
		try {
			OleWriter writer = new OleWriter(temp);
			write(writer, root);
			// Closed first, so the file is complete before it is copied.
			writer.close();
			Files.copy(temp.toPath(), stream);
		} finally {
			// The temporary file is deleted whether writing succeeded or not; the output stream is
			// left open.
			temp.delete();
		}
	}

	private static void write(OleWriter writer, DirectoryNode directory) throws IOException {
		Iterator<Entry> entries = directory.getEntries();
		while (entries.hasNext()) {
			Entry entry = entries.next();
			if (entry.isDirectoryEntry()) {
				writer.createStorage(entry.getName());
				// The storage is created and then entered, so its entries are written inside it;
				// goBack returns to this one.
				writer.openStorage(entry.getName());
				write(writer, (DirectoryNode) entry);
				writer.goBack();
			} else {
				OutputStream out = writer.createStream(entry.getName());
				out.write(((DocumentNode) entry).getData());
				// Each stream is closed before the next entry is created.
				out.close();
			}
		}
	}

	/**
	 * Whether the file starts with the compound file signature; the file position is kept. A file
	 * that can't be read is none.
	 */
	public static boolean isCompoundFile(RandomAccessFile file) {
		try {
			// The pointer is saved and restored, so a caller can test a file at any position and
			// go on reading from there.
			long position = file.getFilePointer();
			try {
				byte[] header = new byte[OleReader.HEADER_SIGNATURE.length];
				file.seek(0);
				// A file shorter than the signature is not a compound file.
				return file.read(header) == header.length
						&& Arrays.equals(header, OleReader.HEADER_SIGNATURE);
			} finally {
				file.seek(position);
			}
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Whether the compound file is an encrypted OOXML package; the file position is kept. A
	 * directory that can't be read holds none.
	 */
	public static boolean isPasswordProtectedDocx(final RandomAccessFile file) {
		try {
			return hasEncryptionInfo(file);
		} catch (IOException e) {
			return false;
		}
	}

	private static boolean hasEncryptionInfo(final RandomAccessFile file) throws IOException {
		long position = file.getFilePointer();
		try {
			// This reader works on the file itself and moves its pointer; the finally puts it
			// back.
			OleReader reader = OleReader.open(new PositionInputStream() {
				@Override
				public long position() throws IOException {
					return file.getFilePointer();
				}

				@Override
				public void position(long newPosition) throws IOException {
					file.seek(newPosition);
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
			});
			// Only the names in the root storage are checked.
			return reader.listFiles().containsKey("EncryptionInfo");
		} finally {
			file.seek(position);
		}
	}
}
