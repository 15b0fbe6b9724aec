package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * This atom record contains ClientTextbox-related settings for Japanese Kinsoku (CJK punctuation) language settings.<br>
 */
public class KinsokuAtom extends RecordAtom {

	/**
	 * Instance of KINSOKUATOM.
	 */
	public static final int KINSOKUATOM = 3;

	/**
	 * Type of KinsokuAtom.
	 */
	public static final int TYPE = 4050;

	/**
	 * Last used level for Korean.
	 */
    public static final int fKorLevel = 3;

	/**
	 * Last used level for Simplified Chinese.
	 */
    public static final int fScLevel = 12;

	/**
	 * Last used level for Traditional Chinese.
	 */
    public static final int fTcLevel = 48;

	/**
	 * Last used level for Japanese.
	 */
    public static final int fJpnLevel = 192;

    public static final int KINSOKU9ATOM = 3;
	
	/**
	 * The Kinsoku settings. Its value can be extracted with the fKorLevel, fScLevel, fTcLevel, fJpnLevel bit masks.
	 * Korean level. The only valid values are 0=off and 2=on.
	 * Simplified Chinese level. The only valid values are 0=off and 2=on.
	 * Traditional Chinese level. The only valid values are 0=off and 2=on.
	 * Japanese level. The only valid values are 0=none, 1=Level1, and 2=Level2.
	 */
	private int m_level;


	/**
	 * Return record type.
	 */
	public long getRecordType() { return TYPE; }


	/**
	 * Create a new KinsokuAtom with some settings.
	 */
	public KinsokuAtom()
	{
		setOptions((short)0);
		// Instance 3 is the value this atom carries, set separately from the option word.
		setInstance((short)KINSOKUATOM);
		setType((short)TYPE);
		setLength(4);
	}


	/**
	 * Create a KinsokuAtom from the data.
	 *
	 * @param source The data to read from.
	 * @param start The start offset into the byte array.
	 * @param len The length of the data to read.
	 */
	public KinsokuAtom(byte[] source, int start, int len)
	{
		readHeader(source, start);
		int pos = start + 8;
		// The whole level word is one little-endian 32-bit value after the 8-byte header.
		m_level = LittleEndian.getInt(source, pos);
	}

	public int getLevel() {
		return m_level;
	}

	public void setLevel(int level) {
		m_level = level;
	}

	
	public short getKorLevel() {
		// Returns the two low bits as they sit in the word, with no shift.
		return (short)(m_level & (fKorLevel<<0));
	}

	public void setKorLevel(short korLevel) {
		if(korLevel == 0 || (2 == korLevel)) {
			// Only 0 and 2 are accepted; the old bits are cleared before the value is OR-ed in.
			m_level = (m_level & ~fKorLevel) | (korLevel << 0);
		}
	}

	
	public short getScLevel() {
		// Returns bits 2 and 3 shifted down to the level value.
		return (short)((m_level & fScLevel) >> 2);
	}

	public void setScLevel(short scLevel) {
		if(scLevel == 0 || (2 == scLevel)) {
			// Accepted values are shifted into bits 2 and 3; other values are ignored.
			m_level = (m_level & ~fScLevel) | (scLevel << 2);
		}
	}

	
	public short getTcLevel() {
		// Returns bits 4 and 5 shifted down to the level value.
		return (short)((m_level & fTcLevel) >> 4);
	}

	public void setTcLevel(short tcLevel) {
		if(tcLevel == 0 || (2 == tcLevel)) {
			m_level = (m_level & ~fTcLevel) | (tcLevel << 4);
		}
	}

	public short getJpnLevel() {
		// Returns bits 6 and 7 shifted down to the level value.
		return (short)((m_level & fJpnLevel) >> 6);
	}

	public void setJpnLevel(short jpnLevel) {
		if((jpnLevel == 0) || (1 == jpnLevel) || (2 == jpnLevel)) {
			// Japanese also accepts 1; the value is shifted into bits 6 and 7, replacing the old bits.
			m_level = (m_level & ~fJpnLevel) | (jpnLevel << 6);
		}
	}

	/**
	 * Write the contents of the Record from which this Record is made of,
	 * including the Record header, to the OutputStream.
	 */
	public void writeOut(OutputStream out) throws IOException {

		writeOutHeader(out);

		writeLittleEndian(m_level, out);
	}

}
