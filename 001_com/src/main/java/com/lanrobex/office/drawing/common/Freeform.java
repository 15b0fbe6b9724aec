package com.lanrobex.office.drawing.common;

import com.lanrobex.office.compound.util.LittleEndian;

/**
 * The vertex and segment tables of an Office Art freeform ([MS-ODRAW] pVertices, pSegmentInfo,
 * IMsoArray): a 6-byte header (number of elements, number allocated, size of an element, 0xFFF0
 * meaning 4), then the elements. A segment (MSOPATHINFO) is a little-endian 16-bit value, type in
 * the top 3 bits; the constants are segments as their two bytes: lineTo, curveTo, moveTo, close,
 * end, and the escapes (type 5, the escape code in the next 5 bits).
 */
public class Freeform {

	/** moveTo. */
	public static final byte[] SEGMENTINFO_MOVETO = { 0x00, 0x40 };
	/** lineTo of one segment. */
	public static final byte[] SEGMENTINFO_ESCAPE = { 0x01, 0x00 };
	/** curveTo of one segment (three vertices). */
	public static final byte[] SEGMENTINFO_ESCAPE2 = { 0x01, 0x20 };
	/** close. */
	public static final byte[] SEGMENTINFO_CLOSE = { 0x01, 0x60 };
	/** end of a path. */
	public static final byte[] SEGMENTINFO_END = { 0x00, (byte) 0x80 };
	/** escape angleEllipse (center, size, start and sweep angles: three vertices). */
	public static final byte[] SEGMENTINFO_AL = { 0x03, (byte) 0xA2 };
	/** escape quadraticBezier (control and end point: two vertices). */
	public static final byte[] SEGMENTINFO_QUADTO = { 0x02, (byte) 0xA9 };
	/** escape noFill. */
	public static final byte[] SEGMENTINFO_NOFILL = { 0x00, (byte) 0xAA };
	/** escape noLine. */
	public static final byte[] SEGMENTINFO_NOSTROKE = { 0x00, (byte) 0xAB };
	/** escape autoLine. */
	public static final byte[] SEGMENTINFO_LINETO = { 0x00, (byte) 0xAC };
	/** escape autoCurve. */
	public static final byte[] SEGMENTINFO_CUBICTO = { 0x00, (byte) 0xAD };
	/** escape cornerLine. */
	public static final byte[] SEGMENTINFO_CUBICTO5 = { 0x00, (byte) 0xAE };
	/** escape cornerCurve. */
	public static final byte[] SEGMENTINFO_CUBICTO3 = { 0x00, (byte) 0xAF };
	/** escape smoothCurve. */
	public static final byte[] SEGMENTINFO_CUBICTO4 = { 0x00, (byte) 0xB1 };
	/** escape symmetricCurve. */
	public static final byte[] SEGMENTINFO_CUBICTO2 = { 0x00, (byte) 0xB3 };

	/**
	 * The number of elements, the number allocated and the element size, 2 bytes each.
	 */
	private static final int HEADER_SIZE = 6;

	private Freeform() {
	}

	/** The size of an element of the table (0xFFF0 in the header means 4). */
	public static int getActualSizeOfElements(byte[] data) {
		// The size is compared as a signed short, so 0xFFF0 must be matched as (short) 0xFFF0, not
		// as 65520.
		int size = LittleEndian.getShort(data, 4);
		return size == (short) 0xFFF0 ? 4 : size;
	}

	/** A copy of the element at index. */
	public static byte[] getElement(int index, byte[] data) {
		int size = getActualSizeOfElements(data);
		byte[] element = new byte[size];
		// Elements start after the header: with 4-byte elements, element 2 is bytes 14 to 17. An
		// index past the table throws from System.arraycopy, because nothing checks it against the
		// element count.
		System.arraycopy(data, HEADER_SIZE + index * size, element, 0, size);
		return element;
	}
}
