package com.lanrobex.office.powerpoint.extractor.ppt.entity.document.viewinfo;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The SorterViewInfoContainer is a record that specifies custom state
 * information for slide sorter view modes.
 */
public class SorterViewInfoContainer extends RecordContainer {

	public static final int TYPE = 1032;
	private ZoomViewInfoAtom m_noZoomViewInfoAtom;
	public static final int SORTERVIEWINFOCONTAINER = 1;

	@Override
	public long getRecordType() {
		return TYPE;
	}

	public SorterViewInfoContainer() {
		// Set version and type
		this.setOptions((short) 0x000F);
		this.setInstance(SorterViewInfoContainer.SORTERVIEWINFOCONTAINER);
		this.setType((short) 1032);
		// A new container always holds one default zoom atom as a child.
		m_noZoomViewInfoAtom = new ZoomViewInfoAtom();
		appendChildRecord(m_noZoomViewInfoAtom);
	}

	/**
	 * Reads the record from its serialized bytes
	 * 
	 * @param source
	 *            The source byte array
	 * @param start
	 *            The start of the record we're interested in
	 * @param len
	 *            The length of the record we're interested in
	 */
	public SorterViewInfoContainer(byte[] source, int start, int len) {
		// Find details of our children
		readHeader(source, start);

		// Grab the children
		m_children = findChildRecords(source, start + 8, getLength());

		// Any child position is accepted. If several zoom atoms appear the last one wins, and if
		// there are none the field stays null.
		for (int i = 0; i != m_children.length; i++) {
			if (m_children[i] instanceof ZoomViewInfoAtom) {
				m_noZoomViewInfoAtom = (ZoomViewInfoAtom) m_children[i];
			}
		}
	}

	public ZoomViewInfoAtom getNoZoomViewInfoAtom() {
		return m_noZoomViewInfoAtom;
	}

	public void setNoZoomViewInfoAtom(ZoomViewInfoAtom noZoomViewInfoAtom) {
		this.m_noZoomViewInfoAtom = noZoomViewInfoAtom;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		// Output is the child list; the setter's atom is written only if it is a child.
		writeOut(getOptions(), getType(), m_children, out);
	}

}
