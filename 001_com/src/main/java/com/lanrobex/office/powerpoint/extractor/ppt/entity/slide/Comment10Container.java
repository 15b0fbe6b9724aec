package com.lanrobex.office.powerpoint.extractor.ppt.entity.slide;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.CString;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The <code>Comment10Container</code> initialized in compliance with [MS-PPT] document.
 * @see
 * <pre>
 * <b>Binary Extruding Model:</b>
 * {@link RecordContainer RecordContainer}
 * |-{@link CString RecordChildAtom}
 * |-{@link CString RecordChildAtom}
 * |-{@link CString RecordChildAtom}
 * |-{@link Comment10Atom RecordChildAtom}
 * </pre>
 * <p><b>[MS-PPT] subclass declaration:</b>
 * <ul>
 * <li>{@link Comment10Container#COMMENTAUTHOR COMMENTAUTHOR}</li>
 * <li>{@link Comment10Container#COMMENTTEXT COMMENTTEXT}</li>
 * <li>{@link Comment10Container#COMMENTAUTHORINITIALS COMMENTAUTHORINITIALS}</li>
 * </ul>
 * <p><b>[MS-PPT] instance fields declaration:</b>
 * <ul>
 * <li>{@link Comment10Container#COMMENT10CONTAINER COMMENT10CONTAINER}</li>
 * </ul>
 * 
 */
public class Comment10Container extends RecordContainer {
	
	/** Const instance(sub-type) "COMMENTAUTHOR" for this kind cstring record. */
	public final static int COMMENTAUTHOR = 0;
	
	/** Const instance(sub-type) "COMMENTTEXT" for this kind cstring record. */
	public final static int COMMENTTEXT = 1;
	
	/** Const instance(sub-type) "COMMENTAUTHORINITIALS" for this kind cstring record. */
	public final static int COMMENTAUTHORINITIALS = 2;
	
	/** Instance for this kind record instance(sub-type). */
	public final static int COMMENT10CONTAINER = 0;
	
	/** Record type code for this record type. */
	public final static int TYPE = 12000;
	
	/** child cstring atom referenced with instance "COMMENTAUTHOR". */
	private CString m_commentAuthorAtom;
	/** child cstring atom referenced with instance "COMMENTTEXT". */
	private CString m_commentTextAtom;
	/** child cstring atom referenced with instance "COMMENTAUTHORINITIALS". */
	private CString m_commentAuthorInitialsAtom;
	/** child comment10 atom. */
	private Comment10Atom m_comment10Atom;
	
	@Override
	public long getRecordType(){
		return TYPE;
	}

	/** Blank constructor for this kind record. */
	public Comment10Container() {
		
		/** initialize blank record header. */
		setOptions((short) 0xF);
		setType((short) TYPE);
		
		/** initialize blank sub-records. */
		m_comment10Atom = new Comment10Atom();
		// Only the Comment10Atom is created here; the three CString fields stay null until they
		// are set or parsed.
		appendChildRecord(m_comment10Atom);
	}
	/**
	 * Instance constructor for record parse.
	 * 
	 * @param source
	 * 		A byte array contains data need to parse.
	 * @param start
	 * 		Start index of the byte array.
	 * @param len
	 * 		Length for the block need to parse.
	 */
	public Comment10Container(final byte[] source, final int start, final int len) {
		
		/** read the record header data from source array. */
		readHeader(source, start);
		
		/** parse all sub-records. */
		m_children = Record.findChildRecords(source, start + 8, len - 8);
		
		// Each child is routed by its Java type and, for CString, by its instance value; when the
		// same instance appears more than once, the later one wins.
		for (int i = 0; i != m_children.length; i++) {
			if (m_children[i] instanceof CString) {
				
				/** recordize child record from generic record. */
				CString cs = (CString) m_children[i];
				
				/** store the record data into field according to it's instance type. */
				short instance = cs.getInstance();
				// A CString whose instance is not 0, 1 or 2 stays in m_children, so it is still
				// written out, but no field refers to it.
				switch (instance) {
				case COMMENTAUTHOR:
					m_commentAuthorAtom = cs;
					break;
				case COMMENTTEXT:
					m_commentTextAtom = cs;
					break;
				case COMMENTAUTHORINITIALS:
					m_commentAuthorInitialsAtom = cs;
					break;
				}
				
			} else if (m_children[i] instanceof Comment10Atom) {
				m_comment10Atom = (Comment10Atom) m_children[i];
			}
		}
	}
	/**
	 * @return the commentAuthorAtom
	 */
	public CString getCommentAuthorAtom() {
		return m_commentAuthorAtom;
	}
	/**
	 * @param commentAuthorAtom the commentAuthorAtom to set
	 */
	public void setCommentAuthorAtom(CString commentAuthorAtom) {
		this.m_commentAuthorAtom = commentAuthorAtom;
	}
	/**
	 * @return the commentTextAtom
	 */
	public CString getCommentTextAtom() {
		return m_commentTextAtom;
	}
	/**
	 * @param commentTextAtom the commentTextAtom to set
	 */
	public void setCommentTextAtom(CString commentTextAtom) {
		this.m_commentTextAtom = commentTextAtom;
	}
	/**
	 * @return the commentAuthorInitialsAtom
	 */
	public CString getCommentAuthorInitialsAtom() {
		return m_commentAuthorInitialsAtom;
	}
	/**
	 * @param commentAuthorInitialsAtom the commentAuthorInitialsAtom to set
	 */
	public void setCommentAuthorInitialsAtom(CString commentAuthorInitialsAtom) {
		this.m_commentAuthorInitialsAtom = commentAuthorInitialsAtom;
	}
	/**
	 * @return the comment10Atom
	 */
	public Comment10Atom getComment10Atom() {
		return m_comment10Atom;
	}
	/**
	 * @param comment10Atom the comment10Atom to set
	 */
	public void setComment10Atom(Comment10Atom comment10Atom) {
		this.m_comment10Atom = comment10Atom;
	}

	@Override
	public void writeOut(final OutputStream out) throws IOException {
		// Output is built from m_children, not from the fields, so a setter that swaps a field
		// does not change what is written unless the children list is updated too.
		writeOut(getOptions(), getType(), m_children, out);		
	}
}
