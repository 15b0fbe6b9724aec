package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.list.IntArrayList;
import com.lanrobex.office.wio.convert.doc.OLEStream;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;

/**
 * A PLC of a .doc table stream: n + 1 character positions, then n records of getDataSize() bytes
 * (read and written by the subclasses; a plain PLC has none). Entry i covers the positions from CP i up to CP i + 1.
 * While the text is read, currentIndex is one past the entry that holds the current position.
 */
public class PLCTableBase {

	protected IntArrayList characterCoordinates;

	protected int currentIndex;

	public PLCTableBase() {
		characterCoordinates = new IntArrayList();
	}

	/** Reads the positions of a PLC of size bytes. */
	public PLCTableBase(OLEStream stream, int size) throws IOException {
		this();
		// The size is 4(n + 1) + n * getDataSize(). For example, 28 bytes with 4-byte records
		// gives (28 - 4) / 8 = 3 entries. A subclass's getDataSize runs here, before that
		// subclass's fields are set, so it must return a constant.
		int count = size < 4 ? 0 : (size - 4) / (4 + getDataSize());
		if (size >= 4) {
			// This reads n + 1 positions; a size under 4 reads none.
			for (int i = 0; i <= count; i++) {
				characterCoordinates.add(stream.getInt());
			}
		}
	}

	/** The size of one record in bytes; a plain PLC holds positions only. */
	public int getDataSize() {
		return 0;
	}

	/** The number of entries. */
	public int getLength() {
		// The result is 0 with either no positions or one.
		return Math.max(0, characterCoordinates.size() - 1);
	}

	public void add(int cp) {
		characterCoordinates.add(cp);
	}

	public int getCP(int index) {
		return characterCoordinates.get(index);
	}

	public int getLastCP() {
		// This fails when there are no positions.
		return characterCoordinates.get(characterCoordinates.size() - 1);
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	/** Starts a walk at cp: entries that start before it are passed. */
	public void setInitialPosition(int cp) {
		currentIndex = 0;
		while (currentIndex < characterCoordinates.size()
				&& characterCoordinates.get(currentIndex) < cp) {
			currentIndex++;
		}
	}

	/** Moves past the entries that start at or before cp. */
	public void moveTo(int cp) {
		while (currentIndex < characterCoordinates.size()
				&& characterCoordinates.get(currentIndex) <= cp) {
			currentIndex++;
		}
	}

	/** Walks again from the first entry to cp, as moveTo does. */
	public void moveToFirst(int cp) {
		currentIndex = 0;
		moveTo(cp);
	}

	/** Whether the next entry starts at cp. */
	public boolean isAtPosition(int cp) {
		return currentIndex < characterCoordinates.size()
				&& characterCoordinates.get(currentIndex) == cp;
	}

	/** The index of the entry that holds cp, -1 if none does. */
	protected int indexOfCP(int cp) {
		// The last position is an exclusive end, so a cp equal to it gives -1.
		for (int i = 0; i < characterCoordinates.size() - 1; i++) {
			if (characterCoordinates.get(i) <= cp && cp < characterCoordinates.get(i + 1)) {
				return i;
			}
		}
		return -1;
	}

	/** Writes the positions; gives the bytes written. */
	public int write(OLEOutputStream2 stream) throws IOException {
		for (int i = 0; i < characterCoordinates.size(); i++) {
			stream.putInt(characterCoordinates.get(i));
		}
		// Only the positions are counted here; PLCTable adds the records.
		return characterCoordinates.size() * 4;
	}
}
