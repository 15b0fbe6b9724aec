package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Holds one auto-numbering entry: a format value plus a starting number, each 2 bytes.
 */
public class TextAutoNumberScheme {
	private short m_scheme; //2-byte, unsigned integer that specifies the auto-numbering format for all the paragraphs that reference this entry. The format is an entry in the TextAutoNumberType enumeration. 
	private short m_startNum; //An optional 2-byte, unsigned integer, between 0x0001 and 0x7FFF, inclusive, that specifies the number of the first of a sequence of auto-numbered paragraphs. If not present, the value MUST be assumed to be 0x0001. 

	public TextAutoNumberScheme() {
		super();
	}

	/**
	 * No check keeps startNum within 0x0001..0x7FFF.
	 */
	public TextAutoNumberScheme(short scheme, short startNum) {
		super();
		m_scheme = scheme;
		m_startNum = startNum;
	}

	/**
	 * @return 2-byte, unsigned integer that specifies the auto-numbering format for all the paragraphs that reference this entry. The format is an entry in the TextAutoNumberType enumeration. 
	 */
	public short getScheme() {
		return m_scheme;
	}

	/**
	 * @param scheme 2-byte, unsigned integer that specifies the auto-numbering format for all the paragraphs that reference this entry. The format is an entry in the TextAutoNumberType enumeration. 
	 */
	public void setScheme(short scheme) {
		m_scheme = scheme;
	}

	/**
	 * @return An optional 2-byte, unsigned integer, between 0x0001 and 0x7FFF, inclusive, that specifies the number of the first of a sequence of auto-numbered paragraphs. If not present, the value MUST be assumed to be 0x0001. 
	 */
	public short getStartNum() {
		return m_startNum;
	}

	/**
	 * @param startNum
	 * An optional 2-byte, unsigned integer, between 0x0001 and 0x7FFF, inclusive, that specifies the number of the first of a sequence of auto-numbered paragraphs. If not present, the value MUST be assumed to be 0x0001. 
	 */
	public void setStartNum(short startNum) {
		m_startNum = startNum;
	}
	
	/**
	 * Always writes 4 bytes, scheme then startNum, even though startNum is optional in the
	 * structure. A default-constructed instance therefore writes a startNum of 0, not the assumed
	 * 0x0001.
	 */
	public void writeOut(OutputStream out) throws IOException {
		LittleEndian.putShort(m_scheme, out);
		LittleEndian.putShort(m_startNum, out);
	}
}
