/*
 * Models a container record of type 5001 that holds two CString children: a tag name and a tag
 * value. One constructor builds an empty container with two new CString children. The other parses
 * an existing record from a byte buffer, collects all its child records and picks out the two
 * strings by instance number. writeOut serializes the header fields together with the full child
 * list, so children that are not recognized when reading are written back as well.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.other;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.CString;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;

public class ProgStringTagContainer extends RecordContainer {

	public static final int PROGSTRINGTAGCONTAINER = 0;
	public static final int TYPE = 5001;
	public static final int TAGNAME = 0;
	public static final int TAGVALUE = 1;

	@Override
	public long getRecordType() {
		return (long) TYPE;
	}

	private CString m_tagNameAtom; // Name
	private CString m_tagValueAtom; // Value

	public ProgStringTagContainer() {
		// Instance 0 goes in the upper bits and 0xF goes in the low four bits of the options word,
		// whereas the atoms in this package put 0 there.
		this.setOptions((short) ((PROGSTRINGTAGCONTAINER << 4) | 0xf));
		this.setType((short) TYPE);

		m_tagNameAtom = new CString(52);
		this.appendChildRecord(m_tagNameAtom);

		m_tagValueAtom = new CString(53);
		this.appendChildRecord(m_tagValueAtom);

	}

	public ProgStringTagContainer(byte[] source, int start, int len) {
		this.readHeader(source, start);
		// Children start after the 8-byte header, so both the offset and the remaining length
		// shift by 8.
		m_children = Record.findChildRecords(source, start + 8, len - 8);

		// A CString child with instance 0 becomes the name and one with instance 1 becomes the
		// value. Any other child stays only in m_children, and a later duplicate instance
		// overwrites the earlier field. If no matching child exists, the field stays null.
		for (int i = 0; i != m_children.length; i++) {
			if (m_children[i] instanceof CString) {
				CString cs = (CString) m_children[i];
				short instance = cs.getInstance();
				switch (instance) {
				case 0:
					m_tagNameAtom = cs;
					break;
				case 1:
					m_tagValueAtom = cs;
					break;
				}
			}

		}
	}

	public CString getTagNameAtom() {
		return m_tagNameAtom;
	}

	public void setTagNameAtom(CString tagNameAtom) {
		this.m_tagNameAtom = tagNameAtom;
	}

	public CString getTagValueAtom() {
		return m_tagValueAtom;
	}

	public void setTagValueAtom(CString tagValueAtom) {
		this.m_tagValueAtom = tagValueAtom;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {

		writeOut(this.getOptions(), this.getType(), this.m_children, out);

	}
}
