/*
 * Represents a container record of type 1018 holding one SlideViewInfoAtom, an optional
 * ZoomViewInfoAtom and any number of GuideAtoms. The typed fields point at entries of the child
 * list, which is what writeOut serializes; addGuideAtoms is the one method here that adds to that
 * list, so it is the one that changes the written output.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.document.viewinfo;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The SlideViewInfoContainer is a record that specifies custom state
 * information for a slide view mode.
 */
public class SlideViewInfoContainer extends RecordContainer {

	public static final int TYPE = 1018;
	private SlideViewInfoAtom m_slideViewInfoAtom;
	private GuideAtom[] m_guideAtoms;
	private ZoomViewInfoAtom m_zoomViewInfoAtom;
	public static final int SLIDEVIEWINFOCONTAINER = 0;
	public static final int NOTESVIEWINFOCONTAINER = 1;

	@Override
	public long getRecordType() {
		return TYPE;
	}

	/**
	 * Only 0 and 1 set up the record; any other value skips all setup, leaving m_guideAtoms null,
	 * so addGuideAtoms needs one of these two values.
	 */
	public SlideViewInfoContainer(int type) {
		if (SlideViewInfoContainer.SLIDEVIEWINFOCONTAINER == type
				|| SlideViewInfoContainer.NOTESVIEWINFOCONTAINER == type) {
			// Set version and type
			this.setOptions((short) 0x000F);
			this.setInstance(type);
			this.setType((short) TYPE);
			m_slideViewInfoAtom = new SlideViewInfoAtom();
			appendChildRecord(m_slideViewInfoAtom);
			// An empty array, not null, lets addGuideAtoms copy from it on the first call.
			m_guideAtoms = new GuideAtom[0];
		}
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
	public SlideViewInfoContainer(byte[] source, int start, int len) {
		// Get the header
		readHeader(source, start);

		// Find our children
		m_children = Record.findChildRecords(source, start + 8, getLength());

		// Guides are gathered in a list because their count is known only after the scan.
		ArrayList<GuideAtom> guideAtomList = new ArrayList<GuideAtom>();

		// If a child type repeats, the last SlideViewInfoAtom or ZoomViewInfoAtom wins, while
		// guides keep child order; other child types are ignored here but still written out.
		for (int i = 0; i != m_children.length; i++) {
			if (m_children[i] instanceof SlideViewInfoAtom) {
				m_slideViewInfoAtom = (SlideViewInfoAtom) m_children[i];
			} else if (m_children[i] instanceof ZoomViewInfoAtom) {
				m_zoomViewInfoAtom = (ZoomViewInfoAtom) m_children[i];
			} else if (m_children[i] instanceof GuideAtom) {
				guideAtomList.add((GuideAtom) m_children[i]);
			}
		}

		// With no guide children this yields an empty array rather than null.
		m_guideAtoms = guideAtomList.toArray(new GuideAtom[guideAtomList
				.size()]);
	}

	public SlideViewInfoAtom getSlideViewInfoAtom() {
		return m_slideViewInfoAtom;
	}

	public void setSlideViewInfoAtom(SlideViewInfoAtom slideViewInfoAtom) {
		this.m_slideViewInfoAtom = slideViewInfoAtom;
	}

	public ZoomViewInfoAtom getZoomViewInfoAtom() {
		return m_zoomViewInfoAtom;
	}

	public void setZoomViewInfoAtom(ZoomViewInfoAtom zoomViewInfoAtom) {
		this.m_zoomViewInfoAtom = zoomViewInfoAtom;
	}

	public GuideAtom[] getGuideAtoms() {
		return m_guideAtoms;
	}

	public void setGuideAtoms(GuideAtom[] guideAtoms) {
		this.m_guideAtoms = guideAtoms;
	}

	/**
	 * The guide is appended to the children, so it is written after existing children, and the
	 * array grows by one; for example two guides become three, with ga at index 2.
	 */
	public void addGuideAtoms(GuideAtom ga) {
		appendChildRecord(ga);
		GuideAtom[] newGas = new GuideAtom[m_guideAtoms.length + 1];
		System.arraycopy(m_guideAtoms, 0, newGas, 0, m_guideAtoms.length);
		newGas[m_guideAtoms.length] = ga;
		m_guideAtoms = newGas;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		writeOut(getOptions(), getType(), m_children, out);
	}

}
