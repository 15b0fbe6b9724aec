/*
 * Holds a chart series line format record with a 32-bit color, line style, weight, flags and color
 * index. The stream constructor reads these in that order, and serialize writes them back in the
 * same order. The fields are public and can also be changed through the setters. The record size
 * is fixed at 16 bytes: a 4-byte header plus 12 data bytes.
 */
package com.lanrobex.sdk.view.poi.hssf.record;

import com.lanrobex.office.compound.util.HexDump;
import com.lanrobex.office.compound.util.LittleEndian;

public final class SeriesLineFormatRecord extends Record
{
	
	public final static short	sid			= 0x1007;
	/* ls */
	public final static int		ltSolid		= 0;
	public final static int		ltNone		= 5;
	/* lw */
	public final static int		lwHairline	= 0xFFFF;
	public final static int		lwNarrow	= 0x0000;
	public final static int		lwMedium	= 0x0001;
	public final static int		lwWide		= 0x0002;
	/* flags */
	public final static int		lfAutoFormat= 0x01;

	/* key elements of this record */
	public int				m_color;		// 颜色RGB格式
	public short				m_line;		// line style
	public short				m_weight;	// line weight
	public short				m_flags;
	public short				m_colIndex;	// color index

	/**
	 * Swaps the low and high bytes and forces alpha to 0xFF, so 0x00112233 gives 0xFF332211. The
	 * top byte of m_color is ignored.
	 */
	public int GetRGBColor()
	{
		return 0xff000000
				| ((m_color & 0xFF0000) >> 16)
				| (m_color & 0xFF00)
				| ((m_color & 0xFF) << 16);
	}

	public void SetColorIndex(short v)
	{
		m_colIndex = v;
	}
	public void SetFlags(short v)
	{
		m_flags = v;
	}
	public void SetLine(short v)
	{
		m_line = v;
	}
	public void SetWeight(short v)
	{
		m_weight = v;
	}

	/** Creates new SeriesLineFormatRecord */
	public SeriesLineFormatRecord()
	{
		m_color = 0;
		m_line = 0;
		m_weight = 0;
		m_flags = 0;
		m_colIndex = 0;
	}

	/**
	 * Constructs a SeriesLineFormatRecord record and sets its fields
	 * appropriately.
	 * 
	 * @param in
	 *            stream positioned at the record data
	 */
	public SeriesLineFormatRecord(RecordInputStream in)
	{
		// This read order must match serialize: an int for the color, then shorts for style,
		// weight, flags and color index.
		m_color = in.readInt();// rgb format
		m_line = in.readShort();
		m_weight = in.readShort();
		m_flags = in.readShort();
		m_colIndex = in.readShort();
	}

	/**
	 * Clones this record, returning the clone.
	 */
	@Override
	public SeriesLineFormatRecord clone()
	{
		// Builds a new record and copies the five primitive fields, so the clone shares no state
		// with this record.
		SeriesLineFormatRecord rec = new SeriesLineFormatRecord();
		rec.m_color = this.m_color;
		rec.m_line = this.m_line;
		rec.m_weight = this.m_weight;
		rec.m_flags = this.m_flags;
		rec.m_colIndex = this.m_colIndex;
		return rec;
	}

	@Override
	public final int getRecordSize()
	{
		// 4 header bytes, 4 color bytes and four 2-byte fields.
		return 16;
	}
	@Override
	public short getSid()
	{
		return sid;
	}
	@Override
	public final int serialize(int offset, byte[] data)
	{
		int recsize = getRecordSize();
		int dataSize = recsize - 4;
		LittleEndian.putShort(data, offset + 0, sid);
		LittleEndian.putShort(data, offset + 2, (short) dataSize);

		int pos = 4;
		// Fields land at 4, 8, 10, 12 and 14 past offset, so the caller must leave 16 bytes free
		// from offset.
		LittleEndian.putInt(data, offset + pos + 0, m_color);
		pos += 4;
		// the upper half of this int is overwritten by the weight below
		LittleEndian.putInt(data, offset + pos + 0, (int) m_line);
		pos += 2;
		LittleEndian.putShort(data, offset + pos + 0, m_weight);
		pos += 2;
		LittleEndian.putShort(data, offset + pos + 0, m_flags);
		pos += 2;
		LittleEndian.putShort(data, offset + pos + 0, m_colIndex);
		return recsize;
	}
	public void setColor(int newColor)
	{
		m_color = newColor;
	}
	@Override
	public final String toString()
	{
		StringBuffer buffer = new StringBuffer();

		buffer.append("[")
				.append("SeriesLineFormatRecord")
				.append("] (0x")
				.append(Integer.toHexString(SeriesLineFormatRecord.sid)
						.toUpperCase()).append(")\n");
		buffer.append("m_color = ").append("0x")
				.append(HexDump.toHex(m_color)).append("      ");
		buffer.append("m_line = ").append("0x").append(HexDump.toHex(m_line))
				.append("      ");
		buffer.append("m_weight = ").append("0x")
				.append(HexDump.toHex(m_weight)).append("      ");
		buffer.append("m_flags = ").append("0x").append(HexDump.toHex(m_flags))
				.append("      ");
		buffer.append("m_colIndex = ").append("0x")
				.append(HexDump.toHex(m_colIndex)).append("      ");
		buffer.append("[/").append("SeriesLineFormatRecord").append("]\n");
		return buffer.toString();
	}
}
