/*
 * Groups child records under one container record and keeps a direct reference to its VBAInfoAtom
 * child. writeOut serializes the child array, not that reference.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.document;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;

public class VBAInfoContainer extends RecordContainer {

	public static final int VBAINFOCONTAINER = 1;
	public static final int TYPE = 1023;

	private VBAInfoAtom m_vBAInfoAtom;

	public long getRecordType() {
		return TYPE;
	}

	public VBAInfoContainer() {
		setOptions((short) 15);
		setInstance(VBAINFOCONTAINER);
		setType((short) TYPE);

		m_vBAInfoAtom = new VBAInfoAtom();
		appendChildRecord(m_vBAInfoAtom);
	}

	public VBAInfoContainer(byte[] source, int start, int len) {
		readHeader(source, start);
		// Children are parsed from the body after the 8-byte header. If several are VBAInfoAtom
		// the last one wins; if none are, the field stays null.
		m_children = findChildRecords(source, start + 8, getLength());

		for (int i = 0; i != m_children.length; i++) {
			if (m_children[i] instanceof VBAInfoAtom) {
				m_vBAInfoAtom = (VBAInfoAtom) m_children[i];
			}
		}
	}

	public VBAInfoAtom getVBAInfoAtom() {
		return m_vBAInfoAtom;
	}

	/**
	 * Only replaces the reference; m_children, and so the written output, is not changed.
	 */
	public void setVBAInfoAtom(VBAInfoAtom m_vBAInfoAtom) {
		this.m_vBAInfoAtom = m_vBAInfoAtom;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		writeOut(getOptions(), getType(), m_children, out);
	}

}
