/*
 * Holds one block of extra paragraph bullet properties whose layout is driven by a 32-bit mask.
 * The mask comes first, then a bullet blip reference, an auto-number short and a two-short
 * numbering scheme, each present only when its bit is set. Parsing (the constructor or fillFields)
 * and writeOut walk the fields in that same fixed order, so the mask must be read or set before
 * any optional field is touched. Each setter for an optional field also turns on that field's bit,
 * so writeOut emits the value just stored.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

public class TextPFException9 {

	private int m_masks;

	private short m_bulletBlipRef;

	private short m_bulletHasAutoNumber;

	private TextAutoNumberScheme m_textAutoNumberScheme;

	public TextPFException9() {
	}

	/**
	 * Parses the same layout as fillFields but does not report how many bytes were consumed.
	 */
	public TextPFException9(byte[] source, int start, int len) {
		int offset = start;

		m_masks = LittleEndian.getInt(source, offset);
		offset += 4;

		boolean bulletBlip = hasBulletBlip();
		if (bulletBlip) {
			m_bulletBlipRef = LittleEndian.getShort(source, offset);
			offset += 2;
		}

		boolean bulletHasScheme = hasBulletNumber();
		if (bulletHasScheme) {
			m_bulletHasAutoNumber = LittleEndian.getShort(source, offset);
			offset += 2;
		}

		// The scheme is read after the auto-number short even though its bit (0x01000000) is lower
		// than the auto-number bit (0x02000000), so the order follows the layout, not the bit
		// order.
		boolean bulletScheme = hasBulletScheme();
		if (bulletScheme) {
			short scheme = LittleEndian.getShort(source, offset);
			offset += 2;
			short startNum = LittleEndian.getShort(source, offset);
			offset += 2;
			m_textAutoNumberScheme = new TextAutoNumberScheme(scheme, startNum);
		}

	}

	/**
	 * Returns the bytes consumed: 4 for the mask, 2 for each flagged short and 4 for a scheme. For
	 * example, masks 0x03800000 sets all three bits and yields 4+2+2+4 = 12.
	 */
	public int fillFields(byte[] source, int start) {
		int bytesRead = 0;
		int offset = start;

		m_masks = LittleEndian.getInt(source, offset);
		offset += 4;
		bytesRead += 4;

		boolean bulletBlip = hasBulletBlip();
		if (bulletBlip) {
			m_bulletBlipRef = LittleEndian.getShort(source, offset);
			offset += 2;
			bytesRead += 2;
		}

		boolean bulletHasScheme = hasBulletNumber();
		if (bulletHasScheme) {
			m_bulletHasAutoNumber = LittleEndian.getShort(source, offset);
			offset += 2;
			bytesRead += 2;
		}

		boolean bulletScheme = hasBulletScheme();
		if (bulletScheme) {
			short scheme = LittleEndian.getShort(source, offset);
			offset += 2;
			bytesRead += 2;
			short startNum = LittleEndian.getShort(source, offset);
			offset += 2;
			bytesRead += 2;
			m_textAutoNumberScheme = new TextAutoNumberScheme(scheme, startNum);
		}

		return bytesRead;
	}

	public int getMasks() {
		return m_masks;
	}

	/**
	 * @param masks
	 *            The masks to set.
	 */
	public void setMasks(int masks) {
		this.m_masks = masks;
	}

	public boolean hasBulletBlip() {
		return getFlag(0x00800000);
	}

	public void setBulletBlipFlag(boolean hasBulletBlip) {
		setFlag(0x00800000, hasBulletBlip);
	}

	public boolean hasBulletNumber() {
		return getFlag(0x02000000);
	}

	public void setBulletNumberFlag(boolean hasBulletNumber) {
		setFlag(0x02000000, hasBulletNumber);
	}

	public boolean hasBulletScheme() {
		return getFlag(0x01000000);
	}

	public void setBulletSchemeFlag(boolean hasBulletScheme) {
		setFlag(0x01000000, hasBulletScheme);
	}

	/**
	 * @param bit
	 *            the flag to check
	 */
	public boolean getFlag(int bit) {
		// True when any bit of the given mask is set, so a multi-bit argument tests for at least
		// one of them.
		return (getMasks() & bit) != 0;
	}

	/**
	 * @param bit
	 *            the flag to set or clear
	 */
	public void setFlag(int bit, boolean value) {
		// Read-modify-write of the mask that leaves every other bit as it was.
		int flags = getMasks();
		if (value)
			flags |= bit;
		else
			flags &= ~bit;
		setMasks(flags);
	}

	/**
	 * @return the bulletBlipRef
	 */
	public short getBulletBlipRef() {
		return m_bulletBlipRef;
	}

	/**
	 * @param bulletBlipRef
	 *            the bulletBlipRef to set
	 */
	public void setBulletBlipRef(short bulletBlipRef) {
		m_bulletBlipRef = bulletBlipRef;
		// Setting the bit here makes writeOut include the value; without it the stored reference
		// would not be written.
		setBulletBlipFlag(true);
	}

	/**
	 * @return the bulletHasAutoNumber
	 */
	public short getBulletHasAutoNumber() {
		return m_bulletHasAutoNumber;
	}

	/**
	 * @param bulletHasAutoNumber
	 *            the bulletHasAutoNumber to set
	 */
	public void setBulletHasAutoNumber(short bulletHasAutoNumber) {
		m_bulletHasAutoNumber = bulletHasAutoNumber;
		setBulletNumberFlag(true);
	}

	/**
	 * @return the textAutoNumberScheme
	 */
	public TextAutoNumberScheme getTextAutoNumberScheme() {
		return m_textAutoNumberScheme;
	}

	/**
	 * @param textAutoNumberScheme
	 *            the textAutoNumberScheme to set
	 */
	public void setTextAutoNumberScheme(
			TextAutoNumberScheme textAutoNumberScheme) {
		m_textAutoNumberScheme = textAutoNumberScheme;
		setBulletSchemeFlag(true);
	}

	/**
	 * Emits the fields in parse order, so a fresh instance with masks 0 writes only the 4-byte
	 * mask.
	 */
	public void writeOut(OutputStream out) throws IOException {
		LittleEndian.putInt(m_masks, out);

		boolean bulletBlip = hasBulletBlip();
		if (bulletBlip)
			LittleEndian.putShort(m_bulletBlipRef, out);

		boolean bulletHasScheme = hasBulletNumber();
		if (bulletHasScheme)
			LittleEndian.putShort(m_bulletHasAutoNumber, out);

		boolean bulletScheme = hasBulletScheme();
		// Scheme bytes go out only when the bit is set and a scheme object is present.
		if (bulletScheme && m_textAutoNumberScheme != null)
			m_textAutoNumberScheme.writeOut(out);

	}

}
