package com.lanrobex.office.powerpoint.extractor.ppt.entity.document.viewinfo;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The NormalViewSetInfoContainer is a record that specifies custom state
 * information for normal view modes.
 */
public class NormalViewSetInfoContainer extends RecordContainer {

	public static final int TYPE = 1044;
	private NormalViewSetInfoAtom m_normalViewSetInfoAtom;
	public static final int NORMALVIEWSETINFOCONTAINER = 1;

	@Override
	public long getRecordType() {
		return TYPE;
	}

	public NormalViewSetInfoContainer() {
		// Set version and type
		this.setOptions((short) 0x000F);
		this.setInstance(NormalViewSetInfoContainer.NORMALVIEWSETINFOCONTAINER);
		this.setType((short) 1044);
		// A new container always holds one default atom as its first child, the position
		// findInterestingChildren expects.
		m_normalViewSetInfoAtom = new NormalViewSetInfoAtom();
		appendChildRecord(m_normalViewSetInfoAtom);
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
	public NormalViewSetInfoContainer(byte[] source, int start, int len) {
		// Find details of our children
		readHeader(source, start);

		// Grab the children
		m_children = Record.findChildRecords(source, start + 8, len - 8);

		// Find interesting ones of our children
		findInterestingChildren();
	}

	/**
	 * Only the first child is checked. An empty child list leaves the atom null, and any other
	 * first record type raises IllegalStateException.
	 */
	public void findInterestingChildren() {
		// First child should be the normal view set info atom
		if (m_children.length > 0) {
			if (m_children[0] instanceof NormalViewSetInfoAtom) {
				m_normalViewSetInfoAtom = (NormalViewSetInfoAtom) m_children[0];
			} else {
				throw new IllegalStateException(
						"First child record wasn't a NormalViewSetInfoAtom, was of type "
								+ m_children[0].getType());
			}
		}
	}

	public NormalViewSetInfoAtom getNormalViewSetInfoAtom() {
		return m_normalViewSetInfoAtom;
	}

	/**
	 * Changes only the cached reference, not the child list that writeOut serialises.
	 */
	public void setNormalViewSetInfoAtom(
			NormalViewSetInfoAtom normalViewSetInfoAtom) {
		this.m_normalViewSetInfoAtom = normalViewSetInfoAtom;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		// Output comes from the child list, so an atom given to the setter is not written unless
		// it is also a child.
		writeOut(getOptions(), getType(), m_children, out);
	}

}
