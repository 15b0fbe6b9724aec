/*
 * Models a record container with two CString children and a SlideSyncInfoAtom12, each held both as
 * a typed field and as an entry in m_children. It is built either with three fresh default
 * children or by parsing bytes, where children are bound to fields by their class and CString
 * instance. Setters swap the entry in m_children so writeOut, which serializes only that array,
 * reflects the change.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.other;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.CString;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;

public class RoundTripSlideSyncInfo12Container extends RecordContainer {

	@Override
	public long getRecordType() {
		return TYPE;
	}

	public static final int TYPE = 14100;
	/**
	 * SERVERID and SLIDELIBURL are the CString instance values the parsing constructor matches on.
	 */
	public static final int ROUNDTRIPSLIDESYNCINFO12CONTAINER = 0;
	public static final int SERVERID = 0;
	public static final int SLIDELIBURL = 1;

	private CString m_serverIdAtom;
	private CString m_slideLibUrlAtom;
	private SlideSyncInfoAtom12 m_slideSyncInfoAtom12;

	/**
	 * Children are appended in a fixed order, and each field refers to the same object as its
	 * child entry.
	 */
	public RoundTripSlideSyncInfo12Container() {
		setOptions((short) 15);
		setType((short) TYPE);

		m_serverIdAtom = new CString(54);
		appendChildRecord(m_serverIdAtom);

		m_slideLibUrlAtom = new CString(55);
		appendChildRecord(m_slideLibUrlAtom);

		m_slideSyncInfoAtom12 = new SlideSyncInfoAtom12();
		appendChildRecord(m_slideSyncInfoAtom12);

	}

	public RoundTripSlideSyncInfo12Container(byte[] source, int start, int len) {
		readHeader(source, start);
		// len includes the 8-byte header, so len 40 leaves 32 bytes of children starting at
		// start+8.
		m_children = Record.findChildRecords(source, start + 8, len - 8);
		for (int i = 0; i != m_children.length; i++) {
			if (m_children[i] instanceof CString) {
				CString cs = (CString) m_children[i];
				short instance = cs.getInstance();
				switch (instance) {
				case SERVERID:
					m_serverIdAtom = cs;
					break;
				case SLIDELIBURL:
					m_slideLibUrlAtom = cs;
					break;
				// Other CStrings stay in m_children and are still written, but get no field;
				// absent children leave their field null.
				default:
					break;
				}
			} else if (m_children[i] instanceof SlideSyncInfoAtom12) {
				m_slideSyncInfoAtom12 = (SlideSyncInfoAtom12) m_children[i];
			}
		}
	}

	public CString getServerIdAtom() {
		return m_serverIdAtom;
	}

	public void setServerIdAtom(CString serverIdAtom) {
		replaceChild(m_serverIdAtom, serverIdAtom);
		m_serverIdAtom = serverIdAtom;
	}

	public CString getSlideLibUrlAtom() {
		return m_slideLibUrlAtom;
	}

	public void setSlideLibUrlAtom(CString slideLibUrlAtom) {
		replaceChild(m_slideLibUrlAtom, slideLibUrlAtom);
		m_slideLibUrlAtom = slideLibUrlAtom;
	}

	public SlideSyncInfoAtom12 getSlideSyncInfoAtom12() {
		return m_slideSyncInfoAtom12;
	}

	public void setSlideSyncInfoAtom12(SlideSyncInfoAtom12 slideSyncInfoAtom12) {
		replaceChild(m_slideSyncInfoAtom12, slideSyncInfoAtom12);
		m_slideSyncInfoAtom12 = slideSyncInfoAtom12;
	}

	/**
	 * Matches by identity and replaces only the first hit in place; if oldRecord is null or not
	 * found, newRecord is appended at the end.
	 */
	private void replaceChild(Record oldRecord, Record newRecord) {
		for (int i = 0; i < m_children.length; i++) {
			if (m_children[i] == oldRecord) {
				m_children[i] = newRecord;
				return;
			}
		}
		appendChildRecord(newRecord);
	}

	public void writeOut(OutputStream out) throws IOException {
		writeOut(getOptions(), getType(), m_children, out);
	}
}
