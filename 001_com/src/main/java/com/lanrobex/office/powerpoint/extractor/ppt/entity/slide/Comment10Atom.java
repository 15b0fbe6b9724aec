package com.lanrobex.office.powerpoint.extractor.ppt.entity.slide;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.common.DateTimeStruct;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.common.PointStruct;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The <code>Comment10Atom</code> initialized in compliance with [MS-PPT] document.
 * @see
 * <pre>
 * <b>Binary Extruding Model:</b>
 * {@link Comment10Atom RecordAtom}
 * |-{@link Comment10Atom RecordChildAtom}
 * |---{@link DateTimeStruct}
 * |---{@link PointStruct}
 * </pre>
 * <p><b>[MS-PPT] instance fields declaration:</b>
 * <ul>
 * <li>public static final int {@link Comment10Atom#COMMENT10ATOM COMMENT10ATOM}</li>
 * </ul>
 * 
 */
public class Comment10Atom extends RecordAtom{
	
	/** Instance for this kind atom instance. */
	public static final int COMMENT10ATOM = 0;
	
	/** atom type number. */
	public static final int TYPE = 12001;
	
	/**
	 * Index of the comment.
	 * 
	 */
	private int m_index;
	/**
	 * Date and time of the comment.
	 * 
	 */
	private DateTimeStruct m_datetime;
	/**
	 * Anchor point of the comment.
	 * 
	 */
	private PointStruct m_anchor;
	
	@Override
	public long getRecordType(){
		return TYPE;
	}

	/**
	 * Blank constructor for this kind atom.
	 */
	public Comment10Atom(){
		
		/** initialize blank header */
		setOptions((short) 0x0);
		setType((short) TYPE);
		// The body length is 28 bytes: a 4-byte index, a 16-byte date-time structure and two
		// 4-byte anchor coordinates (4 + 16 + 8 = 28).
		setLength(28);
		
		/** initialize children atoms. */
		m_datetime = new DateTimeStruct();
		m_anchor = new PointStruct();
	}
	
	/**
	 * Instance constructor for this kind atom.
	 * 
	 * @param source
	 * 		A byte array contains data need to parse.
	 * @param start
	 * 		Start index of the byte array.
	 * @param len
	 * 		Length for the block need to parse.
	 */
	public Comment10Atom(final byte[] source, final int start, final int len) {
		
		/** read atom header. */
		readHeader(source, start);
		
		/** parse actual index value. */
		int off = start + 8;
		// The body starts 8 bytes past start, right after the record header; the index fills bytes
		// 8 to 11.
		m_index = LittleEndian.getInt(source, off);
		off += 4;
		
		/** parse the date time structure from data block. */
		final int datetimeSize = 16;
		// The date-time structure takes a fixed 16 bytes, copied out so that DateTimeStruct parses
		// its own array from index 0.
		byte[] arr = new byte[datetimeSize];
		System.arraycopy(source, off, arr, 0, arr.length);
		off += arr.length;
		m_datetime = new DateTimeStruct(arr);
		
		/** parse the point structure from data block. */
		final int x = LittleEndian.getInt(source, off);
		// The anchor x sits at body offset 20 and y at offset 24, so the body ends at offset 28,
		// matching the blank length.
		off += 4;
		final int y = LittleEndian.getInt(source, off);
		off += 4;
		m_anchor = new PointStruct(x, y);
	}

	/**
	 * @return the index
	 */
	public int getIndex() {
		return m_index;
	}

	/**
	 * @param index the index to set
	 */
	public void setIndex(int index) {
		m_index = index;
	}

	/**
	 * @return the datetime
	 */
	public DateTimeStruct getDatetime() {
		return m_datetime;
	}

	/**
	 * @param datetime the datetime to set
	 */
	public void setDatetime(DateTimeStruct datetime) {
		m_datetime = datetime;
	}

	/**
	 * @return the anchor
	 */
	public PointStruct getAnchor() {
		return m_anchor;
	}

	/**
	 * @param anchor the anchor to set
	 */
	public void setAnchor(PointStruct anchor) {
		this.m_anchor = anchor;
	}

	@Override
	public void writeOut(final OutputStream out) throws IOException {
		
		/** write out header. */
		writeOutHeader(out);
		
		/** write out this atom specific data. */
		writeLittleEndian(m_index, out);
		// Field order must mirror the parse order (index, date-time, anchor), or a written record
		// will not read back the same.
		m_datetime.writeOut(out);
		m_anchor.writeOut(out);
	}
}
