/*
 * Builds the directory of the file being written, one 128-byte entry after another, and starts a
 * new directory sector when the current 512-byte one is full. An entry's index in entries is its
 * directory ID, the value stored in left, right and child links. path is a stack of storage IDs
 * from the root to the storage that receives new entries; openStorage pushes onto it and goBack
 * pops. New names are placed by walking the current storage's child tree in DirEntry's
 * length-then-text order, and a duplicate name is refused.
 */
package com.lanrobex.olewriter;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

public class DirManager {
	/**
	 * Depth limit of path, root included; openStorage refuses to go deeper.
	 */
	private static final int MAX_PATH = 50;
	private static final String ROOT_ENTRY = "Root Entry";

	private RandomAccessFile file;
	private OleSector sector;
	private int sectorLocation; // 当前(最后一个)目录扇区的位置
	private int offset; // DirSector有可能出现两个以上，维护最后一个的偏移量
	private List<DirEntry> entries;

	private int[] path; // 维护当前要写入的dirEntry的id路径
	private int pathsize; // 上面的path的数组中存值的个数

	public DirManager(RandomAccessFile file) {
		this.file = file;
		offset = 0;
		entries = new ArrayList<DirEntry>();
		path = new int[MAX_PATH];
		pathsize = 0;
	}

	public int init(long filePos, FatManager fat, OleHeader header, byte[] buf)
			throws IOException {
		// Must run before any create call: it sets sector and puts the root at ID 0, which path,
		// setMiniStreamStartLocation and setMiniStreamSize rely on.
		sector = new OleSector(file, filePos, buf);

		// dir-sector
		this.sectorLocation = fat.getLocationCount();
		// The 512 added counts the directory sector at filePos in the returned bytes; -1 is passed
		// as the previous sector because this is the first one.
		int bytesWritten = fat
				.addSector(header, filePos + 512, -1, buf) + 512;

		// 在ole头文件里面设置dir的首sector的位置
		header.setFirstDirSector(sectorLocation);

		// rootEntry
		DirEntry rootEntry = new DirEntry(this.file, sector.pos, ROOT_ENTRY,
				DirEntry.TYPE_ROOT, buf, null);
		entries.add(rootEntry);

		offset += DirEntry.DIR_ENTRY_SIZE;
		path[0] = 0;
		pathsize = 1;
		return bytesWritten;
	}

	/**
	 * 检验文件流/文件夹有名称是否重复
	 * @param name	文件流/文件夹名称
	 * @return	true,重复;false,不重复
	 */
	private boolean dublicateNane(String name) {
		// Searches only the current storage's children, in the same order updateParent inserts
		// with, so the same name under another storage does not count.
		int pathId = path[pathsize - 1];
		DirEntry cur = entries.get(pathId);
		int curId = cur.childSID;
		if (curId != DirEntry.DIR_NOSTREAM) {
			while (curId != DirEntry.DIR_NOSTREAM) {
				cur = entries.get(curId);
				int cmp = cur.CompareStr(name);
				if (cmp == 0)
					break;
				else if (cmp < 0) {
					curId = cur.rightSID;
				} else {
					curId = cur.leftSID;
				}
			}
			if (curId != DirEntry.DIR_NOSTREAM) {
				return true; //name duplicated
			}
		}
		return false;

	}

	private int createEntry(OleHeader header, FatManager fat,
			long filePos, String name, byte type, byte[] clsid, byte[] buf)
			throws IOException {
		// The duplicate check runs before anything is written, so a rejected name leaves the file,
		// offset and entries unchanged.
		if (dublicateNane(name)) {
			throw new IllegalArgumentException();
		}
		int bytesWritten = 0;
		// 需要重新添加dirsector
		if (512 - offset < DirEntry.DIR_ENTRY_SIZE) {
			// A sector is full when offset reaches 512: the root and three entries fill 0, 128,
			// 256 and 384, so the fifth entry starts a new sector linked from preSector.
			sector = new OleSector(file, filePos, buf);

			int preSector = sectorLocation; // previous dir sector, chained to the new one
			// dir-sector
			sectorLocation = fat.getLocationCount();
			bytesWritten = fat.addSector(header, filePos + 512,
					preSector, buf) + 512;
			offset = 0;

		}
		// The entry is added to entries before updateParent, so its ID is entries.size() - 1.
		DirEntry curEntry = new DirEntry(this.file, sector.pos + offset, name,
				type, buf, clsid);
		entries.add(curEntry);
		offset += DirEntry.DIR_ENTRY_SIZE;
		updateParent(curEntry, entries.size() - 1);
		return bytesWritten;
	}

	private void updateParent(DirEntry curEntry, int curId) throws IOException {
		int pathId = path[pathsize - 1];
		DirEntry cur = entries.get(pathId);
		// An empty storage takes the new ID as its child. Otherwise the walk goes left while the
		// visited sibling sorts after the new entry and right in every other case, then links the
		// entry to the last node visited. Inserting "A" under a child "BB" gives cmp > 0, so "A"
		// becomes its left link.
		if (cur.childSID == DirEntry.DIR_NOSTREAM) {
			cur.writeChildSid(curId);
		} else {
			int curSton = cur.childSID;
			DirEntry curSibling = null;
			int cmp = 0;
			while (curSton != DirEntry.DIR_NOSTREAM) {
				curSibling = entries.get(curSton);
				cmp = curSibling.Compare(curEntry);
				if (cmp > 0) {
					curSton = curSibling.leftSID;
				} else {
					curSton = curSibling.rightSID;
				}
			}
			if (cmp > 0) {
				curSibling.writeLeftSid(curId);
			} else {
				curSibling.writeRightSid(curId);
			}
		}
	}

	/**
	 * 如果storeName不为null，且当前目录下存在该文件夹，则打开这个文件夹
	 * @param storeName	文件夹名
	 * @return	true,打开;false,没有打开文件
	 */
	public boolean openStorage(String storeName) {
		// Returns false for null, for a name not among the current storage's children, for a match
		// that is a stream, or when path is already MAX_PATH deep.
		if (storeName == null)
			return false;
		int pathId = path[pathsize - 1];
		DirEntry cur = entries.get(pathId);
		if (cur.type != DirEntry.TYPE_STORAGE &&
				cur.type != DirEntry.TYPE_ROOT) {
			return false;
		}
		int curId = cur.childSID;
		// find storage under current directory
		if (curId != DirEntry.DIR_NOSTREAM) {
			while (curId != DirEntry.DIR_NOSTREAM) {
				cur = entries.get(curId);
				int cmp = cur.CompareStr(storeName);
				if (cmp == 0)
					break;
				else if (cmp < 0) {
					curId = cur.rightSID;
				} else {
					curId = cur.leftSID;
				}
			}
			if (curId != DirEntry.DIR_NOSTREAM) {
				// an entry with this name exists
				if (cur.type == DirEntry.TYPE_STORAGE) {
					// it is a storage
					if (pathsize == MAX_PATH) {
						return false;
					} else {
						path[pathsize] = curId;
						pathsize++;
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * 返回上一级文件夹
	 */
	public void goBack() {
		// The root is never popped, so path always keeps at least one ID.
		if (pathsize > 1)
			pathsize--;
	}

	/**
	 * 在当前path指向的目录下创建名为storeName的目录
	 * @param header	ole文件头
	 * @param fat	fat扇区管理
	 * @param filePos	需要写入的dir struct的位置
	 * @param storeName	目录的名称
	 * @param classID	目录的CLSID
	 * @param buf	写入缓存
	 * @return	新增目录扇区时写入的字节数，否则为0
	 * @throws IOException
	 */
	public int createStorage(OleHeader header, FatManager fat,
			long filePos, String storeName, byte[] classID, byte[] buf)
			throws IOException {
		return createEntry(header, fat, filePos, storeName, DirEntry.TYPE_STORAGE,
				classID, buf);
	}

	public int createStream(OleHeader header, FatManager fat, long filePos,
			String streamName, byte[] buf) throws IOException {
		return createEntry(header, fat, filePos, streamName, DirEntry.TYPE_STREAM, null,
				buf);
	}

	/**
	 * 获取最后创建的dirEntry的索引
	 * @return	最后一个dirEntry的索引
	 */
	public int getLastEntryIndex() {
		return entries.size() - 1;
	}

	/**
	 * 读取目录在ole文件里面的起始位置
	 * @param id	需要读取的位置的索引
	 * @return	读取到的位置
	 * @throws IOException
	 */
	public int getEntryStartLocation(int id) throws IOException {
		// id is an index into entries, so valid values run from 0 to getLastEntryIndex().
		if (id < 0 || id >= entries.size()) {
			throw new IOException();
		}
		DirEntry entry = entries.get(id);
		// The value is read back from the file, because only the file record holds the start
		// sector.
		return entry.readSectorStart();
	}

	/**
	 * 设置当前索引为id的dir在ole文件中起使位置
	 * @param id	dir索引
	 * @param countSec	具体位置的索引
	 * @throws IOException
	 */
	public void setEntryStartLocation(int id, int countSec) throws IOException {
		if (id < 0 || id >= entries.size()) {
			throw new IOException();
		}
		DirEntry entry = entries.get(id);
		entry.writeSectorStart(countSec);
	}

	public void setEntryStreamSize(int id, long size) throws IOException {
		if (id < 0 || id >= entries.size()) {
			throw new IOException();
		}
		DirEntry entry = entries.get(id);
		entry.writeStreamSize(size);
	}

	public void setMiniStreamStartLocation(int countSec) throws IOException {
		// Entry 0 is the root created by init; its start-sector and size fields describe the mini
		// stream.
		DirEntry rootEntry = entries.get(0);
		rootEntry.writeSectorStart(countSec);
	}

	public void setMiniStreamSize(int countSec) throws IOException {
		DirEntry rootEntry = entries.get(0);
		rootEntry.writeStreamSize(countSec);
	}
}
