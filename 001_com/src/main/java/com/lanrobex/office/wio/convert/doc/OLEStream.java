/*
 * Reads an OleInputStream through one cached 512-byte block, decrypting each block as it is loaded
 * when a cipher is set, and serves little-endian values from it. position and limit are kept here
 * rather than in the underlying stream. read maps position to a block index and offset, reloads
 * the block only when the index changes, and copies across block boundaries. setLimit narrows
 * reads to a prefix of the stream and unsetLimit restores the full size. The fixed-size getters
 * share the scratch array tmp and throw EOFStreamException on a short read.
 */
package com.lanrobex.office.wio.convert.doc;

import com.lanrobex.office.crypto.CryptionInfo;
import com.lanrobex.office.crypto.Crypto;
import com.lanrobex.olereader.OleInputStream;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;

import com.google.common.base.Preconditions;

public class OLEStream implements IOLEDataStream {
    /**
     * Unit of both caching and decryption: each block is read and decrypted on its own, so any
     * seek target can be served by loading one block.
     */
    private static final int BLOCK_SIZE = 512;

	private byte[] tmp = new byte[32];
    private byte[] buffer;
	private OleInputStream stream;
	private long position;				//!< Current position.
	private long limit;					//!< Limit of stream (exclusive).
    private Crypto crypto;
    /**
     * Index of the block held in buffer; -1 means none, which forces the next read to load from
     * the stream.
     */
    private int blockNumber;
    private int notCryptedBytes;
    /**
     * Bytes the last block load actually returned, fewer than BLOCK_SIZE for a final partial
     * block.
     */
    private int availableData;

	public OLEStream(OleInputStream stream) {
		this.stream = stream;
		position = 0;
		limit = this.stream.size();
		crypto = null;
		blockNumber = -1;
		notCryptedBytes = 0;
        buffer = new byte[BLOCK_SIZE];
		availableData = 0;
	}

	/**
	 * Accepts 0..511 plain bytes at the start of the stream; a null cryptInfo turns decryption
	 * off.
	 */
	void setCryptionInfo(CryptionInfo cryptInfo, int notCryptedBytes) {
		if (cryptInfo != null) {
			Preconditions.checkArgument(notCryptedBytes >= 0);
			Preconditions.checkArgument(notCryptedBytes < BLOCK_SIZE);
			crypto = cryptInfo.createCipher();
			this.notCryptedBytes = notCryptedBytes;
		} else {
			crypto = null;
		}
		// Drop the cached block so the next read reloads it with the current cipher setting.
		blockNumber = -1;
	}

	private void decrypt() {
		// Cipher state is set up per block number, so blocks can be decrypted in any order.
		crypto.initBlock(blockNumber);
		int cryptStart = 0;
		// Only block 0 holds the unencrypted prefix. With notCryptedBytes 68, its bytes 0..67 stay
		// as read, the cipher skips 68, and bytes 68..availableData-1 are decrypted.
		if (blockNumber == 0) {
			cryptStart = notCryptedBytes;
			crypto.skip(cryptStart);
		}
		int bytesToCrypt = availableData - cryptStart;
		// Handles a short first block that holds no more than the plain prefix.
		if (bytesToCrypt > 0) {
			crypto.crypt(buffer, cryptStart, bytesToCrypt);
		}
	}

	public void close() throws IOException {
		stream.close();
	}

	@Override
	public boolean eof() {
		return position >= limit;
	}

	@Override
	public byte getByte() throws IOException {
		if (read(tmp, 1) != 1) {
			throw new EOFStreamException();
		}
		return tmp[0];
	}

	@Override
	public byte[] getByteArray(int length) throws IOException {
		// Checks against limit first, so a request that cannot be met fails before the array is
		// allocated.
		if (length > limit - position) {
			throw new EOFStreamException();
		}
		byte[] result = new byte[length];
		if (read(result) != length) {
			throw new EOFStreamException();
		}
		return result;
	}

	@Override
	public char getChar() throws IOException {
		if (read(tmp, 2) != 2) {
			throw new EOFStreamException();
		}
		return (char) ((tmp[0] & 0xFF) | ((tmp[1] & 0xFF) << 8));
	}

	@Override
	public int getInt() throws IOException {
		if (read(tmp, 4) != 4) {
			throw new EOFStreamException();
		}
		return (tmp[0] & 0xFF) |
				((tmp[1] & 0xFF) << 8) |
				((tmp[2] & 0xFF) << 16) | ((tmp[3] & 0xFF) << 24);
	}

	@Override
	public short getShort() throws IOException {
		if (read(tmp, 2) != 2) {
			throw new EOFStreamException();
		}
		return (short) ((tmp[0] & 0xFF) | (tmp[1] & 0xFF) << 8);
	}

	@Override
	public long getSize() {
		// Returns the current limit, which is smaller than the stream size while setLimit is in
		// effect.
		return limit;
	}

	@Override
	public String getString(int byteLength, String encoding) throws IOException {
		byte[] tmp = getByteArray(byteLength);
		String result = new String(tmp, 0, byteLength, encoding);
		seek(OLEOutputStream2.SeekType.current, 2);
		return result;
	}

	@Override
	public short getUByte() throws IOException {
		if (read(tmp, 1) != 1) {
			throw new EOFStreamException();
		}
		return (short) (tmp[0] & 0xFF);
	}

	@Override
	public int getUShort() throws IOException {
		if (read(tmp, 2) != 2) {
			throw new EOFStreamException();
		}
		return (tmp[0] & 0xFF) |  ((tmp[1] & 0xFF) << 8);
	}

	@Override
	public long position() {
		return position;
	}

	@Override
	public void putByte(byte value) throws IOException {
	}

	@Override
	public void putByteArray(byte[] array) {
	}

	@Override
	public void putInt(int value) throws IOException {
	}

	@Override
	public void putShort(short value) throws IOException {
	}

	@Override
	public void putUByte(short value) throws IOException {
	}

	@Override
	public int read(byte[] buf) throws IOException {
		return read(buf, 0, buf.length);
	}

	@Override
	public int read(byte[] buf, int length) throws IOException {
		return read(buf, 0, length);
	}

	@Override
	public int read(byte[] buffer, int start, int length) throws IOException {
		Preconditions.checkArgument(start + length <= buffer.length);
		Preconditions.checkArgument(start >= 0 && length >= 0);

		// Example: position 1000 gives block 1 and offset 488. Reading 30 bytes copies 24 from
		// block 1, then 6 from offset 0 of block 2.
		int blockIndex = (int) (position / BLOCK_SIZE);
		int blockOffset = (int) (position % BLOCK_SIZE);
		// Never reads past limit, so a request near the limit returns fewer bytes.
		int toRead = (int) Math.min(length, limit - position);
		int initialLength = toRead;

		while (toRead > 0) {
			// Update stream if block changed.
			if (blockNumber != blockIndex) {
				// A block is always loaded from its start, even when reading begins mid-block, so
				// decryption sees the whole block.
				stream.position(blockIndex * BLOCK_SIZE);
				availableData = stream.read(this.buffer);
				blockNumber = blockIndex;

				// decrypt
				if (crypto != null) {
					decrypt();
				}
			}

			// If data available at current block, read data.
			if (availableData > blockOffset) {
				if (availableData - blockOffset >= toRead) {
					System.arraycopy(this.buffer, blockOffset, buffer, start, toRead);
					toRead = 0;
					break;
				} else {
                    int len = availableData - blockOffset;
                    System.arraycopy(this.buffer, blockOffset, buffer, start, len);
                    start += len;
					toRead -= len;
					blockIndex++;
					blockOffset = 0;
				}
			} else {
				// Data not available.
				break;
			}
		}

		// position advances only by the bytes actually copied.
		int result = initialLength - toRead;
		position += result;
		return result;
	}

	@Override
	public void read(char[] buffer) throws IOException {
		for (int i = 0; i < buffer.length; i++) {
			buffer[i] = getChar();
		}
	}

	@Override
	public String readString(int numberTextLength) throws IOException {
		// Two bytes per character. The check is made before reading anything, so a string that
		// runs past the limit fails without consuming bytes.
		if ((long) numberTextLength * 2 > limit - position) {
			throw new EOFStreamException();
		}
		char[] tmp = new char[numberTextLength];
		for (int i = 0; i < numberTextLength; i++) {
			tmp[i] = getChar();
		}
		return new String(tmp);
	}

	@Override
	public long seek(OLEOutputStream2.SeekType type, long pos) {
		if (type == OLEOutputStream2.SeekType.begin) {
			position = pos;
		} else if (type == OLEOutputStream2.SeekType.current) {
			position += pos;
		} else {
			// end is measured from the full stream size, not from the limit, and the result must
			// still fall within 0..limit or IllegalArgumentException is thrown.
			position = stream.size() + pos;
		}
		Preconditions.checkArgument(position >= 0 && position <= limit);
		return position;
	}

	/**
	 * Returns the previous limit so a caller can restore it, and pulls position back to the new
	 * limit if it lies beyond it.
	 */
	public long setLimit(long limit) {
		long result = this.limit;
		this.limit = limit;
		if (position > limit) {
			position = limit;
		}
		return result;
	}

	public void unsetLimit() {
		// Position is left where it is.
		this.limit = stream.size();
	}

	@Override
	public boolean ensureAvailiable(int count) throws IOException {
		return position + count <= limit;
	}
}
