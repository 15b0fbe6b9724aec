/*
 * Loads every directory entry of an OLE compound file by following the directory sector chain
 * through the FAT, then lets callers move around the storage tree like a file system. Entries sit
 * in a list indexed by their entry number in the file, and each entry links to its left and right
 * siblings and to the first child of a storage. A path stack of entry indices starts at root entry
 * 0 and holds the current storage. openStorage pushes onto it and goBackStorage pops it, while
 * listFiles, findStream and the child lookups search the sibling tree below the current storage's
 * child link.
 */
package com.lanrobex.olereader;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class OleDirManager {
	

	/**
	 * One parsed 128-byte directory record; after normalization, left, right and child hold either
	 * an entry index or DIR_NOSTREAM.
	 */
	public static class DirEntry {
		public String name;
		public int sectorStart;
		public long streamSize;
		private byte type;
		private int left;
		private int right;
		private int child;
	}

	private static final int MAX_PATH = 50;
	private static final byte OBJECT_TYPE_UNKNOWN = 0;
	private static final byte OBJECT_TYPE_ROOT = 5;
	private static final byte OBJECT_TYPE_STORAGE = 1;
	private static final byte OBJECT_TYPE_STREAM = 2;
	private static final int DIR_NOSTREAM = -1;
	private static final int DIR_ENTRY_SIZE = 128;
	
	private List<DirEntry> entries = new ArrayList<DirEntry>();
	/**
	 * Stack of entry indices from the root to the current storage; pathSize is its depth and never
	 * drops below 1.
	 */
	private int[] path = new int[MAX_PATH];
	private int pathSize;

	/**
	 * Each directory sector yields sectorSize/128 entries, for example 4 per 512-byte sector, read
	 * in chain order so that a list index equals the entry's number.
	 */
	OleDirManager(OleReader reader, int dirSectorLocation) throws IOException {
		path[0] = 0;
		pathSize = 1;

		ByteBuffer sector = ByteBuffer.allocate(reader.sectorSize);
		sector.order(ByteOrder.LITTLE_ENDIAN);
		byte[] nameBuffer = new byte[64];
		int entryCountEachSector = reader.sectorSize / DIR_ENTRY_SIZE;
		// -2 marks the end of a sector chain
		while (dirSectorLocation != -2) {
			OleReader.validateSectorLocation(dirSectorLocation);
			reader.readSector(dirSectorLocation, sector);
			((Buffer) sector).rewind();

			for (int i = 0; i < entryCountEachSector; i++) {

				// Record layout: 64 name bytes, a 2-byte name length, a type byte, one skipped
				// byte, three links, 36 skipped bytes, the start sector and an 8-byte size, 128
				// bytes in all.
				sector.get(nameBuffer);
				short nameLength = sector.getShort();

				byte objectType = sector.get();
				sector.get();
				int left = sector.getInt();
				int right = sector.getInt();
				int child = sector.getInt();
				((Buffer) sector).position(sector.position() + 36);
				int sectorStart = sector.getInt();
				long streamSize = sector.getLong();
				
				
				DirEntry entry = new DirEntry();

				// Unrecognized types become inert placeholders with no name and no links, so they
				// still keep their slot in the index numbering.
				if (objectType != OBJECT_TYPE_ROOT && objectType != OBJECT_TYPE_STORAGE && objectType != OBJECT_TYPE_STREAM) {
					entry.type = OBJECT_TYPE_UNKNOWN;
					entry.child = entry.right = entry.left = DIR_NOSTREAM;
					entry.sectorStart = -2;
					entry.streamSize = 0;
				} else {
					// The stored length includes a two-byte terminator, which is dropped, and the
					// result is clamped to 0..64; a length of 12 gives 10 bytes, which is five
					// UTF-16 characters.
					int nameByteCount = Math.min(Math.max(nameLength - 2, 0), nameBuffer.length);
					String name = new String(nameBuffer, 0, nameByteCount, "UTF-16LE");

					entry.name = name;
					entry.type = objectType;
					entry.left = left;
					entry.right = right;
					entry.child = child;
					entry.sectorStart = sectorStart;
					entry.streamSize = streamSize;
				}
				entries.add(entry);
			}
			dirSectorLocation = reader.fat.getNextLocation(dirSectorLocation);
			((Buffer) sector).rewind();
		}

		// normalize
		for (DirEntry entry : entries) {
			// Links are checked only after every sector is read, because a link may point to an
			// entry in a later sector.
			if (entry.type != OBJECT_TYPE_UNKNOWN) {
				entry.left = normalizeID(entry.left);
				entry.right = normalizeID(entry.right);
				entry.child = normalizeID(entry.child);
			}
		}

	}

	/**
	 * Maps any link outside 0..size-1 to DIR_NOSTREAM, so the walks can index entries and their
	 * visited arrays with any link that is not the sentinel.
	 */
	private int normalizeID(int ID) {
		if (ID != DIR_NOSTREAM) {
			if (ID < 0 || ID >= entries.size())
				return DIR_NOSTREAM;
			else
				return ID;
		} else {
			return ID;
		}
	}

	/**
	 * Enters a storage that is a direct child of the current one, matched case-insensitively; a
	 * missing name or a non-storage entry leaves the path unchanged and returns false.
	 */
	boolean openStorage(String name) {
		int childID = findChildEntryID(name);
		if (childID == -1) {
			return false;
		}
		DirEntry child = entries.get(childID);
		if (child.type != OBJECT_TYPE_STORAGE) {
			return false;
		} else {
			path[pathSize++] = childID;
			return true;
		}
	}

	/**
	 * Maps each name in the current storage's sibling tree to true for a storage and false
	 * otherwise; when names repeat, the last one visited wins.
	 */
	Map<String, Boolean> listFiles() {
		Map<String, Boolean> files = new HashMap<String, Boolean>();
		int id = path[pathSize - 1];
		DirEntry entry = entries.get(id);
		int index = entry.child;
		listTo(index, files);
		return files;
	}
	
	/**
	 * Iterative depth-first walk over the left and right links; the visited array keeps a cycle in
	 * a damaged tree from looping forever.
	 */
	private void listTo(int index, Map<String, Boolean> files) {
		Deque<Integer> pending = new ArrayDeque<Integer>();
		boolean[] visited = new boolean[entries.size()];
		if (index != DIR_NOSTREAM) {
			pending.push(index);
		}
		while (!pending.isEmpty()) {
			int current = pending.pop();
			if (visited[current]) {
				continue;
			}
			visited[current] = true;
			DirEntry entry = entries.get(current);
			files.put(entry.name, entry.type == OBJECT_TYPE_STORAGE);
			if (entry.right != DIR_NOSTREAM) {
				pending.push(entry.right);
			}
			if (entry.left != DIR_NOSTREAM) {
				pending.push(entry.left);
			}
		}
	}

	/**
	 * Gives the named stream entry in the current storage, or null when the name is absent or
	 * names a storage.
	 */
	DirEntry findStream(String name) {
		DirEntry entry = findChildEntry(name);
		if (entry == null || entry.type != OBJECT_TYPE_STREAM) {
			entry = null;
		}
		return entry;
	}

	/**
	 * Pops one level; at the root it returns false and the path stays at entry 0.
	 */
	boolean goBackStorage() {
		if (pathSize > 1) {
			pathSize--;
			return true;
		} else {
			return false;
		}
	}

	private DirEntry findChildEntry(String name) {
		int id = path[pathSize - 1];
		DirEntry entry = entries.get(id);
		int index = entry.child;
		if (index != DIR_NOSTREAM) {
			DirEntry child = entries.get(index);
			int childID = findChildEntryID(child, index, name);
			if (childID != -1) {
				return entries.get(childID);
			}
		}
		return null;
	}

	private int findChildEntryID(String name) {
		int id = path[pathSize - 1];
		DirEntry entry = entries.get(id);
		int index = entry.child;
		int foundID = -1;
		if (index != DIR_NOSTREAM) {
			DirEntry child = entries.get(index);
			foundID = findChildEntryID(child, index, name);
		}
		return foundID;
	}

	/**
	 * Same walk as listTo, but it stops at the first case-insensitive name match and passes over
	 * placeholder entries; the entry argument is not read.
	 */
	private int findChildEntryID(DirEntry entry, int ID, String name) {
		Deque<Integer> pending = new ArrayDeque<Integer>();
		boolean[] visited = new boolean[entries.size()];
		pending.push(ID);
		while (!pending.isEmpty()) {
			int current = pending.pop();
			if (visited[current]) {
				continue;
			}
			visited[current] = true;
			DirEntry currentEntry = entries.get(current);
			if (currentEntry.type == OBJECT_TYPE_UNKNOWN) {
				continue;
			}
			if (name.equalsIgnoreCase(currentEntry.name)) {
				return current;
			}
			if (currentEntry.right != DIR_NOSTREAM) {
				pending.push(currentEntry.right);
			}
			if (currentEntry.left != DIR_NOSTREAM) {
				pending.push(currentEntry.left);
			}
		}
		return -1;
	}

	/**
	 * Entry 0 is the root, and its start sector and size describe the mini stream.
	 */
	int getMiniStreamStartSector() {
		return entries.get(0).sectorStart;
	}

	long getMiniStreamSize() {
		return entries.get(0).streamSize;
	}

}
