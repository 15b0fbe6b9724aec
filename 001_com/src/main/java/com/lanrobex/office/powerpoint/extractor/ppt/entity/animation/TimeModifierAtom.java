package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * TimeModifierAtom
 * The TimeModifierAtom record specifies modifying behavior for the TimeModifierContainer.
 */
@SuppressWarnings("ALL")
public class TimeModifierAtom extends RecordAtom {

	/**
	 * The record type is 0xF129 written in decimal. It must match the value passed to setType in
	 * the default constructor.
	 */
	public static final int TYPE = 61737;

	/**
	 * This field specifies what type of data SHALL be preceding this record within the same
	 * TimeModifierContainer. This field SHOULD be set to TimeInlineValue.ptxt (1) in cases when a text value
	 * will follow, or set to TimeInlineValue.time (4) in other cases.
	 */
	private int m_dataType;
	/**
	 * This field specifies the offset within the associated Container record, at which the data begins, i.e., as a
	 * byte offset within the corresponding data area.
	 */
	private int m_dataValue;

	@Override
	public long getRecordType() {
        return (long)TYPE;
    }
	
	/**
	 * A new atom has dataType 0 and dataValue 0.
	 */
	public TimeModifierAtom() {
        setOptions((short) ((0x00 << 4) + 0));
        setType((short) (0xf129 - 0x10000));
        // The body length 8 holds two 4-byte ints: dataType and dataValue.
        setLength(0x08);
	}

	/**
	 * Two little-endian ints are read after the 8-byte header. The len argument is not checked, so
	 * the source needs start + 16 bytes.
	 */
	public TimeModifierAtom(byte[] source, int start, int len) {
        readHeader(source, start);
        int pos = 0;
        m_dataType = LittleEndian.getInt(source, start + pos + 8); pos += 4;
        m_dataValue = LittleEndian.getInt(source, start + pos + 8);
	}

	/**
	 * This field specifies what type of data SHALL be preceding this record within the same
	 * TimeModifierContainer. This field SHOULD be set to TimeInlineValue.ptxt (1) in cases when a text value
	 * will follow, or set to TimeInlineValue.time (4) in other cases.
	 */
	public int getDataType() {
		return m_dataType;
	}

	/**
	 * This field specifies what type of data SHALL be preceding this record within the same
	 * TimeModifierContainer. This field SHOULD be set to TimeInlineValue.ptxt (1) in cases when a text value
	 * will follow, or set to TimeInlineValue.time (4) in other cases.
	 */
	public void setDataType(int dataType) {
		m_dataType = dataType;
	}

	/**
	 * This field specifies the offset within the associated Container record, at which the data begins, i.e., as a
	 * byte offset within the corresponding data area.
	 */
	public int getDataValue() {
		return m_dataValue;
	}

	/**
	 * This field specifies the offset within the associated Container record, at which the data begins, i.e., as a
	 * byte offset within the corresponding data area.
	 */
	public void setDataValue(int dataValue) {
		m_dataValue = dataValue;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
        // The body order, dataType then dataValue, must match the read order in the parsing
        // constructor.
        writeOutHeader(out);
        writeLittleEndian(m_dataType, out);
        writeLittleEndian(m_dataValue, out);
	}

}
