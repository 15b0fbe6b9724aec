/*
 * Represents one 128-byte directory record of the file being written and keeps it matched with its
 * copy on disk. The constructor lays out the whole record with loadToBuf and writes it at
 * posInFile. The setters later patch single 4-byte fields in place; each one seeks to the field
 * and then restores the file pointer, so the caller's write position is unchanged. Left, right and
 * child IDs are also kept in memory, so DirManager can walk the tree without reading the file.
 */
package com.lanrobex.olewriter;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;

import com.google.common.base.Preconditions;

public class DirEntry {
	protected static final int DIR_NAME_MAX_LENGTH = 32;

	protected static final byte TYPE_INVALID = 0x00;

	protected static final byte TYPE_STORAGE = 0x01;

	protected static final byte TYPE_STREAM = 0x02;

	@Deprecated
	protected static final byte TYPE_LOCKBYTES = 0x03;

	@Deprecated
	protected static final byte TYPE_PROPERTY = 0x04;

	protected static final byte TYPE_ROOT = 0x05;

	protected static final byte COLOR_RED = 0x00;

	protected static final byte COLOR_BLACK = 0x01;

	/**
	 * All bits set, that is -1, marks a missing left, right or child link.
	 */
	protected static final int DIR_NOSTREAM = 0xFFFFFFFF;

	public static final int DIR_ENTRY_SIZE = 128;

	private String name; // 文件名,即: streamName/storageName
	private long posInFile; // 在整个正在写文件中的位置

	private RandomAccessFile file;

	/**
	 * This is the caller's scratch array; write and every field setter overwrite its start, so its
	 * earlier contents are lost after any of these calls.
	 */
	private byte[] tmpBuf;

	public final byte type;
	private byte[] classID;
	protected int leftSID;
	protected int rightSID;
	protected int childSID;

	/**
	 * 构造函数
	 * @param file
	 * @param filepos
	 * @param name
	 * @param type
	 * @param buf
	 * @param clsid
	 * @throws IOException
	 */
	protected DirEntry(RandomAccessFile file, long filepos, String name,
			byte type, byte[] buf, byte[] clsid) throws IOException {
		Preconditions.checkNotNull(name);

		Preconditions.checkArgument(name.length() <= 32);

		classID = new byte[16];

		Arrays.fill(classID, (byte) 0x00);

		posInFile = filepos;
		this.file = file;
		this.name = name;
		this.type = type;

		this.leftSID = DIR_NOSTREAM; // 默认无
		this.rightSID = DIR_NOSTREAM;
		this.childSID = DIR_NOSTREAM;
		this.tmpBuf = buf;

		final int classIDLen = classID.length;
		if (clsid != null) {
			// Only the first 16 bytes of a supplied CLSID are copied; null keeps the default.
			System.arraycopy(clsid, 0, classID, 0, classIDLen);
		}
		// The record is written as soon as the object exists, so the entry is on disk even if no
		// field is set later.
		write();
	}

	protected int Compare(DirEntry e2) {
		// Orders by name length first, then by String.compareTo, so "B" sorts before "AA" because
		// it is shorter.
		if (name.length() > e2.name.length()) {
			return 1;
		} else if (name.length() < e2.name.length()) {
			return -1;
		} else {
			return name.compareTo(e2.name);
		}
	}

	protected int CompareStr(String str) {
		if (name.length() > str.length()) {
			return 1;
		} else if (name.length() < str.length()) {
			return -1;
		} else {
			return name.compareTo(str);
		}
	}

	protected int readSectorStart() throws IOException {
		long offset = file.getFilePointer();
		// The start sector sits at byte 116 of the record, and the bytes are assembled
		// little-endian, so 05 00 00 00 yields 5.
		file.seek(posInFile + 116);
		file.read(tmpBuf, 0, 4);
		int sectorStart = 0;
		sectorStart = (sectorStart | (0xFF & tmpBuf[3])) << 8;
		sectorStart = (sectorStart | (0xFF & tmpBuf[2])) << 8;
		sectorStart = (sectorStart | (0xFF & tmpBuf[1])) << 8;
		sectorStart |= ((0xFF & tmpBuf[0]));
		file.seek(offset);
		return sectorStart;
	}

	protected void loadToBuf(byte[] buf) {
		final int len = name.length();

		int i = 0, count = 0;
		while (i < len) {
			// Each char takes two little-endian bytes, and the rest of the 64-byte name area is
			// zero-filled.
			BufferUtils.putChar(buf, count, name.charAt(i));
			i++;
			count += 2;
		}
		while (i < 32) {
			BufferUtils.putShort(buf, count, (short) 0x0000);
			i++;
			count += 2;
		}

		// write the length of name in bytes, including the terminating null
		BufferUtils.putShort(buf, 64, (short) ((len + 1) * 2));

		// write the type
		buf[66] = type;

		// write the node color
		buf[67] = 0x01;// black by default

		// write the left node identifier
		BufferUtils.putInt(buf, 68, leftSID);

		// write the right node identifier
		BufferUtils.putInt(buf, 72, rightSID);

		// write the child node identifier
		BufferUtils.putInt(buf, 76, childSID);

		// write the CLSID containing object
		if (type == TYPE_STORAGE) {
			// Only storages keep a CLSID at bytes 80-95; for every type the bytes after it are
			// zeroed, so a fresh record has size 0 and, after the last line, start sector -2.
			for (int index = 0; index < 16; index++) {
				buf[80 + index] = classID[index];
			}

			// clear the remaining fields
			for (int index = 96; index < 128; index++) {
				buf[index] = (byte) 0x00;
			}
		} else {
			// clear the CLSID and the remaining fields
			for (int index = 80; index < 128; index++) {
				buf[index] = (byte) 0x00;
			}
		}
		// start sector: end of chain
		BufferUtils.putInt(buf, 116, -2);
	}

	protected void write() throws IOException {
		final long offset = file.getFilePointer();
		file.seek(posInFile);
		loadToBuf(tmpBuf);
		// Exactly DIR_ENTRY_SIZE bytes are written, and loadToBuf fills indexes up to 127, so
		// tmpBuf must hold at least 128 bytes.
		file.write(tmpBuf, 0, DIR_ENTRY_SIZE);
		file.seek(offset);
	}

	/**
	 * Each setter rewrites only its own field: left at 68, right at 72, child at 76, start sector
	 * at 116, size at 120.
	 */
	protected void writeLeftSid(int sid) throws IOException {
		long offset = file.getFilePointer();
		file.seek(posInFile + 68);
		BufferUtils.putInt(tmpBuf, 0, sid);
		file.write(tmpBuf, 0, 4);
		file.seek(offset);
		leftSID = sid;
	}

	protected void writeRightSid(int sid) throws IOException {
		long offset = file.getFilePointer();
		file.seek(posInFile + 72);
		BufferUtils.putInt(tmpBuf, 0, sid);
		file.write(tmpBuf, 0, 4);
		file.seek(offset);
		rightSID = sid;
	}

	protected void writeChildSid(int sid) throws IOException {
		long offset = file.getFilePointer();
		file.seek(posInFile + 76);
		BufferUtils.putInt(tmpBuf, 0, sid);
		file.write(tmpBuf, 0, 4);
		file.seek(offset);
		childSID = sid;
	}

	protected void writeSectorStart(int sid) throws IOException {
		long offset = file.getFilePointer();
		file.seek(posInFile + 116);
		BufferUtils.putInt(tmpBuf, 0, sid);
		file.write(tmpBuf, 0, 4);
		file.seek(offset);
	}

	protected void writeStreamSize(long size) throws IOException {
		long offset = file.getFilePointer();
		file.seek(posInFile + 120);
		// The size goes out as 4 bytes, so only its low 32 bits are kept.
		BufferUtils.putInt(tmpBuf, 0, (int) size);
		file.write(tmpBuf, 0, 4);
		file.seek(offset);
	}
}
