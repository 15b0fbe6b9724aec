package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.constant.TimeVariantType;
import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.powerpoint.extractor.ppt.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Tagged value: a type byte followed by a bool byte, a 4-byte int or float, or UTF-16LE string
 * bytes.
 */
public class TimeVariant extends RecordAtom implements TimeVariantType {
	public static final int TYPE = 0xf142;

	@Override
	public long getRecordType() {
		return TYPE;
	}

	private byte m_dataType;
	private boolean m_boolValue;
	private int m_intValue;
	private float m_floatValue;
	private byte[] m_stringValue; // size must be a scalar multiple of two bytes
									// (2 * unsigned char)

	private byte[] m_remainData;

	public TimeVariant(int dataType) {
		// Types outside the bool..string range leave options, type and length unset.
		if (dataType >= TIME_VARIANT_BOOL && dataType <= TIME_VARIANT_STRING) {
			setOptions((short) 0);
			setType((short) TYPE);
			m_dataType = (byte) dataType;
			switch (dataType) {
			case TIME_VARIANT_BOOL:
				setLength(1 + 1);
				break;
			case TIME_VARIANT_INT:
				setLength(1 + 4);
				break;
			case TIME_VARIANT_FLOAT:
				setLength(1 + 4);
				break;
			// String length is unknown until a value is set; writeOut computes the real length
			// anyway.
			default:
				break;
			}
		}
	}

	/**
	 * Constructor
	 * 
	 * @param source
	 *            The source byte array
	 * @param start
	 *            Start position in the source
	 * @param len
	 *            The length of the record
	 */
	public TimeVariant(byte[] source, int start, int len) {
		readHeader(source, start);
		int offset = start + 8;
		m_dataType = source[offset];
		++offset;
		switch (m_dataType) {
		case TIME_VARIANT_BOOL:
			// Any non-zero byte reads as true, so 0x02 becomes true and is written back as 0x01.
			if (source[offset] != 0) {
				// can be non zero as true
				m_boolValue = true;
			} else {
				m_boolValue = false;
			}
			++offset;
			break;
		case TIME_VARIANT_INT:
			m_intValue = LittleEndian.getInt(source, offset);
			offset += 4;
			break;
		case TIME_VARIANT_FLOAT:
			m_floatValue = LittleEndian.getFloat(source, offset);
			offset += 4;
			break;
		case TIME_VARIANT_STRING:
			// String length is the header length minus the type byte, clamped to both len and the
			// array; header length 9 gives 8 bytes, four UTF-16 characters.
			int stringLength = Math.min(getLength() - 1,
					Math.min(len - (offset - start), source.length - offset));
			// Clamped at zero so a short or truncated record yields an empty string rather than a
			// negative array size.
			m_stringValue = new byte[Math.max(stringLength, 0)];
			System.arraycopy(source, offset, m_stringValue, 0,
					m_stringValue.length);
			offset += m_stringValue.length;
			break;
		}
		// Bytes past the typed value are kept and written back so unknown trailing data
		// round-trips.
		if (len >= (offset - start)) {
			m_remainData = new byte[Math.min(len - (offset - start),
					source.length - offset)];
			System.arraycopy(source, offset, m_remainData, 0,
					m_remainData.length);
		}
	}

	/**
	 * Get data type of this TimeVariant.
	 * 
	 * @return
	 */
	public byte getDataType() {
		return m_dataType;
	}

	/**
	 * Set data type of this TimeVariant.
	 * 
	 * @param dataType
	 */
	public void setDataType(byte dataType) {
		m_dataType = dataType;
	}

	/**
	 * Get the bool value of this TimeVariant.
	 * 
	 * @return
	 */
	public boolean getBoolValue() {
		return m_boolValue;
	}

	/**
	 * Set the bool value of this TimeVariant and the dataType will be changed
	 * to TIME_VARIANT_BOOL automatically.
	 * 
	 * @param boolValue
	 */
	public void setBoolValue(boolean boolValue) {
		m_boolValue = boolValue;
		m_dataType = TIME_VARIANT_BOOL;
	}

	/**
	 * Get the int value of this TimeVariant.
	 * 
	 * @return
	 */
	public int getIntValue() {
		return m_intValue;
	}

	/**
	 * Set the int value of this TimeVariant and the dataType will be changed
	 * to TIME_VARIANT_INT automatically.
	 * 
	 * @param intValue
	 */
	public void setIntValue(int intValue) {
		m_intValue = intValue;
		m_dataType = TIME_VARIANT_INT;
	}

	/**
	 * Get the float value of this TimeVariant.
	 * 
	 * @return
	 */
	public float getFloatValue() {
		return m_floatValue;
	}

	/**
	 * Set the float value of this TimeVariant and the dataType will be changed
	 * to TIME_VARIANT_FLOAT automatically.
	 * 
	 * @param floatValue
	 */
	public void setFloatValue(float floatValue) {
		m_floatValue = floatValue;
		m_dataType = TIME_VARIANT_FLOAT;
	}

	/**
	 * Get the string value of this TimeVariant.
	 * 
	 * @return
	 */
	public byte[] getStringValue() {
		return m_stringValue;
	}

	/**
	 * Set the string value of this TimeVariant and the dataType will be
	 * changed to TIME_VARIANT_STRING automatically.
	 * 
	 * @param stringValue
	 *            Unicode string bytes
	 */
	public void setStringValue(byte[] stringValue) {
		m_stringValue = stringValue;
		m_dataType = TIME_VARIANT_STRING;
	}

	public String getString() {
		return StringUtil.getFromUnicodeLE(m_stringValue);
	}

	/**
	 * Write the raw record content out to an output stream.
	 * 
	 * @param out
	 *            The output stream to write to.
	 * @throws java.io.IOException
	 *             if there is an error writing.
	 */
	@Override
	public void writeOut(OutputStream out) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		// header with a placeholder length, patched once the body is known
		LittleEndian.putShort(getOptions(), baos);
		LittleEndian.putShort(getType(), baos);
		// Four zero bytes hold the length until the body size is known.
		baos.write(new byte[4]);

		baos.write(m_dataType);
		switch (m_dataType) {
		case TIME_VARIANT_BOOL:
			if (true == m_boolValue) {
				baos.write(1);
			} else {
				baos.write(0);
			}
			break;
		case TIME_VARIANT_INT:
			LittleEndian.putInt(m_intValue, baos);
			break;
		case TIME_VARIANT_FLOAT:
			LittleEndian.putFloat(m_floatValue, baos);
			break;
		case TIME_VARIANT_STRING:
			// Raw bytes are written; a null string value with string type throws here.
			baos.write(m_stringValue);
		}
		if (null != m_remainData && m_remainData.length > 0) {
			baos.write(m_remainData);
		}
		byte[] toWrite = baos.toByteArray();
		// Length excludes the 8-byte header; a bool body of 2 bytes gives a 10-byte array and
		// length 2.
		LittleEndian.putInt(toWrite, 4, toWrite.length - 8);
		out.write(toWrite);
	}
}
