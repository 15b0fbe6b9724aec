package com.lanrobex.office.powerpoint.extractor.ppt.entity.slideshow;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

/**
 * The PPT document format specifies that the NamedShowsContainer record
 * specifies a container record for child records that each define a custom
 * show.
 * 
 */
public class NamedShowsContainer extends RecordContainer {
	/**
	 * Record: NamedShowsContainer<br>
	 * Optional<br>
	 * Occurs zero or one time within the Document record (section 2.4.2).
	 */
	public static final int TYPE = 0x410;

	public static final int NAMEDSHOWSCONTAINER = 0;

	/** 1. One or more NamedShowContainer records (section 2.15.3). */
	private NamedShowContainer[] m_namedShowContainers;

	/**
	 * Type: A 16-bit integer that specifies the type of the record.<br>
	 * MUST be 0x0410
	 * 
	 * @return 0x0410
	 */
	public long getRecordType() {
		return TYPE;
	}

	public NamedShowsContainer() {
		// ///////////////////////////////////////////////////////////
		// RecordHeader
		// ///////////////////////////////////////////////////////////
		/**
		 * Version: container record, 0xF.
		 */
		setOptions((short) 0x000F);

		setType((short) TYPE);
		// ///////////////////////////////////////////////////////////

		m_namedShowContainers = new NamedShowContainer[0];
	}

	/**
	 * Constructs a NamedShowsContainer from the its record data and its header.
	 * 
	 * @param source
	 *            The source byte array.
	 * @param start
	 *            The start of the record.<br>
	 *            Either PowerPoint document stream or the "Pictures" stream
	 *            (escher drawing group).
	 * @param len
	 *            The length of the record.
	 */
	public NamedShowsContainer(byte[] source, int start, int len) {
		// ///////////////////////////////////////////////////////////
		// RecordHeader
		// ///////////////////////////////////////////////////////////
		readHeader(source, start);
		// ///////////////////////////////////////////////////////////

		m_children = Record.findChildRecords(source, start + 8, len - 8);
		// Only NamedShowContainer children are collected; other child types stay in m_children but
		// not in this array.
		Vector<NamedShowContainer> sets = new Vector<NamedShowContainer>();
		for (int i = 0; i != m_children.length; i++) {
			if (m_children[i] instanceof NamedShowContainer)
				sets.add((NamedShowContainer) m_children[i]);
		}
		this.m_namedShowContainers = sets
				.toArray(new NamedShowContainer[sets.size()]);
	}

	/** 1. One or more NamedShowContainer records (section 2.15.3). */
	public NamedShowContainer[] getNamedShowContainers() {
		return m_namedShowContainers;
	}

	/**
	 * See {@link #getNamedShowContainers()}
	 */
	public void setNamedShowContainers(
			NamedShowContainer[] namedShowContainers) {
		// writeOut writes m_children, so the NamedShowContainer children are replaced there as well;
		// other child types are kept.
		this.m_namedShowContainers = namedShowContainers;
		Vector<Record> children = new Vector<Record>();
		if (m_children != null) {
			for (int i = 0; i != m_children.length; i++) {
				if (!(m_children[i] instanceof NamedShowContainer))
					children.add(m_children[i]);
			}
		}
		if (namedShowContainers != null) {
			for (int i = 0; i != namedShowContainers.length; i++)
				children.add(namedShowContainers[i]);
		}
		m_children = children.toArray(new Record[children.size()]);
	}

	/**
	 * Write out the bytes that this record represents.
	 * 
	 * @param out
	 *            The byte array output stream.
	 * @exception IOException
	 */
	public void writeOut(OutputStream out) throws IOException {
		writeOut(getOptions(), getType(), m_children, out);
	}

}
