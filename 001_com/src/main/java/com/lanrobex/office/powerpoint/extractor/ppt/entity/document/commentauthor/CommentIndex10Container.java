/*
 * Wraps a container record of type 12004 that groups an author name string and a
 * CommentIndex10Atom. Parsing reads the header, splits the remaining bytes into child records, and
 * keeps typed references to the matching children. Writing emits the stored child list with this
 * container's options and type.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.document.commentauthor;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.CString;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;

public class CommentIndex10Container extends RecordContainer {

	public CommentIndex10Container() {
		setOptions((short) 0x000F); // Version=F, Instance=0
		setType((short) TYPE);
	}

	public CommentIndex10Container(byte[] source, int start, int len) {
		// Grab the header
		readHeader(source, start);

		// Find our children
		m_children = Record.findChildRecords(source, start + 8, len - 8);
		for (int i = 0; i != m_children.length; ++i) {
			// A later child of the same class overwrites an earlier reference, and a field stays
			// null when no such child appears.
			if (m_children[i] instanceof CString) {
				m_authorNameAtom = (CString) m_children[i];
			} else if (m_children[i] instanceof CommentIndex10Atom) {
				m_commentIndex10Atom = (CommentIndex10Atom) m_children[i];
			}
		}
	}

	public static final int AUTHORNAME = 0;
	public static final int COMMENTINDEX10CONTAINER = 0;

	public long getRecordType() {
		return TYPE;
	}

	private CString m_authorNameAtom;
	private CommentIndex10Atom m_commentIndex10Atom;

	public CString getAuthorNameAtom() {
		return m_authorNameAtom;
	}

	public void setAuthorNameAtom(CString authorNameAtom) {
		this.m_authorNameAtom = authorNameAtom;
	}

	public CommentIndex10Atom getCommentIndex10Atom() {
		return m_commentIndex10Atom;
	}

	public void setCommentIndex10Atom(CommentIndex10Atom commentIndex10Atom) {
		this.m_commentIndex10Atom = commentIndex10Atom;
	}

	public void writeOut(OutputStream out) throws IOException {
		writeOut(getOptions(), getType(), m_children, out);
	}

	public static final int TYPE = 12004;
}
