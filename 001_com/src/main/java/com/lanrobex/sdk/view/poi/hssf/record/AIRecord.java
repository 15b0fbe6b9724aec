package com.lanrobex.sdk.view.poi.hssf.record;

import com.lanrobex.office.compound.util.HexDump;
import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.sdk.view.excel.util.BufferUtils;

import java.util.Arrays;

/**
 * <p>Title: AIRecord</p>
 * <p>Description: This record defines the particular link between the parent record and a data value.</p>
 */
public final class AIRecord extends Record
{
	public final static short	sid	= 0x1051;
	
	/** Link title (describes the current link)   */
	public final static short clTitle = 0;
	/** Link value (currently selected value/text)  */
	public final static short clValues = 1;
	/**Link categories (for Categories in chart a grouping category, (e.g. Animals, Plants) for PivotTables the current item)  */
	public final static short clCategories = 2;
	
	/** Link type  */
	private short				m_linkType;
	
	/** Linked Reference */
	public final static short crDefaultCat = 0; // default category
	public final static short crText = 1; // text literal
	public final static short crLinked = 2; // linked cell
	public final static short crNotUsed = 3; // category is not used
	public final static short crError = 4; // category contains #NA
	
	private short				m_refType;
	
	/** Length of the RPN token array */
	private int					m_rpnLen;
	
	/** Reverse Polish notation (RPN) Notation for the cell */
	private byte[]				m_rpn;
	
	/** byte data of this AIRecord */
	private byte[]				_rawData;
	
	/**
	 * Creates a new AIRecord.
	 * 
	 * @param type
	 *           link type
	 * @param refType
	 *           reference type
	 * @param len
	 *           length of the RPN token array
	 * @param rpn
	 *           RPN token array
	 */
	public AIRecord(byte type, byte refType, int len, byte rpn[])
	{
		m_linkType = (type);
		m_refType = (short) refType;
		m_rpnLen = len;
		// When len is positive, rpn must hold at least len bytes. With a length of 0, m_rpn stays
		// null and only the 8-byte header is kept.
		if (m_rpnLen > 0)
		{
			m_rpn = new byte[m_rpnLen];
			System.arraycopy(rpn, 0, m_rpn, 0, m_rpnLen);
		}
		
		// Raw layout: byte 0 is the link type, byte 1 the reference type, bytes 2 to 5 are zero,
		// bytes 6 and 7 hold the RPN length, and the tokens follow. The buffer is therefore
		// m_rpnLen + 8 bytes, e.g. 7 tokens give 15 bytes.
		_rawData = new byte[m_rpnLen + 8];
		Arrays.fill(_rawData, (byte) 0);
		_rawData[0] = (byte) m_linkType;
		_rawData[1] = (byte) m_refType;
		int offset = 6;
		BufferUtils.putShort(_rawData, offset, (short) m_rpnLen);
		offset += 2;
		if (m_rpnLen > 0)
			System.arraycopy(m_rpn, 0, _rawData, offset, m_rpnLen);
	}
	
	/**
	 * Constructs a AIRecord record and sets its fields appropriately.
	 * 
	 * @param ris
	 *           stream positioned at the record data
	 */
	public AIRecord(RecordInputStream ris)
	{
		_rawData = ris.readRemainder();
		m_linkType = (short) _rawData[0];
		m_refType = (short) _rawData[1];
		int offset = 6;
		// The RPN length is read low byte first from bytes 6 and 7, so it ranges from 0 to 65535.
		m_rpnLen = _rawData[offset] & 0xFF;
		offset++;
		m_rpnLen |= ((_rawData[offset] & 0xFF) << 8);
		offset++;
		m_rpn = null;
		if (m_rpnLen > 0)
		{
			m_rpn = new byte[m_rpnLen];
		}
		// Copies at most m_rpnLen bytes and stops at the end of the raw data. If the record is
		// shorter than its declared length, the remaining token bytes stay zero.
		for (int j = 0; j + 8 < _rawData.length; j++)
		{
			if (j >= m_rpnLen)
			{
				break;
			}
			m_rpn[j] = _rawData[j + 8];
		}
	}
	
	/**
	 * @return Returns the link type.
	 */
	public short LinkType()
	{
		return m_linkType;
	}
	
	/**
	 * @return Returns RPN
	 */
	public byte[] RPN()
	{
		return m_rpn;
	}
	
	public short RefType()
	{
		return m_refType;
	}
	
	/**
	 * @return Returns RPNLen
	 */
	public int RpnLen()
	{
		return m_rpnLen;
	}
	
	/**
	 * Returns this record itself instead of a copy.
	 * 
	 * @return this record
	 */
	@Override
	public final AIRecord clone()
	{
		return this;
	}
	
	@Override
	public final int getRecordSize()
	{
		// The 4 extra bytes are the sid and length header written by serialize.
		return _rawData.length + 4;
	}
	
	@Override
	public short getSid()
	{
		return sid;
	}
	
	/**
	 * Serializes this record to an existing sized array.
	 * 
	 * @param offset
	 *           To a point in the data array with at
	 *           least (offset + this.record_size()) bytes of free space.
	 * 
	 * @return number of bytes written to the array
	 */
	@Override
	public final int serialize(int offset, byte[] data)
	{
		LittleEndian.putUShort(data, offset + 0, sid);
		int dataSize = _rawData.length;
		LittleEndian.putUShort(data, offset + 2, dataSize);
		// The raw bytes are written back exactly as held, so a record read from a stream is
		// reproduced byte for byte.
		System.arraycopy(_rawData, 0, data, offset + 4, dataSize);
		return 4 + dataSize;
	}
	
	@Override
	public final String toString()
	{
		StringBuffer buffer = new StringBuffer();
		
		buffer.append("[").append("AIRecord").append("] (0x")
				.append(Integer.toHexString(AIRecord.sid).toUpperCase())
				.append(")\n");
		if (_rawData.length > 0)
		{
			buffer.append("  rawData=").append(HexDump.toHex(_rawData)).append(
					"\n");
		}
		buffer.append("[/").append("AIRecord").append("]\n");
		return buffer.toString();
	}
}
