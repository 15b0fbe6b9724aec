package com.lanrobex.office.powerpoint.extractor.ppt.entity.document.viewinfo;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The NotesTextViewInfoContainer is a record that specifies custom state
 * information for notes text view modes.
 */
public class NotesTextViewInfoContainer extends RecordContainer {

	public static final int TYPE = 1043;
	private ZoomViewInfoAtom m_zoomViewInfoAtom;
	public static final int NOTESTEXTVIEWINFOCONTAINER = 1;

	@Override
	public long getRecordType() {
		return TYPE;
	}

	/**
	 * No default child is created, so getZoomViewInfoAtom returns null until it is set or parsed.
	 */
	public NotesTextViewInfoContainer() {
		// Set version and type
		this.setOptions((short) 0x000F);
		this.setInstance(NotesTextViewInfoContainer.NOTESTEXTVIEWINFOCONTAINER);
		this.setType((short) 1043);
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
	public NotesTextViewInfoContainer(byte[] source, int start, int len) {
		// Find details of our children
		readHeader(source, start);

		// Grab the children
		m_children = Record.findChildRecords(source, start + 8, len - 8);

		// Find interesting ones of our children
		findInterestingChildren();
	}

	/**
	 * Only the first child is checked. With no children the atom stays null, and a first child of
	 * any other type raises IllegalStateException.
	 */
	public void findInterestingChildren() {
		// First child should be the zoom view info atom
		if (m_children.length > 0) {
			if (m_children[0] instanceof ZoomViewInfoAtom) {
				m_zoomViewInfoAtom = (ZoomViewInfoAtom) m_children[0];
			} else {
				throw new IllegalStateException(
						"First child record wasn't a ZoomViewInfoAtom, was of type "
								+ m_children[0].getType());
			}
		}
	}

	public ZoomViewInfoAtom getZoomViewInfoAtom() {
		return m_zoomViewInfoAtom;
	}

	public void setZoomViewInfoAtom(ZoomViewInfoAtom zoomViewInfoAtom) {
		this.m_zoomViewInfoAtom = zoomViewInfoAtom;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		// Serialises the child list, not the cached atom field.
		writeOut(getOptions(), getType(), m_children, out);
	}

}
