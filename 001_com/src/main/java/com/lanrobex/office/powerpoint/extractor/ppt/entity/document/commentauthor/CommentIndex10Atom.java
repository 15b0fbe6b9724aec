/*
 * Represents a fixed-size record of type 12005 whose body is two little-endian ints: a color index
 * and a comment index seed. It parses them from a byte array after the 8-byte header, and writes
 * the header and both ints back in that same order.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.document.commentauthor;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

public class CommentIndex10Atom extends RecordAtom {

	public CommentIndex10Atom() {
		setOptions((short) 0000000000000000); // Version=0, Instance=0
		setType((short) TYPE);
		setLength(8); // Two int fields

	}

	public CommentIndex10Atom(byte[] source, int start, int len) {
		readHeader(source, start);
		// The body begins after the 8-byte header, so with start 100 the color index occupies
		// bytes 108 to 111 and the seed occupies bytes 112 to 115.
		m_colorIndex = LittleEndian.getInt(source, start + 0 + 8);
		m_commentIndexSeed = LittleEndian.getInt(source, start + 4 + 8);
	}

	public static final int COMMENTINDEX10ATOM = 0;

	public long getRecordType() {
		return TYPE;
	}

	private int m_colorIndex;
	private int m_commentIndexSeed;

	public int getColorIndex() {
		return m_colorIndex;
	}

	public void setColorIndex(int colorIndex) {
		this.m_colorIndex = colorIndex;
	}

	public int getCommentIndexSeed() {
		return m_commentIndexSeed;
	}

	public void setCommentIndexSeed(int commentIndexSeed) {
		this.m_commentIndexSeed = commentIndexSeed;
	}

	public void writeOut(OutputStream out) throws IOException {
		this.writeOutHeader(out);
		writeLittleEndian(m_colorIndex, out);
		writeLittleEndian(m_commentIndexSeed, out);
	}

	public static final int TYPE = 12005;
}
