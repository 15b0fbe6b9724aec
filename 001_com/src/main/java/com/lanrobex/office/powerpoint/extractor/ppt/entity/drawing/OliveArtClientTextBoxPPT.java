package com.lanrobex.office.powerpoint.extractor.ppt.entity.drawing;

import com.lanrobex.office.drawing.oliveart.record.OliveArtClientTextBox;
import com.lanrobex.office.drawing.oliveart.record.OliveArtRecordFactory;
import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.DateTimeMCAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.FooterMCAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.GenericDateMCAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.SlideNumberMCAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.util.ArrayUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Client text box record keeping two views of its body: the raw bytes and the parsed child
 * records. They are not kept in step. setData does not re-parse the children, and edits to the
 * children reach the bytes only through updateTextBoxData.
 */
public class OliveArtClientTextBoxPPT extends OliveArtClientTextBox {

	private Boolean m_changingChildRecordsLock = Boolean.TRUE;

	private static final byte[] NO_BYTES = new byte[0];

	/** Our main data */
	private byte[] m_thedata = NO_BYTES;

	/** The children that we hold */
	private Record[] m_clientTextBoxChild;

	/**
	 * Create a new ClientTextbox, with all the empty / blank fields.
	 */
	public OliveArtClientTextBoxPPT() {
		m_thedata = new byte[0];
		m_clientTextBoxChild = new Record[0];
	}

	@Override
	public int fillFields(byte[] data, int offset, OliveArtRecordFactory recordFactory) {
		// The header is 8 bytes: 2 of options, 2 of type and 4 of length. bytesRemaining is the
		// body length that follows it.
		int bytesRemaining = readHeader(data, offset);

		m_thedata = new byte[bytesRemaining];
		// The body starts 8 bytes past offset and is copied, so the children are parsed from this
		// record's own buffer.
		System.arraycopy(data, offset + 8, m_thedata, 0, bytesRemaining);

		// Build up all our children, if we have any
		m_clientTextBoxChild = Record.findChildRecords(m_thedata, 0, m_thedata.length);

		// The consumed count includes the header, so a 20-byte body returns 28.
		return bytesRemaining + 8;
	}

	/**
	 * 
	 * @return the first GenericDateMCAtom child, or null if there is none
	 */
	public GenericDateMCAtom getGenericDateMCAtom() {
		// These getters return the first match in array order. Later children of the same class
		// are never returned.
		for (int i = 0; i != m_clientTextBoxChild.length; i++) {
			if (m_clientTextBoxChild[i] instanceof GenericDateMCAtom) {
				return (GenericDateMCAtom) m_clientTextBoxChild[i];
			}
		}
		return null;
	}
	
	/**
	 * 
	 * @return the first DateTimeMCAtom child, or null if there is none
	 */
	public DateTimeMCAtom getDateTimeMCAtom() {
		for (int i = 0; i != m_clientTextBoxChild.length; i++) {
			if (m_clientTextBoxChild[i] instanceof DateTimeMCAtom) {
				return (DateTimeMCAtom) m_clientTextBoxChild[i];
			}
		}
		return null;
	}
	
	/**
	 * 
	 * @return the first FooterMCAtom child, or null if there is none
	 */
	public FooterMCAtom getFooterMCAtom() {
		for (int i = 0; i != m_clientTextBoxChild.length; i++) {
			if (m_clientTextBoxChild[i] instanceof FooterMCAtom) {
				return (FooterMCAtom) m_clientTextBoxChild[i];
			}
		}
		return null;
	}
	
	/**
	 * 
	 * @return the first SlideNumberMCAtom child, or null if there is none
	 */
	public SlideNumberMCAtom getSlideNumberMCAtom() {
		for (int i = 0; i != m_clientTextBoxChild.length; i++) {
			if (m_clientTextBoxChild[i] instanceof SlideNumberMCAtom) {
				return (SlideNumberMCAtom) m_clientTextBoxChild[i];
			}
		}
		return null;
	}

	@Override
	public int getRecordSize() {
		// Body length plus the 8-byte header.
		return m_thedata.length + 8;
	}

	@Override
	public int getRecordLength() {
		return m_thedata.length;
	}

	public byte[] getData() {
		return m_thedata;
	}

	/**
	 * Only the bytes are replaced. The child array still describes whatever was parsed or set
	 * before.
	 */
	public void setData(byte[] b, int start, int length) {
		m_thedata = new byte[length];
		System.arraycopy(b, start, m_thedata, 0, length);
	}

	public void setData(byte[] b) {
		setData(b, 0, b.length);
	}

	/**
	 * Returns the live array, so writes into it change this record's children.
	 */
	public Record[] getClientTextBoxChild() {
		return m_clientTextBoxChild;
	}

	public void setClientTextBoxChild(Record[] clientTextBoxChild) {
		m_clientTextBoxChild = clientTextBoxChild;
	}

	private int findChildLocation(Record child) {
		synchronized (m_changingChildRecordsLock) {
			for (int i = 0; i < m_clientTextBoxChild.length; i++) {
				// Matches by equals(), and the first match wins, so equal duplicates resolve to
				// the earliest index.
				if (m_clientTextBoxChild[i].equals(child)) {
					return i;
				}
			}

			return -1;
		}
	}

	/**
	 * Append a child to the set that we have
	 */
	private void appendChild(Record newChild) {
		synchronized (m_changingChildRecordsLock) {
			// Copy to a bigger array, then tach on the new one
			Record[] nc = new Record[m_clientTextBoxChild.length + 1];
			System.arraycopy(m_clientTextBoxChild, 0, nc, 0, m_clientTextBoxChild.length);
			nc[m_clientTextBoxChild.length] = newChild;

			// Use that instead
			m_clientTextBoxChild = nc;
		}
	}

	/**
	 * Add a new child at a specified location into the array of child records
	 * 
	 * @param newChild
	 *            The new child record to add
	 * @param position
	 *            The location to add it at
	 */
	private void addChildAt(Record newChild, int position) {
		synchronized (m_changingChildRecordsLock) {
			appendChild(newChild);
			// The new child lands at the last index first and is then moved to position. For
			// example, with 3 children and position 1, it goes to index 3 and is then moved to
			// index 1.
			moveChildRecords(m_clientTextBoxChild.length - 1, position, 1);
		}
	}

	/**
	 * Move a bunch of child records from one place to another Caller must handle synchronization and checking that the
	 * Children exist.
	 * 
	 * @param oldLoc
	 *            The old location for the child records
	 * @param newLoc
	 *            The new location for the child records
	 * @param number
	 *            How many to move
	 */
	private void moveChildRecords(int oldLoc, int newLoc, int number) {
		// Check there's something to do
		if (oldLoc == newLoc) {
			return;
		}
		if (number == 0) {
			return;
		}

		// Ensure the request values are valid
		if ((oldLoc + number) > m_clientTextBoxChild.length) {
			throw new IllegalArgumentException("Asked to move more records than there are!");
		}

		// Handle the move
		ArrayUtil.arrayMoveWithin(m_clientTextBoxChild, oldLoc, newLoc, number);
	}

	/**
	 * Find the very first record of the interested type that appears, or null if it can't be found.
	 */
	public Record findFirstOfType(long type) {
		for (int i = 0; i < m_clientTextBoxChild.length; i++) {
			if (m_clientTextBoxChild[i].getType() == type) {
				return m_clientTextBoxChild[i];
			}
		}

		return null;
	}

	/**
	 * Removes the given record from the list.
	 * 
	 * @param ch
	 *            the Record to be removed
	 * @return The removed Record
	 */
	public Record removeChild(Record ch) {
		Record rm = null;
		ArrayList<Record> lst = new ArrayList<Record>();
		for (Record r : m_clientTextBoxChild) {
			// Matches by identity, so every occurrence of this exact instance is dropped. If none
			// is found, null is returned and the array is rebuilt unchanged.
			if (r != ch) {
				lst.add(r);
			} else {
				rm = r;
			}
		}
		m_clientTextBoxChild = lst.toArray(new Record[lst.size()]);
		return rm;
	}

	/**
	 * Add the supplied child record.
	 * 
	 * @param newChild
	 *            The record to be added.
	 * @see #addChildAfter(Record, Record)
	 */
	public void appendChildRecord(Record newChild) {
		synchronized (m_changingChildRecordsLock) {
			// appendChild takes the same monitor again, which is allowed because Java monitors are
			// reentrant.
			appendChild(newChild);
		}
	}

	/**
	 * Add a newChild after another record
	 */
	public void addChildAfter(Record newChild, Record after) {
		synchronized (m_changingChildRecordsLock) {
			int loc = findChildLocation(after);
			if (loc == -1) {
				throw new IllegalArgumentException(
						"Asked to add a new child after another record, but that record wasn't one of our children!");
			}

			// Tach on the new record
			addChildAt(newChild, loc + 1);
		}
	}

	/**
	 * Add a newChild before another record
	 */
	public void addChildBefore(Record newChild, Record before) {
		synchronized (m_changingChildRecordsLock) {
			int loc = findChildLocation(before);
			if (loc == -1) {
				throw new IllegalArgumentException(
						"Asked to add a new child before another record, but that record wasn't one of our children!");
			}

			// Tach on the new record
			addChildAt(newChild, loc - 0);
		}
	}

	/**
	 * Move a child record from one position to another.
	 */
	public void moveChildBefore(Record child, Record before) {
		moveChildrenBefore(child, 1, before);
	}

	/**
	 * Move a bunch of child records from one position to another.
	 */
	public void moveChildrenBefore(Record firstChild, int number, Record before) {
		// A count below 1 is a silent no-op, checked before any lookup, so unknown records do not
		// throw in that case.
		if (number < 1) {
			return;
		}

		synchronized (m_changingChildRecordsLock) {
			// Find the new location
			int newLoc = findChildLocation(before);
			if (newLoc == -1) {
				throw new IllegalArgumentException(
						"Asked to move children before another record, but that record wasn't one of our children!");
			}

			// Handle the move
			// No +1 to newLoc - since it's being moved before
			// that means it gets appended to the list of
			// records before it
			int oldLoc = findChildLocation(firstChild);
			if (oldLoc == -1) {
				throw new IllegalArgumentException("Asked to move a record that wasn't a child!");
			}
			moveChildRecords(oldLoc, newLoc, number);
		}
	}

	/**
	 * Move a bunch of child records from one position to another.
	 */
	public void moveChildrenAfter(Record firstChild, int number, Record after) {
		if (number < 1) {
			return;
		}

		synchronized (m_changingChildRecordsLock) {
			// Find the new location
			int newLoc = findChildLocation(after);
			if (newLoc == -1) {
				throw new IllegalArgumentException(
						"Asked to move children before another record, but that record wasn't one of our children!");
			}

			// Handle the move
			// +1 to newLoc - since it's being moved after
			// that means it gets appended after the list of
			// records after it
			newLoc += 1;

			int oldLoc = findChildLocation(firstChild);
			if (oldLoc == -1) {
				throw new IllegalArgumentException("Asked to move a record that wasn't a child!");
			}

			moveChildRecords(oldLoc, newLoc, number);
		}
	}

	/**
	 * Update TextBoxData FROM the child records
	 */
	public void updateTextBoxData() throws IOException {
		// A null or empty child array leaves m_thedata as it was, so removing every child does not
		// clear the body bytes.
		if (m_clientTextBoxChild == null || m_clientTextBoxChild.length <= 0) {
			// Nothing to set!
			return;
		}

		// Dump all our records
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		for (int i = 0; i != m_clientTextBoxChild.length; i++) {
			// Children are written in array order, so any add, move or remove changes the order of
			// the resulting body.
			m_clientTextBoxChild[i].writeOut(baos);
		}

		m_thedata = baos.toByteArray();
	}

	@Override
	public int serialize(byte[] data, int offset) {
		int pos = offset;
		// The child records are not consulted here. Changes to them reach the output only if
		// updateTextBoxData ran first.
		LittleEndian.putShort(data, pos, getOptions());
		pos += 2;
		LittleEndian.putShort(data, pos, getType());
		pos += 2;
		int remainingBytes = m_thedata.length;
		LittleEndian.putInt(data, pos, remainingBytes);
		pos += 4;

		if (m_thedata == null)
			m_thedata = new byte[0];

		System.arraycopy(m_thedata, 0, data, pos, m_thedata.length);

		// Bytes written: the 8-byte header plus the body, so a 20-byte body returns 28.
		return pos + m_thedata.length - offset;
	}

}
