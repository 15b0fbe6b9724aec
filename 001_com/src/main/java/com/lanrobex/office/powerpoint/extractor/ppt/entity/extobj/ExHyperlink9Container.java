package com.lanrobex.office.powerpoint.extractor.ppt.entity.extobj;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.CString;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Additional hyperlink information: a reference atom, a screen tip and
 * hyperlink flags.
 */
public class ExHyperlink9Container extends RecordContainer {

	public static final int TYPE = 4068;

	private ExHyperlinkAtom	m_exHyperlinkRefAtom;
	private CString				m_screenTipAtom;
	private ExHyperlinkFlagsAtom	m_exHyperlinkFlagsAtom;
	public static final int EXHYPERLINK9CONTAINER = 0;

	public static final int SCREENTIP = 0;

	public long getRecordType() {
		return (long) TYPE;
	}

	/**
	 * This is the default constructor. It is used to create new empty record.
	 */
	public ExHyperlink9Container() {
		setOptions((short) 0x000F);
		setType((short) TYPE);
		// The default record has a reference atom and a flags atom but no screen tip, so
		// getScreenTipAtom returns null until one is set.
		m_exHyperlinkRefAtom = new ExHyperlinkAtom();
		appendChildRecord(m_exHyperlinkRefAtom);
		m_exHyperlinkFlagsAtom = new ExHyperlinkFlagsAtom();
		appendChildRecord(m_exHyperlinkFlagsAtom);
	}

	/**
	 * This constructor builds the object from it's parts.
	 * 
	 * @param source
	 *            the byte array to read the data from.
	 * @param startIndex
	 *            the location in the byte array to start from.
	 * @param recordSize
	 *            the size of the data.
	 */
	public ExHyperlink9Container(byte[] source, int startIndex, int recordSize) {
		// Grab the header
		readHeader(source, startIndex);
		// Now for our children
		m_children = Record.findChildRecords(source, startIndex + 8,
				recordSize - 8);
		// Any CString is taken as the screen tip regardless of its instance, so the last CString
		// child wins.
		for (int i = 0; i != m_children.length; i++) {
			if (m_children[i] instanceof ExHyperlinkAtom) {
				m_exHyperlinkRefAtom = (ExHyperlinkAtom) m_children[i];
			} else if (m_children[i] instanceof CString) {
				m_screenTipAtom = (CString) m_children[i];
			} else if (m_children[i] instanceof ExHyperlinkFlagsAtom) {
				m_exHyperlinkFlagsAtom = (ExHyperlinkFlagsAtom) m_children[i];
			}
		}
	}

	/**
	 * This atom record contain RefID used to refer other record.
	 */

	public ExHyperlinkAtom getExHyperlinkRefAtom() {
		return m_exHyperlinkRefAtom;
	}

	/**
	 * This atom record contain RefID used to refer other record.
	 */
	public void setExHyperlinkRefAtom(ExHyperlinkAtom exHyperlinkRefAtom) {
		m_exHyperlinkRefAtom = exHyperlinkRefAtom;
	}

	/**
	 * This atom contain description text of a link.
	 */

	public CString getScreenTipAtom() {
		return m_screenTipAtom;
	}

	/**
	 * This atom contain description text of a link.
	 */
	public void setScreenTipAtom(CString screenTipAtom) {
		m_screenTipAtom = screenTipAtom;
	}

	/**
	 * This atom contains the hyperlink flags.
	 */

	public ExHyperlinkFlagsAtom getExHyperlinkFlagsAtom() {
		return m_exHyperlinkFlagsAtom;
	}

	/**
	 * This atom contains the hyperlink flags.
	 */
	public void setExHyperlinkFlagsAtom(ExHyperlinkFlagsAtom exHyperlinkFlagsAtom) {
		// Only the field is replaced; the serialized children stay as they are.
		m_exHyperlinkFlagsAtom = exHyperlinkFlagsAtom;
	}

	/**
	 * Write the contents of the record back.
	 * 
	 * @param out
	 *            The output stream to write to.
	 * @throws IOException
	 *             If there is a problem while writing
	 */
	public void writeOut(OutputStream out) throws IOException {
		writeOut(getOptions(), getType(), m_children, out);
	}

}
