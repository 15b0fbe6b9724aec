package com.lanrobex.office.powerpoint.extractor.ppt.entity.slideshow;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.CString;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The PPT document format specifies that the NamedShowContainer record specifies
 * a container record for information about a particular custom slide show.
 * 
 */
public class NamedShowContainer extends RecordContainer {
	/**
	 * Record: NamedShowContainer<br>
	 * One or more per NamedShowsContainer record(section 2.15.2)
	 */
	public static final int TYPE = 0x411;

	public static final int NAMEDSHOWCONTAINER = 0;

	/** 1. Always Occurs */
	public static final int NAMEDSHOWNAME = 0x0;

	private CString m_namedShowNameAtom;

	/**
	 * 2. A NamedShowSlidesAtom record that specifies the slides that make up the
	 * custom show.
	 */
	private NamedShowSlidesAtom m_namedShowSlidesAtom;

	/**
	 * Type: A 16-bit integer that specifies the type of the record.<br>
	 * MUST be 0x0411
	 * 
	 * @return 0x0411
	 */
	public long getRecordType() {
		return TYPE;
	}

	/**
	 * Version: This record does not have a nested structure and the Version
	 * field MUST be 0xF.
	 */
	public NamedShowContainer() {
		// ///////////////////////////////////////////////////////////
		// RecordHeader
		// ///////////////////////////////////////////////////////////
		setOptions((short) 0x000F);

		setType((short) TYPE);
		// ///////////////////////////////////////////////////////////

		m_namedShowNameAtom = new CString(2);
		// A new container has only the name string; the slides atom stays null until it is set.
		appendChildRecord(m_namedShowNameAtom);
	}

	/**
	 * Constructs a NamedShowContainer from the its record data and its header.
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
	public NamedShowContainer(byte[] source, int start, int len) {
		// ///////////////////////////////////////////////////////////
		// RecordHeader
		// ///////////////////////////////////////////////////////////
		readHeader(source, start);
		// ///////////////////////////////////////////////////////////

		m_children = Record.findChildRecords(source, start + 8, len - 8);
		// The last CString and the last NamedShowSlidesAtom win; a missing one stays null.
		for (int i = 0; i != m_children.length; i++) {
			if (m_children[i] instanceof CString)
				m_namedShowNameAtom = (CString) m_children[i];
			else if (m_children[i] instanceof NamedShowSlidesAtom)
				m_namedShowSlidesAtom = (NamedShowSlidesAtom) m_children[i];
		}
	}

	/**
	 * namedShowNameAtom: A CString record (section 2.3.3) that specifies the
	 * name of the custom show.
	 */
	public CString getNamedShowNameAtom() {
		return m_namedShowNameAtom;
	}

	/**
	 * See {@link #getNamedShowNameAtom()}
	 */
	public void setNamedShowNameAtom(CString namedShowNameAtom) {
		// Only the field changes; writeOut writes m_children, which still holds the original
		// child.
		this.m_namedShowNameAtom = namedShowNameAtom;
	}

	/**
	 * A NamedShowSlidesAtom record (section 2.15.5) that specifies the slides
	 * that make up the custom show.
	 */
	public NamedShowSlidesAtom getNamedShowSlidesAtom() {
		return m_namedShowSlidesAtom;
	}

	/**
	 * See {@link #getNamedShowSlidesAtom()}
	 */
	public void setNamedShowSlidesAtom(NamedShowSlidesAtom namedShowSlidesAtom) {
		this.m_namedShowSlidesAtom = namedShowSlidesAtom;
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
