/*
 * Presents one persist object inside the PowerPoint document stream as its own positioned stream,
 * starting at the offset the reader maps the persist id to. The shared document stream is moved
 * back to this object's logical position before each read, so other users of that stream can move
 * it in between. The length comes from the 8-byte record header on first use unless the caller
 * supplies it. When a cipher is set, each byte is decrypted with cipher state keyed by the persist
 * id, and that state must advance in step with the stream position. setCryptoInfo must be called
 * before any read, position or size call.
 */
package com.lanrobex.office.powerpoint.extract;

import com.lanrobex.office.crypto.CryptionInfo;
import com.lanrobex.office.crypto.Crypto;
import com.lanrobex.office.exceptions.FileCorruptedException;
import com.lanrobex.office.io.PositionInputStream;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;

import com.google.common.base.Preconditions;

public class PersistObjectStream extends PositionInputStream {

	/**
	 * Shared document stream; its positions are absolute, not relative to this object.
	 */
	private PositionInputStream stream;
	private int persistId;
	/**
	 * Logical position relative to the object start; it can differ from where the shared stream
	 * actually is.
	 */
	private long position;
	/**
	 * Absolute offset of the object start; every seek on the shared stream adds this base.
	 */
	private long baseStreamPosition;

	/**
	 * Total length including the 8-byte header, or -1 until the header is read.
	 */
	private int dataLength;
	private boolean headerRead;
	private Crypto crypto;
	
	/**
	 * One-byte scratch buffer reused by read() to decrypt single bytes without allocating each
	 * time.
	 */
	byte[] tmp = new byte[1];

	/**
	 * 使用指定的持久性ID构建读取对象
	 * 
	 * @param oleReader
	 * @param persistId
	 * @throws IOException
	 */
	public PersistObjectStream(OLEReaderWrapper oleReader, int persistId)
			throws IOException {
		// -1 means the reader has no offset for this persist id, which is treated as a corrupt
		// file.
		int offset = oleReader.getOffset(persistId);
		if (offset == -1)
			throw new FileCorruptedException();
		this.persistId = persistId;
		this.stream = oleReader.getPowerPointDocument();
		
		
		/**
		 * 跳入要读取的对象的起始位置
		 */
		stream.position(offset);
		baseStreamPosition = stream.position();
		position = 0;
		// -1 marks the length as unknown, so the first read, size or position call parses the
		// header.
		dataLength = -1;
	}

	/**
	 * 构建读取对象
	 * @param oleReader
	 * @param persistId
	 * @param dataLength
	 * @throws IOException
	 */
	public PersistObjectStream(OLEReaderWrapper oleReader, int persistId, int dataLength) throws IOException {
		this(oleReader, persistId);
		// A supplied length is used exactly as given, with no 8 added, and the header is then
		// never read.
		this.dataLength = dataLength;
	}

	// 如果需要, 读取头文件信息 
	private void readHeaderIfNeeded() throws IOException {
		// Set before the length check, so even a supplied length makes a later setCryptoInfo fail
		// its precondition.
		headerRead = true;
		// Example: header bytes 4 to 7 holding 32 little-endian give a dataLength of 32 + 8 = 40.
		// The shared stream is rewound afterwards, so the logical position 0 still matches the
		// stream.
		if (dataLength == -1) {
			byte[] header = new byte[8];
			if (stream.read(header) != header.length)
				throw new FileCorruptedException();
			
			// 跳回起始位置
			stream.position(baseStreamPosition);
			// 若加密
			if (crypto != null) {
				// 解密数据
				crypto.crypt(header, 0, header.length);
				// Decrypting the header advanced the cipher by 8 bytes, so the block is restarted
				// to match the rewound stream at offset 0.
				crypto.initBlock(this.persistId);
			}
			/**
			 * 数据头部 8个Bytes, 偏移 4 处的双字表示数据长度
			 */
			dataLength = LittleEndian.getInt(header, 4) + 8;
		}
	}

	// 设置安全位置
	private void setSafePosition() throws IOException {
		// Where the shared stream really is, relative to the object start.
		long streamPosition = stream.position() - baseStreamPosition;
		if (position != streamPosition) {
			// A forward gap is skipped in the cipher. A backward move restarts the block and skips
			// from 0, because the cipher only advances. Example: the stream is at 10 and the
			// position is 4, so initBlock runs and then skip(4).
			stream.position(baseStreamPosition + position);
			// 若加密
			if (crypto != null) {
				// 向前跳过; 否则跳回流的起始位置, 重新解密
				if (streamPosition < position)
					crypto.skip((int) (position - streamPosition));
				else {
					crypto.initBlock(this.persistId);
					crypto.skip((int) position);
				}
			}
		}
	}

	public void setCryptoInfo(CryptionInfo cryptInfo) {
		// Precondition: the cipher must be set before the header is read and at most once.
		Preconditions.checkState(!headerRead);
		Preconditions.checkState(crypto == null);
		/**
		 *  若加密
		 *    创建加密数据对象
		 */
		if (cryptInfo != null) {
			crypto = cryptInfo.createCipher();
			crypto.initBlock(this.persistId);
		}
	}
	
	/**
	 * 返回开示偏移
	 * @return
	 */
	public long getPersistOffset() {
		return this.baseStreamPosition;
	}

	@Override
	public long position() throws IOException {
		return position;
	}

	@Override
	public void position(long position) throws IOException {
		readHeaderIfNeeded();
		// Equal to dataLength is allowed and means end of data; anything outside 0..dataLength
		// throws.
		if (position < 0 || position > dataLength)
			throw new IOException();
		this.position = position;
	}

	@Override
	public long size() throws IOException {
		readHeaderIfNeeded();
		return dataLength;
	}

	/**
	 * 读取单个字节
	 */
	@Override
	public int read() throws IOException {
		// Returns -1 only at the logical end; the shared stream ending before dataLength is
		// treated as a corrupt file.
		int ret;
		
		// 读取头部
		readHeaderIfNeeded();
		// 读取数据
		if (position < dataLength) {
			// 设置安全位置 -- 操作 保证 所读取数据 不被其他 操作 所干扰
			setSafePosition();
			// 从数据对位置 读取数据
			ret = stream.read();
			// 若没读取到数据 抛出异常
			if (ret == -1)
				throw new FileCorruptedException();
			// 若加密
			if (crypto != null) {
				// 解密单字节数据
				tmp[0] = (byte) ret;
				crypto.crypt(tmp, 0, 1);
				// Masking keeps the decrypted byte in 0..255, so it is never mistaken for -1.
				ret = tmp[0] & 0xFF;
			}
			// 记录本次读取位置
			position += 1;
		} else {
			ret = -1;
		}
			
		return ret;
	}

	/**
	 * 读取数据数组
	 */
	@Override
	public int read(byte[] buffer) throws IOException {
		return read(buffer, 0, buffer.length);
	}
	/**
	 * 读取数据数组
	 */
	@Override
	public int read(byte[] buffer, int byteOffset, int byteCount)
			throws IOException {
		
		// The count is clamped to the bytes left, and the method returns 0, not -1, at the end.
		// Example: dataLength 40, position 30 and byteCount 16 read 10 bytes.
		int size;
		
		// 读取头部信息
		readHeaderIfNeeded();
		// 读取数据
		if (position < dataLength) {
			// 设置安全位置 -- 操作 保证 所读取数据 不被其他 操作 所干扰
			setSafePosition();
			
			// 计算当前读取的字节数量
			size = Math.min(byteCount, (int) (dataLength - position));
			// 读取结构体数据
			if (stream.read(buffer, byteOffset, size) != size)
					throw new FileCorruptedException();
			
			// 若加密
			if (crypto != null)
				// 解密数据
				crypto.crypt(buffer, byteOffset, size);
			// 记录当前读取位置
			position += size;
		} else 
			size = 0;
		
		return size;
		
	}

	/**
	 * 跳过指定字节数 的流数据
	 */
	@Override
	public long skip(long byteCount) throws IOException {
		// 记录当前位置
		long oldPositon = position;
		// 跳入指定位置
		position(position + byteCount);
		// position() throws when the target is outside 0..dataLength, so skip never clamps; a
		// negative count moves back.
		return position - oldPositon;
	}
	
	/**
	 * 关闭流对象
	 */
	@Override
	public void close() throws IOException {
		// Closing this view closes the shared document stream it was given.
		stream.close();
	}

}
