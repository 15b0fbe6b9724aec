package com.lanrobex.office.powerpoint.extractor.ppt.entity.document.viewinfo;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The OutlineViewInfoContainer is a record that specifies custom state
 * information for outline view modes.
 */
public class OutlineViewInfoContainer extends RecordContainer {

	public static final int TYPE = 1031;
	private ZoomViewInfoAtom m_noZoomViewInfoAtom;
	public static final int OUTLINEVIEWINFOCONTAINER = 1;

	@Override
	public long getRecordType() {
		return TYPE;
	}

	/**
	 * No child atom is created here, so the getter returns null on a new instance.
	 */
	public OutlineViewInfoContainer() {
		// Set version and type
		this.setOptions((short) 0x000F);
		this.setInstance(OutlineViewInfoContainer.OUTLINEVIEWINFOCONTAINER);
		this.setType((short) 1031);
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
	public OutlineViewInfoContainer(byte[] source, int start, int len) {
		// Find details of our children
		readHeader(source, start);

		// Grab the children
		m_children = Record.findChildRecords(source, start + 8, len - 8);

		// Find interesting ones of our children
		findInterestingChildren();
	}

	/**
	 * Only the first child is checked. An empty list leaves the atom null, and any other first
	 * type raises IllegalStateException.
	 */
	public void findInterestingChildren() {
		// First child should be the zoom view info atom
		if (m_children.length > 0) {
			if (m_children[0] instanceof ZoomViewInfoAtom) {
				m_noZoomViewInfoAtom = (ZoomViewInfoAtom) m_children[0];
			} else {
				throw new IllegalStateException(
						"First child record wasn't a ZoomViewInfoAtom, was of type "
								+ m_children[0].getType());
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
		// Only the child list is written; the setter does not change it.
		writeOut(getOptions(), getType(), m_children, out);
	}

}
