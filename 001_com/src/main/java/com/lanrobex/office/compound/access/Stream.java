/*
 * Presents one document entry as an in-memory byte buffer with a single cursor, streamPointer,
 * shared by the instance read, skip, seek, write, modify and remove methods. open loads the whole
 * entry from the parent storage's directory node into the buffer; until then the buffer is empty.
 * The readers decode little-endian values at the cursor and advance it; write inserts bytes at the
 * cursor and moves past them, modify overwrites in place without moving, and remove deletes at the
 * cursor. updateStream pushes the buffer back into the file system node.
 */
package com.lanrobex.office.compound.access;

import com.lanrobex.office.compound.olivefs.filesystem.DirectoryNode;
import com.lanrobex.office.compound.olivefs.filesystem.DocumentNode;
import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.powerpoint.extractor.ppt.util.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class Stream extends Element {

	public static final int STREAM_END = -1;
	/**
	 * READ_ERR is what read returns when the cursor lies outside the buffer; it shares the value
	 * -1 with the other two codes.
	 */
	public static final int READ_ERR = -1;
	public static final int SKIP_ERR = -1;

	private byte[] streamData = new byte[0]; // to avoid null

	/**
	 * Kept within 0..streamData.length by seek, skip and read; seek accepts the end position, but
	 * read treats it as an error.
	 */
	private int streamPointer; // read pointer

	private DocumentNode node;
	
	public Stream(DocumentNode node, Element parent) throws IOException {
		this.parent = parent;
		this.node = node;
		this.name = node.getName();
		streamPointer = 0;
	}
	
	/**
	 * Sizes the buffer from the node and reads it through the parent's directory node, so parent
	 * must be a Storage. The cursor is not reset, so a position left from earlier use carries
	 * over.
	 */
	public byte[] open() throws IOException {
		streamData = new byte[node.getSize()];
		DirectoryNode parentNode = ((Storage) parent).getDirectoryNode();
		parentNode.createDocumentInputStream(node).read(streamData); // delay to read the stream data
		return streamData;
	}

	/**
	 * Same loading as open, without returning the buffer.
	 */
	private void generateData() throws IOException {
		this.streamData = new byte[node.getSize()];
		DirectoryNode parentNode = ((Storage) parent).getDirectoryNode();
		parentNode.createDocumentInputStream(node).read(streamData); // delay to read the stream data
	}

	/**
	 * An empty buffer is not pushed, so the entry cannot be shrunk to zero bytes this way;
	 * otherwise the node is replaced with the buffer under the same name.
	 */
	public void updateStream() throws IOException {
		if (this.streamData != null && this.streamData.length > 0) {
			node.updateNode(name, new ByteArrayInputStream(streamData));
		}
	}
	
	/**
	 * Skipped when the stream is null or available() reports no bytes ready.
	 */
	public void updateStream(InputStream inputStream) throws IOException {
		if (inputStream != null && inputStream.available() > 0) {
			node.updateNode(name, inputStream);
		}
	}

	@Override
	public boolean isStorage() {
		return false;
	}

	@Override
	public boolean isStream() {
		return true;
	}

	@Override
	public List<Element> getChildren() {
		// Streams are leaves, so this returns null rather than an empty list; callers test
		// isStorage first, as CompoundFile.findStream does.
		return null;
	}

	public byte[] getStreamData() throws IOException {
		return streamData;
	}

	public int getStreamSize() {
		return streamData.length;
	}

	/**
	 * Drops the buffer as well as resetting the cursor, so any later read or write on this object
	 * throws NullPointerException.
	 */
	@Override
	public void close() {
		streamPointer = 0;

		streamData = null;
		node = null;
		super.close();
	}

	public int getStreamPointer() {
		return streamPointer;
	}

	public int position() {
		return streamPointer;
	}

	private boolean checkStreamPointer() {
		if (streamPointer < 0 || streamPointer >= streamData.length) {
			return false;
		}
		return true;
	}

	/**
	 * Out-of-range targets are ignored rather than clamped: with length 10, seek(11) leaves the
	 * cursor where it was, while seek(10) marks the end.
	 */
	public void seek(final int newStreamPointer) {
		if (newStreamPointer < 0 || newStreamPointer > streamData.length) {
			return;
		}
		streamPointer = newStreamPointer;
	}

	/**
	 * Returns the bytes actually skipped, clamping at the end: with length 10 and cursor 7,
	 * skip(5) moves the cursor to 10 and returns 3. A zero or negative count returns -1 without
	 * moving.
	 */
	public int skip(int skipByte) {
		int ret = skipByte;
		if (skipByte > 0) {
			if (streamPointer + skipByte <= streamData.length) {
				streamPointer += skipByte;
				
				return ret;
			} else if (streamPointer + skipByte > streamData.length) {
				int tempPointer = streamPointer;
				streamPointer = streamData.length;
				return streamData.length - tempPointer;
			}
		}
		return -1;
	}

	public int read(byte[] buf) {
		return read(buf, 0, buf.length);
	}

	/**
	 * Copies up to readLen bytes from the cursor into buf at offset and returns the count; with
	 * length 10 and cursor 7, read(buf, 0, 5) copies 3 and returns 3. A cursor at or past the end
	 * returns READ_ERR, so reading at end of stream gives -1, not 0.
	 */
	public int read(byte[] buf, int offset, int readLen) {

		int ret = readLen;
		if (checkStreamPointer()) {
			if (streamData.length - streamPointer >= readLen) {
				System.arraycopy(streamData, streamPointer, buf, offset,
						readLen);
				streamPointer += readLen;
			} else {
				ret = streamData.length - streamPointer;
				System.arraycopy(streamData, streamPointer, buf, offset,
						streamData.length - streamPointer);
				streamPointer = streamData.length;
			}
		} else {
			ret = READ_ERR;
		}

		return ret;
	}

	/**
	 * Clamps a count of units to what remains after the cursor: with 5 bytes left and unitSize 2,
	 * available is 2, so len 4 becomes 2 and a negative len becomes 0.
	 */
	private int boundedLength(int len, int unitSize) {
		int available = Math.max(0, streamData.length - streamPointer)
				/ unitSize;
		return Math.max(0, Math.min(len, available));
	}

	/**
	 * len counts bytes, one per character; clamping first keeps the buffer from holding unread
	 * zero bytes past the end.
	 */
	public String readAnsiString(int len) {
		len = boundedLength(len, 1);
		byte[] buf = new byte[len];

		read(buf, 0, len);

		String ansiString = StringUtil.getFromCompressedUnicode(buf, 0,
				len);
		return ansiString;
	}

	/**
	 * len counts UTF-16 units, so twice the clamped count in bytes is consumed; with an odd number
	 * of bytes left, the last one stays unread.
	 */
	public String readUnicodeString(int len) {
		len = boundedLength(len, 2);
		byte[] buf = new byte[len * 2];

		read(buf, 0, len * 2);

		String unicodeString = StringUtil.getFromUnicodeLE(buf);
		return unicodeString;
	}

	/**
	 * Any non-zero byte reads as true. At least one byte must remain; past the end the array
	 * access throws ArrayIndexOutOfBoundsException.
	 */
	public boolean readBoolean() {
		boolean currenValue = true;
		if (streamData[streamPointer] != 0) {
			currenValue = true;
			streamPointer++;
		} else {
			currenValue = false;
			streamPointer++;
		}

		return currenValue;
	}

	public byte readByte() {
		byte currentValue = streamData[streamPointer];
		streamPointer++;
		return currentValue;
	}

	/**
	 * The fixed-width readers decode little-endian at the cursor and advance by the value's width:
	 * 8 here and for long, 4 for float and both ints, 2 for both shorts, 1 for bytes.
	 */
	public double readDouble() {
		double currentValue = LittleEndian
				.getDouble(streamData, streamPointer);
		streamPointer += 8;
		return currentValue;
	}

	public float readFloat() {
		float currentValue = LittleEndian.getFloat(streamData, streamPointer);
		streamPointer += 4;
		return currentValue;
	}

	public int readInt() {
		int currentValue = LittleEndian.getInt(streamData, streamPointer);
		streamPointer += 4;
		return currentValue;
	}

	public long readLong() {
		long currentValue = LittleEndian.getLong(streamData, streamPointer);
		streamPointer += 8;
		return currentValue;
	}

	public short readShort() {
		short currentValue = LittleEndian.getShort(streamData, streamPointer);
		streamPointer += 2;
		return currentValue;
	}

	public short readUnsignedByte() {
		short currentValue = LittleEndian.getUByte(streamData, streamPointer);
		streamPointer++;
		return currentValue;
	}

	public int readUnsignedShort() {
		int currentValue = LittleEndian
				.getUShort(streamData, streamPointer);
		streamPointer += 2;
		return currentValue;
	}

	public long readUnsignedInt() {
		long currentValue = LittleEndian.getUInt(streamData, streamPointer);
		streamPointer += 4;
		return currentValue;
	}

	public void modify(byte[] data) throws IOException {
		modify(data, 0, data.length);
	}

	/**
	 * Overwrites modifyLen bytes at the cursor by rebuilding the buffer as before + data + after,
	 * keeping length and cursor unchanged. With a buffer of 6 and cursor 4, modifyLen 2 replaces
	 * bytes 4 and 5, while modifyLen 3 changes nothing and raises no error.
	 */
	public void modify(byte[] data, int offset, int modifyLen)
			throws IOException {
		if (streamData.length - streamPointer >= modifyLen) {

			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			byte[] before = new byte[streamPointer];
			byte[] after = new byte[streamData.length - streamPointer
					- modifyLen];

			System.arraycopy(streamData, 0, before, 0, before.length);
			System.arraycopy(streamData, streamPointer + modifyLen, after, 0,
					after.length);

			baos.write(before);
			baos.write(data, offset, modifyLen);
			baos.write(after);

			streamData = baos.toByteArray();

			baos.close();
		}
	}

	/**
	 * Writes 1 for true and 0 for false, which readBoolean reads back because it treats any
	 * non-zero byte as true.
	 */
	public void modifyBoolean(boolean value) throws IOException {
		byte[] data = new byte[1];
		if (value) {
            data[0] = (byte)1;
		} else {
            data[0] = (byte)0;
		}

		modify(data, 0, data.length);
	}

	public void modifyByte(byte value) throws IOException {
		byte[] buffer = new byte[] { value };

		modify(buffer, 0, buffer.length);
	}

	/**
	 * Each modifyX encodes the value little-endian into a buffer of its width and overwrites that
	 * many bytes at the cursor; after reading a value, seek back by its width before replacing it.
	 */
	public void modifyDouble(double value) throws IOException {
		byte[] buffer = new byte[8];
		int offset = 0;

		LittleEndian.putDouble(buffer, offset, value);

		modify(buffer, 0, buffer.length);
	}

	public void modifyFloat(float value) throws IOException {
		byte[] buffer = new byte[4];
		int offset = 0;

		LittleEndian.putFloat(buffer, offset, value);

		modify(buffer, 0, buffer.length);
	}

	public void modifyInt(int value) throws IOException {
		byte[] buffer = new byte[4];
		int offset = 0;

		LittleEndian.putInt(buffer, offset, value);
		modify(buffer, 0, buffer.length);
	}

	public void modifyLong(long value) throws IOException {
		byte[] buffer = new byte[8];
		int offset = 0;

		LittleEndian.putLong(buffer, offset, value);
		modify(buffer, 0, buffer.length);
	}

	public void modifyShort(short value) throws IOException {
		byte[] buffer = new byte[2];
		int offset = 0;

		LittleEndian.putShort(buffer, offset, value);

		modify(buffer, 0, buffer.length);
	}

	public void modifyUnsignedByte(short value) throws IOException {
		byte[] buffer = new byte[1];
		int offset = 0;

		LittleEndian.putUByte(buffer, offset, value);

		modify(buffer, 0, buffer.length);
	}

	public void modifyUnsignedShort(int value) throws IOException {
		byte[] buffer = new byte[2];
		int offset = 0;

		LittleEndian.putUShort(buffer, offset, value);

		modify(buffer, 0, buffer.length);
	}

	public void modifyUnsignedInt(long value) throws IOException {
		byte[] buffer = new byte[4];
		int offset = 0;

		LittleEndian.putUInt(buffer, offset, value);
		modify(buffer, 0, buffer.length);
	}

	public void write(byte[] data) throws IOException {
		write(data, 0, data.length);
	}

	/**
	 * Inserts writeLen bytes at the cursor, growing the buffer, then advances past them so
	 * consecutive writes come out in order: buffer [a,b,c], cursor 1, writing [x,y] gives
	 * [a,x,y,b,c] with cursor 3.
	 */
	public void write(byte[] data, int offset, int writeLen) throws IOException {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			byte[] before = new byte[streamPointer];
			byte[] after = new byte[streamData.length - streamPointer];

			System.arraycopy(streamData, 0, before, 0, before.length);
			System.arraycopy(streamData, streamPointer, after, 0, after.length);

			baos.write(before);
			baos.write(data, offset, writeLen);
			baos.write(after);

			streamData = baos.toByteArray();

			streamPointer += writeLen;

			baos.close();
	}

	/**
	 * Low byte first, then high byte: one UTF-16 unit in little-endian order.
	 */
	public void writeChar(char c) throws IOException {
		byte word = (byte) (c & 0xff);
		byte high = (byte) ((c & 0xff00) >> 8);

		byte[] buffer = new byte[] { word, high };

		write(buffer, 0, buffer.length);
	}

	/**
	 * Writes an unsigned 16-bit character count, then each UTF-16 unit as a little-endian short,
	 * and returns the bytes written, (length + 1) * 2; 'ab' writes 6 bytes.
	 */
	public int writeSizedUTF16String(String str) throws IOException {

		int length = str.length(); // string length
		writeUnsignedShort(length);

		for (short i = 0; i < length; i++) {
			short aData = (short) str.charAt(i);
			writeShort(aData);
		}

		return (length + 1) * 2;
	}

	/**
	 * Unlike writeSizedUTF16String, the count goes out as a signed short and a zero unit follows
	 * the characters, so 'ab' writes 8 bytes.
	 */
	public void putSizedZeroString(String pasStr, String charSet)
			throws IOException {
		// write length, then the characters
		short length = (short) pasStr.length(); // string length
		writeShort(length);

		for (int i = 0; i < length; i++) {
			short aData = (short) pasStr.charAt(i);
			writeShort(aData);
		}

		// write terminal zero
		short terminal = 0;
		writeShort(terminal);

	}

	/**
	 * One byte per character, so the buffer length equals the string length.
	 */
	public void writeAnsiString(String ansiStr) throws IOException {
		byte[] ansiBuffer = new byte[ansiStr.length()];

		StringUtil.putCompressedUnicode(ansiStr, ansiBuffer, 0);

		write(ansiBuffer, 0, ansiBuffer.length);
	}

	/**
	 * Two bytes per character, so 'ab' inserts 4 bytes.
	 */
	public void writeUnicodeString(String unicodeStr) throws IOException {
		byte[] unicodeBuffer = new byte[unicodeStr.length() * 2];

		StringUtil.putUnicodeLE(unicodeStr, unicodeBuffer, 0);

		write(unicodeBuffer, 0, unicodeBuffer.length);
	}

	public void writeBoolean(boolean value) throws IOException {
		byte[] data = new byte[1];
		if (value) {
            data[0] = (byte)1;
		} else {
            data[0] = (byte)0;
		}

		write(data, 0, data.length);
	}

	public void writeByte(byte value) throws IOException {
		byte[] buffer = new byte[1];
		int offset = 0;

		LittleEndian.putByte(buffer, offset, value);

		write(buffer, 0, buffer.length);
	}

	/**
	 * Each writeX encodes little-endian into a buffer of the value's width and inserts it via
	 * write, so the matching reader returns it after seeking back to where the write started.
	 */
	public void writeDouble(double value) throws IOException {
		byte[] buffer = new byte[8];
		int offset = 0;

		LittleEndian.putDouble(buffer, offset, value);

		write(buffer, 0, buffer.length);
	}

	public void writeFloat(float value) throws IOException {
		byte[] buffer = new byte[4];
		int offset = 0;

		LittleEndian.putFloat(buffer, offset, value);

		write(buffer, 0, buffer.length);
	}

	public void writeInt(int value) throws IOException {
		byte[] buffer = new byte[4];
		int offset = 0;

		LittleEndian.putInt(buffer, offset, value);

		write(buffer, 0, buffer.length);
	}

	public void writeLong(long value) throws IOException {
		byte[] buffer = new byte[8];
		int offset = 0;

		LittleEndian.putLong(buffer, offset, value);

		write(buffer, 0, buffer.length);
	}

	public void writeShort(short value) throws IOException {
		byte[] buffer = new byte[2];
		int offset = 0;

		LittleEndian.putShort(buffer, offset, value);

		write(buffer, 0, buffer.length);
	}

	public void writeUnsignedByte(short value) throws IOException {
		byte[] buffer = new byte[1];
		int offset = 0;

		LittleEndian.putUByte(buffer, offset, value);

		write(buffer, 0, buffer.length);
	}

	public void writeUnsignedShort(int value) throws IOException {
		byte[] buffer = new byte[2];
		int offset = 0;

		LittleEndian.putUShort(buffer, offset, value);

		write(buffer, 0, buffer.length);
	}

	public void writeUnsignedInt(long value) throws IOException {
		byte[] buffer = new byte[4];
		int offset = 0;

		LittleEndian.putUInt(buffer, offset, value);

		write(buffer, 0, buffer.length);
	}

	/**
	 * Deletes removeLen bytes starting at the cursor and leaves the cursor in place, now pointing
	 * at what followed them: a buffer of 8 with cursor 2 keeps 4 bytes after remove(4). If fewer
	 * than removeLen bytes remain, nothing is removed.
	 */
	public void remove(int removeLen) throws IOException {
		if (streamData.length - streamPointer >= removeLen) {

			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			byte[] before = new byte[streamPointer];
			byte[] after = new byte[streamData.length - streamPointer
					- removeLen];

			System.arraycopy(streamData, 0, before, 0, before.length);
			System.arraycopy(streamData, streamPointer + removeLen, after, 0,
					after.length);

			baos.write(before);
			baos.write(after);

			streamData = baos.toByteArray();

			baos.close();
		}
	}

	/**
	 * Truncates the buffer at the cursor, dropping everything from there to the end; a cursor at
	 * the end leaves the buffer as it is.
	 */
	public void remove() throws IOException {
		if (streamData.length > streamPointer) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			byte[] before = new byte[streamPointer];
			System.arraycopy(streamData, 0, before, 0, before.length);

			baos.write(before);
			streamData = baos.toByteArray();

			baos.close();
		}
	}

	/**
	 * Each removeX deletes its type's width at the cursor: 1 byte for boolean and byte types, 2
	 * for shorts, 4 for int, float and unsigned int, 8 for long and double.
	 */
	public void removeBoolean() throws IOException {

		remove(1);
	}

	public void removeByte() throws IOException {

		remove(1);
	}

	public void removeDouble() throws IOException {
		remove(8);
	}

	public void removeFloat() throws IOException {
		remove(4);
	}

	public void removeInt() throws IOException {
		remove(4);
	}

	public void removeLong() throws IOException {
		remove(8);
	}

	public void removeShort() throws IOException {
		remove(2);
	}

	public void removeUnsignedByte() throws IOException {
		remove(1);
	}

	public void removeUnsignedShort() throws IOException {
		remove(2);
	}

	public void removeUnsingedInt() throws IOException {
		remove(4);
	}

	/**
	 * These static helpers fill record from index 0, not from a given offset, and return how many
	 * bytes they filled.
	 */
	public static int convertByte(byte[] record, byte b) {
		int pos = 0;
		record[pos] = (byte) (b & 0xFF);

		return 1;
	}

	/**
	 * Little-endian: 0x12345678 fills record with 78 56 34 12. When bit 31 is set the masked value
	 * is negative, but the cast to byte keeps only the low eight bits after the shift, so the top
	 * byte still comes out right.
	 */
	public static int convertInt(byte[] record, int i) {
		int pos = 0;

		record[pos++] = (byte) (i & 0xFF);
		record[pos++] = (byte) ((i & 0xFF00) >> 8);
		record[pos++] = (byte) ((i & 0xFF0000) >> 16);
		record[pos++] = (byte) ((i & 0xFF000000) >> 24);

		return 4;
	}

	/**
	 * Low byte, then high byte; each cast to byte keeps only the low eight bits of the shifted
	 * value.
	 */
	public static int convertShort(byte[] record, short s) {
		int pos = 0;

		record[pos++] = (byte) s;
		record[pos] = (byte) (s >> 8);
		return 2;
	}
}
