package com.lanrobex.office.powerpoint.extractor.ppt.entity.document;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The document's settings ([MS-PPT] DocumentAtom): slide and notes page size (master units), the
 * zoom of the server, the persist ids of the notes and handout masters, the number of the first
 * slide, the slide size type, and flags (save with fonts, omit title place, right to left, show
 * comments).
 */
public class DocumentAtom extends RecordAtom {

	public static final int TYPE = 1001;

	/**
	 * 5760 x 4320 master units is 10 x 7.5 inches at 576 units per inch; the notes page is the
	 * same size turned upright.
	 */
	private int m_slideSizeX = 5760;
	private int m_slideSizeY = 4320;
	private int m_notesSizeX = 4320;
	private int m_notesSizeY = 5760;
	private int m_serverZoomFrom = 1;
	private int m_serverZoomTo = 2;
	private int m_notesMasterPersistIdRef;
	private int m_handoutMasterPersistIdRef;
	private short m_firstSlideNum = 1;
	private short m_slideSizeType;
	private byte m_saveWithFonts;
	private byte m_omitTitlePlace;
	private byte m_rightToLeft;
	private byte m_showComments = 1;

	/** A new document atom: a 10 x 7.5 inch on-screen show. */
	public DocumentAtom() {
		setOptions((short) 0x0001);
		setType((short) TYPE);
		// 40 = 8 ints (32) + 2 shorts (4) + 4 single-byte flags, matching what writeOut emits
		// after the header.
		setLength(40);
	}

	public DocumentAtom(byte[] source, int start, int len) {
		readHeader(source, start);
		// Fields begin after the 8-byte header, so source must hold at least start + 48 bytes.
		int p = start + 8;
		m_slideSizeX = LittleEndian.getInt(source, p);
		m_slideSizeY = LittleEndian.getInt(source, p + 4);
		m_notesSizeX = LittleEndian.getInt(source, p + 8);
		m_notesSizeY = LittleEndian.getInt(source, p + 12);
		m_serverZoomFrom = LittleEndian.getInt(source, p + 16);
		m_serverZoomTo = LittleEndian.getInt(source, p + 20);
		m_notesMasterPersistIdRef = LittleEndian.getInt(source, p + 24);
		m_handoutMasterPersistIdRef = LittleEndian.getInt(source, p + 28);
		m_firstSlideNum = LittleEndian.getShort(source, p + 32);
		m_slideSizeType = LittleEndian.getShort(source, p + 34);
		m_saveWithFonts = source[p + 36];
		m_omitTitlePlace = source[p + 37];
		m_rightToLeft = source[p + 38];
		m_showComments = source[p + 39];
	}

	public int getSlideSizeX() {
		return m_slideSizeX;
	}

	public int getSlideSizeY() {
		return m_slideSizeY;
	}

	public int getNotesSizeX() {
		return m_notesSizeX;
	}

	public int getNotesSizeY() {
		return m_notesSizeY;
	}

	public int getServerZoomFrom() {
		return m_serverZoomFrom;
	}

	public int getServerZoomTo() {
		return m_serverZoomTo;
	}

	public int getNotesMasterPersistIdRef() {
		return m_notesMasterPersistIdRef;
	}

	public int getFirstSlideNum() {
		return m_firstSlideNum;
	}

	public int getSlideSizeType() {
		return m_slideSizeType;
	}

	/**
	 * Any nonzero byte counts as true, not only 1.
	 */
	public boolean getRightToLeft() {
		return m_rightToLeft != 0;
	}

	public boolean getShowComments() {
		return m_showComments != 0;
	}

	@Override
	public long getRecordType() {
		return TYPE;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		// Field order must mirror the reading constructor exactly, or a written atom reads back
		// shifted.
		writeOutHeader(out);
		writeLittleEndian(m_slideSizeX, out);
		writeLittleEndian(m_slideSizeY, out);
		writeLittleEndian(m_notesSizeX, out);
		writeLittleEndian(m_notesSizeY, out);
		writeLittleEndian(m_serverZoomFrom, out);
		writeLittleEndian(m_serverZoomTo, out);
		writeLittleEndian(m_notesMasterPersistIdRef, out);
		writeLittleEndian(m_handoutMasterPersistIdRef, out);
		writeLittleEndian(m_firstSlideNum, out);
		writeLittleEndian(m_slideSizeType, out);
		out.write(m_saveWithFonts);
		out.write(m_omitTitlePlace);
		out.write(m_rightToLeft);
		out.write(m_showComments);
	}
}
