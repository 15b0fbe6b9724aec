package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.CString;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;

/**
 * This record is optionally contained in a ClientTextbox record or in an OutlineTextRefAtom record. This record specifies
 * the Kinsoku settings specific to the text contained in the ClientTextbox or between the OutlineTextRefAtom and the
 * OutlineTextPropRefAtom.<br>
 */
public class KinsokuContainer extends RecordContainer {

	/**
	 * Instance of KINSOKUCONTAINER.
	 */
	public static final int KINSOKUCONTAINER = 2;

	/**
	 * Type of KinsokuContainer.
	 */
	public static final int TYPE = 4040;

	/**
	 * Instance of the CString holding the leading characters.
	 */
	public static final int KINSOKULEADING = 0;

	/**
	 * Instance of the CString holding the following characters.
	 */
	public static final int KINSOKUFOLLOWING = 1;

	public static final int KINSOKU9CONTAINER = 2;
	
	/**
	 * KinsokuAtom record
	 */
	private KinsokuAtom m_kinsokuAtom;


	/**
	 * Leading characters record.
	 */
	private CString m_kinsokuLeadingAtom;


	/**
	 * Following characters record.
	 */
	private CString m_kinsokuFollowingAtom;


	/**
	 * Return record type.
	 */
	public long getRecordType() { return TYPE; }


	/**
	 * Create a new KinsokuContainer and set some default values.
	 */
	public KinsokuContainer()
	{
		// Option value 0x000F marks this record as a container of child records.
		setOptions((short)0x000F);
		setInstance((short)KINSOKUCONTAINER);
		setType((short)TYPE);

		m_kinsokuAtom = new KinsokuAtom();
		// A new container starts with only the atom; leading and following strings are absent
		// until added as children.
		appendChildRecord(m_kinsokuAtom);
	}


	/**
	 * Create a KinsokuContainer and fill it.
	 *
	 * @param source The data to read from.
	 * @param start The start offset into the byte array.
	 * @param len The length of the data to read.
	 */
	public KinsokuContainer(byte[] source, int start, int len)
	{
		readHeader(source, start);

		int pos = start + 8;
		// Children are parsed from the body, which is the record length minus the 8-byte header.
		m_children = Record.findChildRecords(source, pos, len - 8);

		for ( int i =0; i != m_children.length; i++)
		{
			if (m_children[i] instanceof KinsokuAtom)
				m_kinsokuAtom = (KinsokuAtom)m_children[i];

			else if (m_children[i] instanceof CString)
			{
				CString cs = (CString)m_children[i];
				short instance = cs.getInstance();
				// CString children are told apart by instance; instances other than 0 and 1 are
				// kept in the children but not assigned.
				switch (instance)
				{
				case KINSOKULEADING:
					m_kinsokuLeadingAtom = cs;
					break;

				case KINSOKUFOLLOWING:
					m_kinsokuFollowingAtom = cs;
					break;
				}
			}
		}
	}


	/**
	 * Return the KinsokuAtom record.
	 *
	 * @return
	 */
	public KinsokuAtom getKinsokuAtom() {
		return m_kinsokuAtom;
	}

	public void setKinsokuAtom(KinsokuAtom kinsokuAtom) {
		this.m_kinsokuAtom = kinsokuAtom;
	}

	public CString getKinsokuLeadingAtom() {
		return m_kinsokuLeadingAtom;
	}

	public void setKinsokuLeadingAtom(CString kinsokuLeadingAtom) {
		this.m_kinsokuLeadingAtom = kinsokuLeadingAtom;
	}

	public CString getKinsokuFollowingAtom() {
		return m_kinsokuFollowingAtom;
	}

	public void setKinsokuFollowingAtom(CString kinsokuFollowingAtom) {
		this.m_kinsokuFollowingAtom = kinsokuFollowingAtom;
	}

	/**
	 * Write the contents of the Record from which this Record is made of,
	 * including the Record header, to the OutputStream.
	 */
	public void writeOut(OutputStream out) throws IOException {
		// Output is built from the child list, so records set only through the setters are not
		// written.
		writeOut(getOptions(), getType(), m_children, out);
	}

}
