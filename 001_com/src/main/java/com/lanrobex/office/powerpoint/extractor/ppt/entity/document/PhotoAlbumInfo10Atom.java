/*
 * Holds a 6-byte record body of four single bytes followed by a short, parsed from a byte array
 * after the 8-byte header. writeOut emits the fields in the same order, so a parsed record
 * round-trips. The getters and setters store values as given, with no range checks.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.document;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.constant.PhotoAlbumFrameShape;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.constant.PhotoAlbumLayout;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

public class PhotoAlbumInfo10Atom extends RecordAtom implements PhotoAlbumLayout, PhotoAlbumFrameShape {

	public static final int PHOTOALBUMINFO10ATOM = 0;
	public static final int TYPE = 14002;

	private byte m_useBlackWhite;
	private byte m_hasCaption;
	private byte m_layout;
	private byte m_unused;
	private short m_frameShape;

	public long getRecordType() {
		return TYPE;
	}

	public PhotoAlbumInfo10Atom() {
		setOptions((short) 0);
		setType((short) TYPE);
		// The body length is 1+1+1+1 bytes plus 2 for the short frame shape, giving 6; it must
		// match what writeOut emits.
		setLength(6);
	}

	public PhotoAlbumInfo10Atom(byte[] source, int start, int len) {
		readHeader(source, start);
		m_useBlackWhite = source[start + 0 + 8];
		m_hasCaption = source[start + 1 + 8];
		m_layout = source[start + 2 + 8];
		m_unused = source[start + 3 + 8];
		m_frameShape = LittleEndian.getShort(source, start + 4 + 8);
	}

	public byte getUseBlackWhite() {
		return m_useBlackWhite;
	}

	public void setUseBlackWhite(byte value) {
		m_useBlackWhite = value;
	}

	public byte getHasCaption() {
		return m_hasCaption;
	}

	public void setHasCaption(byte value) {
		m_hasCaption = value;
	}

	public byte getLayout() {
		return m_layout;
	}

	public void setLayout(byte value) {
		m_layout = value;
	}

	public byte getUnused() {
		return m_unused;
	}

	public void setUnused(byte value) {
		m_unused = value;
	}

	public short getFrameShape() {
		return m_frameShape;
	}

	public void setFrameShape(short value) {
		m_frameShape = value;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		writeOutHeader(out);
		// OutputStream.write takes an int and keeps its low 8 bits, so a negative byte such as -1
		// is written back as 0xFF unchanged.
		out.write(m_useBlackWhite);
		out.write(m_hasCaption);
		out.write(m_layout);
		out.write(m_unused);
		writeLittleEndian(m_frameShape, out);
	}

}
