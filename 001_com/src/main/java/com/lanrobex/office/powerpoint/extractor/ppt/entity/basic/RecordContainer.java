package com.lanrobex.office.powerpoint.extractor.ppt.entity.basic;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A record that holds child records (version 0xF). Its children are kept in m_children, in file
 * order; writing it out writes them after a header whose length is theirs.
 */
public abstract class RecordContainer extends Record {

	/**
	 * The methods here never change this array in place. Each edit builds a new array and swaps it
	 * in, so an array already returned by getChildRecords keeps its old contents.
	 */
	protected Record[] m_children = new Record[0];

	private final Object m_changingChildRecordsLock = new Object();

	@Override
	public boolean isAnAtom() {
		return false;
	}

	@Override
	public Record[] getChildRecords() {
		return m_children;
	}

	/** Appends a child at the end. */
	public void appendChildRecord(Record newChild) {
		// The lock only orders writers against each other; getChildRecords reads without it.
		synchronized (m_changingChildRecordsLock) {
			Record[] nc = new Record[m_children.length + 1];
			System.arraycopy(m_children, 0, nc, 0, m_children.length);
			nc[m_children.length] = newChild;
			m_children = nc;
		}
	}

	/** Adds a child right after another child; throws if after is not a child. */
	public void addChildAfter(Record newChild, Record after) {
		synchronized (m_changingChildRecordsLock) {
			int loc = -1;
			for (int i = 0; i < m_children.length; i++) {
				// Matches by identity, not equals, so the very child object must be passed. If it
				// occurs twice, the first occurrence is used.
				if (m_children[i] == after) {
					loc = i;
					break;
				}
			}
			if (loc == -1) {
				throw new IllegalArgumentException(
						"Asked to add a new child after another record, but that record wasn't one of our children!");
			}
			Record[] nc = new Record[m_children.length + 1];
			// With children A, B, C and after = B (loc 1): A and B are copied, the new child goes
			// to index 2, and C moves to index 3.
			System.arraycopy(m_children, 0, nc, 0, loc + 1);
			nc[loc + 1] = newChild;
			System.arraycopy(m_children, loc + 1, nc, loc + 2, m_children.length - loc - 1);
			m_children = nc;
		}
	}

	/**
	 * Writes a container: its children go to a buffer first, so that the header can carry their
	 * length.
	 */
	public static void writeOut(short headerA, short headerB, Record[] children, OutputStream out)
			throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		// Null children produce a header whose length is 0.
		if (children != null) {
			for (Record child : children) {
				child.writeOut(body);
			}
		}
		writeLittleEndian(headerA, out);
		writeLittleEndian(headerB, out);
		writeLittleEndian(body.size(), out);
		body.writeTo(out);
	}
}
