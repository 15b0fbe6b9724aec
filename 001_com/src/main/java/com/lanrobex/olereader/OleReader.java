/*
 * Parses the compound-file header, builds the DIFAT table and sets up the FAT, directory, mini-FAT
 * and mini-stream managers that later reads use. Subclasses supply only byte access through read,
 * length and position, and must make it usable before they call initWithHeader. initWithHeader
 * reads the 512-byte header and any DIFAT sectors through that access. The sector readers move one
 * shared read position, so they and the public navigation methods are synchronized; navigation and
 * stream opening go through the directory manager.
 */
package com.lanrobex.olereader;

import com.lanrobex.office.io.PositionInputStream;

import java.io.Closeable;
import java.io.EOFException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Map;

import javax.annotation.Nonnegative;

/**
 * 该类用来处理ole文件的读取
 */
public abstract class OleReader implements Closeable {
	
	// 标识ole文件头的有效值
	public static final byte[] HEADER_SIGNATURE = { (byte) 0xD0, (byte) 0xCF, 0x11,
			(byte) 0xE0, (byte) 0xA1, (byte) 0xB1, 0x1A, (byte) 0xE1 };
	// 以little-endian读取的文件头标识
	private static final long HEADER_SIGNATURE_L = 0xE11AB1A1E011CFD0L;

	// ole文件头数据的大小
	private static final int HEADER_SIZE = 512;

	// ole文件头中的DIFAT数据数量
	private static final int HEADER_DIFAT = 109;

	// fat表中用来表示数据链结束的标记
	public static final int SECTOR_END_OF_CHAIN = -2;

	// 扇区的最大数量
	public static final int MAX_SECTOR = Integer.MAX_VALUE;

	// 扇区的大小
	public int sectorSize;

	// 小扇区的大小
	int miniSectorSize;

	// 最大扇区索引
	int maxSectorLocation;

	// 存放ole文件中数据在小扇区中实际存放方式的截取长度
	int cutoffSize;

	// ole文件中fat表的索引信息
	OleFatManager fat;

	// ole文件中迷你fat表的索引信息
	OleMiniFatManager miniFat;

	// ole文件的目录信息
	OleDirManager dir;

	// ole文件迷你扇区的数据
	OleMiniStreamManager miniStream;

	/**
	 * 判断流是否是ole文件
	 * 
	 * @param source
	 * @return
	 * @throws IOException
	 */
	public static boolean isOleHeader(InputStream source) throws IOException {
		// The stream is left after whatever bytes read consumed.
		final byte[] header = new byte[HEADER_SIGNATURE.length];
		source.read(header);
		return Arrays.equals(header, HEADER_SIGNATURE);
	}
	
	public static OleReader open(final String file) throws IOException {
		return new OleFileReader(file);
	}
	
	public static OleReader open(final File file) throws IOException {
		return new OleFileReader(file);
	}

	public static OleReader open(PositionInputStream stream) throws IOException {
		return new OleStreamReader(stream);
	}
	
	public static void validateSectorLocation(final int secotorLocation) throws IOException {
		// Because MAX_SECTOR is Integer.MAX_VALUE, this rejects every negative value, including
		// SECTOR_END_OF_CHAIN (-2), and Integer.MAX_VALUE itself.
		if (secotorLocation < 0 || secotorLocation >= MAX_SECTOR)
			throw new OleCorruptedException(
					"Invalidate sector index : " + secotorLocation);
	}
	
	/**
	 * 初始化ole文件
	 * 
	 * @throws IOException
	 */
	protected void initWithHeader() throws IOException {
		final ByteBuffer header = ByteBuffer.allocate(HEADER_SIZE);
		header.order(ByteOrder.LITTLE_ENDIAN);

		// 读取到最大的文件头数据大小
		if (read(header) != HEADER_SIZE)
			throw new OleCorruptedException("Read header fail");

		((Buffer) header).flip(); // flip it

		// 判断标识
		final long signature = header.getLong();
		if (signature != HEADER_SIGNATURE_L)
			throw new OleCorruptedException("Invalidate header signature : 0x"
					+ Long.toHexString(signature));

		((Buffer) header).position(HEADER_SIGNATURE.length + 16);

		// The skip above passes the 16 bytes after the signature, so the minor version is read at
		// offset 24.
		header.getShort(); // Minor version

		final short majorVersion = header.getShort();

		final short byteOrder = header.getShort();

		final short sectorShift = header.getShort();

		final short miniSectorShift = header.getShort();

		((Buffer) header).position(header.position() + 10);

		// The ten bytes skipped before this move the read from offset 34 to 44.
		final int numberOfFATSectors = header.getInt();

		final int firstDirectorySectorLocation = header.getInt();

		header.getInt(); // Transaction Sig

		final int miniStreamCutoffSize = header.getInt();

		int firstMiniFATSectorLocation = header.getInt();

		final int numberOfMiniFATSectors = header.getInt();

		int firstDIFATSectorLocation = header.getInt();

		final int numberOfDIFATSectors = header.getInt();

		// 字节顺序需要为little
		if (byteOrder != (short) 0xFFFE)
			throw new OleCorruptedException("Invalidate byte order.");

		// 文件版本号，0x0003表示3，512字节扇区；0x0004表示4，4096字节扇区
		if (majorVersion == 0x0003) {
			if (sectorShift != 0x0009) // 2^0x0009=2^9=512
				throw new OleCorruptedException("Invalidate sector shift : "
						+ sectorShift);
		} else if (majorVersion == 0x0004) {
			if (sectorShift != 0x000C) // 2^0x000C=2^12=4096
				throw new OleCorruptedException("Invalidate sector shift : "
						+ sectorShift);
		} else
			throw new IOException("Unsupported file version : " + majorVersion);

		// MiniSector为2^6=64字节
		if (miniSectorShift != (short) 0x0006)
			throw new OleCorruptedException("Invalidate mini sector shift : "
					+ miniSectorShift);

		if (numberOfDIFATSectors < 0)
			throw new OleCorruptedException();

		// A zero count replaces the stored location with SECTOR_END_OF_CHAIN instead of validating
		// it, since validateSectorLocation would reject that negative marker; the mini FAT below
		// is handled the same way.
		if (numberOfDIFATSectors == 0)
			firstDIFATSectorLocation = SECTOR_END_OF_CHAIN;
		else
			validateSectorLocation(firstDIFATSectorLocation);

		if (numberOfFATSectors <= 0)
			throw new OleCorruptedException();

		validateSectorLocation(firstDirectorySectorLocation);

		if (numberOfMiniFATSectors < 0)
			throw new OleCorruptedException();

		if (numberOfMiniFATSectors == 0)
			firstMiniFATSectorLocation = SECTOR_END_OF_CHAIN;
		else
			validateSectorLocation(firstMiniFATSectorLocation);

		// 计算最大扇区索引
		maxSectorLocation = (int) (((length() - 1) >> sectorShift) - 1);

		// maxSectorLocation above is the last whole sector index after the header: a 1536-byte
		// file with shift 9 gives ((1535 >> 9) - 1) = 1, so sectors 0 and 1.
		sectorSize = 1 << sectorShift;
		miniSectorSize = 1 << miniSectorShift;
		cutoffSize = miniStreamCutoffSize;

		// DIFAT扇区数量不能超过文件中实际的扇区数量
		if (numberOfDIFATSectors > (long) maxSectorLocation + 1
				|| (long) sectorSize * numberOfDIFATSectors > Integer.MAX_VALUE
						- HEADER_DIFAT * 4)
			throw new OleCorruptedException("Invalidate DIFAT sector count : "
					+ numberOfDIFATSectors);

		// 下一个DIFAT扇区的位置
		int nextDiFatStart = firstDIFATSectorLocation;
		// 读取DIFAT数据：文件头中的部分加上所有DIFAT扇区
		final ByteBuffer diFat = ByteBuffer.allocate(HEADER_DIFAT * 4
				+ sectorSize * numberOfDIFATSectors);
		diFat.order(ByteOrder.LITTLE_ENDIAN);
		// The header position is 76 here, so put copies its last 436 bytes, the 109 header DIFAT
		// entries, to the front; the check above keeps 436 + sectorSize * count within int range.
		diFat.put(header);

		// Each DIFAT sector overwrites the previous one's trailing 4-byte link: with 512-byte
		// sectors, sector 0 fills 436..947, and sector 1 starts at 944, over the link already
		// read.
		for (int i = 0; i < numberOfDIFATSectors; i++) {
			validateSectorLocation(nextDiFatStart);
			positionSector(nextDiFatStart);
			// 每个扇区的最后4字节是下一个DIFAT扇区的位置，下一次读取时被覆盖
			((Buffer) diFat).position(HEADER_DIFAT * 4 + i * (sectorSize - 4));
			((Buffer) diFat).limit(HEADER_DIFAT * 4 + (i + 1) * sectorSize - i * 4);
			// The window is exactly sectorSize bytes, so a shorter read means the file ended
			// inside a DIFAT sector.
			if (read(diFat) != (sectorSize))
				throw new EOFException();
			((Buffer) diFat).position(diFat.position() - 4);
			// Backing up 4 bytes reads the link to the next DIFAT sector, which the next pass
			// validates before seeking.
			nextDiFatStart = diFat.getInt();
		}
		((Buffer) diFat).flip();

		// After flip, diFat runs from offset 0 to the end of the last DIFAT sector read.
		fat = new OleFatManager(this, diFat, numberOfFATSectors);

		// Each manager gets this reader, so fields assigned earlier are set when later ones are
		// built; dir must exist before the mini stream's start and size can be read from it.
		dir = new OleDirManager(this, firstDirectorySectorLocation);

		miniFat = new OleMiniFatManager(this, firstMiniFATSectorLocation,
				numberOfMiniFATSectors);

		int miniStreamLocation = dir.getMiniStreamStartSector();
		int miniStreamSize = (int) dir.getMiniStreamSize();
		if (miniStreamSize < 0)
			throw new OleCorruptedException();

		if (miniStreamSize == 0)
			miniStreamLocation = SECTOR_END_OF_CHAIN;
		else
			validateSectorLocation(miniStreamLocation);

		miniStream = new OleMiniStreamManager(this, miniStreamLocation,
				miniStreamSize);
	}

	/**
	 * 设置读取位置
	 * @param secotorLocation
	 * @throws IOException
	 */
	private void positionSector(final int secotorLocation) throws IOException {
		// Sector n starts one sectorSize past the header. With 512-byte sectors, sector 0 is at
		// offset 512. The product is computed in long.
		position((secotorLocation + 1L) * sectorSize);
	}

	/**
	 * 读取扇区
	 * @param secotrLocation
	 * @param buffer
	 * @throws IOException
	 */
	void readSector(@Nonnegative final int secotrLocation, final ByteBuffer buffer) throws IOException {
		readSector(secotrLocation, buffer, true);
	}

	/**
	 * 读取扇区中的数据
	 * @param secotrLocation	扇区索引
	 * @param buffer	缓存
	 * @param fullRead	是否需要读取完整一个扇区
	 * @throws IOException
	 */
	synchronized void readSector(@Nonnegative final int secotrLocation, final ByteBuffer buffer,
			final boolean fullRead) throws IOException {
		positionSector(secotrLocation);
		// With fullRead false, a short read only prints a warning, and the buffer keeps whatever
		// bytes arrived.
		if(read(buffer) != sectorSize) {
			if(fullRead) {
				throw new EOFException();
			} else {
				System.out.println("OLE warn : bad sector!");
			}
		}
	}

	/**
	 * 读取最小扇区中的数据
	 * @param miniSectorLocation	最小扇区索引
	 * @param buffer	缓存
	 * @throws IOException
	 */
	synchronized void readMiniSector(@Nonnegative final int miniSectorLocation,
			final ByteBuffer buffer) throws IOException {
		// A mini sector is found through the regular sector of the mini stream that holds it, plus
		// its offset inside that sector; then exactly miniSectorSize bytes must be read.
		final int secotorLocation = miniStream
				.getStreamSectorLocation(miniSectorLocation);
		validateSectorLocation(secotorLocation);
		positionSector(secotorLocation);
		position(position() + miniStream.getOffsetInMiniSector(miniSectorLocation));
		if (read(buffer) != miniSectorSize)
			throw new EOFException();
	}

	/**
	 * 打开一个以storageName命名的文件夹
	 * @param storageName
	 * @return
	 */
	public synchronized boolean openStorage(final String storageName) {
		return dir.openStorage(storageName);
	}

	/**
	 * 打开名为streamName的文件输入流
	 * @param streamName
	 * @return
	 * @throws IOException
	 */
	public synchronized OleInputStream openStream(final String streamName)
			throws IOException {
		final OleDirManager.DirEntry stream = dir.findStream(streamName);
		if (stream == null)
			throw new FileNotFoundException(streamName);
		// A stream exactly cutoffSize bytes long goes through the FAT; only smaller ones use the
		// mini FAT.
		return stream.streamSize >= cutoffSize ? new OleFatInputStream(this,
				stream) : new OleMiniFatInputStream(this, stream);
	}

	/**
	 * 通过目录树遍历ole文件中的文件列表
	 * @return
	 */
	public synchronized Map<String, Boolean> listFiles() {
		return dir.listFiles();
	}

	/**
	 * 返回上层目录
	 * @return
	 */
	public synchronized boolean goBackStorage() {
		return dir.goBackStorage();
	}

	/**
	 * Callers compare the returned count with the header size or a sector size, so a short return
	 * is treated as a failed read.
	 */
	protected abstract int read(ByteBuffer buffer) throws IOException;

	protected abstract long length() throws IOException;
	
	protected abstract long position() throws IOException;

	protected abstract void position(final long loc) throws IOException;

	@Override
	public void close() throws IOException {
		
	}
	
}
