package com.lanrobex.office.compound.olivefs.filesystem;

import com.lanrobex.office.io.PositionInputStream;
import com.lanrobex.olereader.OleReader;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;

/**
 * A compound (OLE2) file system. Tells whether a file is one, and whether it holds an encrypted
 * OOXML package (an EncryptionInfo stream), reading its directory with the project's OleReader.
 */
public class OliveFSFileSystem {

	/**
	 * Whether the file starts with the compound file signature; the file position is kept. A file
	 * that can't be read is none.
	 */
	public static boolean isCompoundFile(RandomAccessFile file) {
		try {
			long position = file.getFilePointer();
			try {
				byte[] header = new byte[OleReader.HEADER_SIGNATURE.length];
				file.seek(0);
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
			return reader.listFiles().containsKey("EncryptionInfo");
		} finally {
			file.seek(position);
		}
	}
}
