/*
 * Wraps a 4-byte record body that is a single int bit mask, decoded from the bytes after the
 * 8-byte header and written back unchanged by writeOut. Each named constant is a distinct power of
 * two from 1 to 1024, covering bits 0 through 10. Every is/set pair maps one constant onto getFlag
 * or setFlag. Bits above 1024 are kept in the mask but have no accessor.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.document;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

public class PresAdvisorFlags9Atom extends RecordAtom {

	public static final int PRESADVISORFLAGS9ATOM = 0;
	public static final int TYPE = 6010;


	/**
	 * The flag values must stay distinct powers of two, or one setter would change another rule's
	 * state. For example, a mask of 5 has fDisableCaseStyleTitleRule and
	 * fDisableEndPunctuationTitleRule set.
	 */
	public static final int fDisableCaseStyleTitleRule = 1;
	public static final int fDisableCaseStyleBodyRule = 2;
	public static final int fDisableEndPunctuationTitleRule = 4;
	public static final int fDisableEndPunctuationBodyRule = 8;
	public static final int fDisableTooManyBulletsRule = 16;
	public static final int fDisableFontSizeTitleRule = 32;
	public static final int fDisableFontSizeBodyRule = 64;
	public static final int fDisableNumberOfLinesTitleRule = 128;
	public static final int fDisableNumberOfLinesBodyRule = 256;
	public static final int fDisableTooManyFontsRule = 512;
	public static final int fDisablePrintTip = 1024;
	
	private int m_masks;
	
	public long getRecordType() {
		return TYPE;
	}
	
	public PresAdvisorFlags9Atom() {
		setOptions((short) 0);
		setType((short) TYPE);
		// Length 4 covers only the int mask; a new instance starts with every rule enabled, since
		// the mask is 0.
		setLength(4);
	}
	
	public PresAdvisorFlags9Atom (byte[] source, int start, int len) {
		readHeader(source, start);
		m_masks = LittleEndian.getInt(source, start + 8);
	}
	
	/**
	 * Raw access bypasses the named flags; setMasks replaces every bit at once.
	 */
	public int getMasks() {
		return m_masks;
	}
	public void setMasks(int n) {
		m_masks = n;
	}
	public boolean isDisableCaseStyleTitleRule() {
		return getFlag(fDisableCaseStyleTitleRule);
	}
	public void setDisableCaseStyleTitleRule(boolean b) {
		setFlag(fDisableCaseStyleTitleRule, b);
	}
	public boolean isDisableCaseStyleBodyRule() {
		return getFlag(fDisableCaseStyleBodyRule);
	}
	public void setDisableCaseStyleBodyRule(boolean b) {
		setFlag(fDisableCaseStyleBodyRule, b);
	}
	public boolean isDisableEndPunctuationTitleRule() {
		return getFlag(fDisableEndPunctuationTitleRule);
	}
	public void setDisableEndPunctuationTitleRule(boolean b) {
		setFlag(fDisableEndPunctuationTitleRule, b);
	}
	public boolean isDisableEndPunctuationBodyRule() {
		return getFlag(fDisableEndPunctuationBodyRule);
	}
	public void setDisableEndPunctuationBodyRule(boolean b) {
		setFlag(fDisableEndPunctuationBodyRule, b);
	}
	public boolean isDisableTooManyBulletsRule() {
		return getFlag(fDisableTooManyBulletsRule);
	}
	public void setDisableTooManyBulletsRule(boolean b) {
		setFlag(fDisableTooManyBulletsRule, b);
	}
	public boolean isDisableFontSizeTitleRule() {
		return getFlag(fDisableFontSizeTitleRule);
	}
	public void setDisableFontSizeTitleRule(boolean b) {
		setFlag(fDisableFontSizeTitleRule, b);
	}
	public boolean isDisableFontSizeBodyRule() {
		return getFlag(fDisableFontSizeBodyRule);
	}
	public void setDisableFontSizeBodyRule(boolean b) {
		setFlag(fDisableFontSizeBodyRule, b);
	}
	public boolean isDisableNumberOfLinesTitleRule() {
		return getFlag(fDisableNumberOfLinesTitleRule);
	}
	public void setDisableNumberOfLinesTitleRule(boolean b) {
		setFlag(fDisableNumberOfLinesTitleRule, b);
	}
	public boolean isDisableNumberOfLinesBodyRule() {
		return getFlag(fDisableNumberOfLinesBodyRule);
	}
	public void setDisableNumberOfLinesBodyRule(boolean b) {
		setFlag(fDisableNumberOfLinesBodyRule, b);
	}
	public boolean isDisableTooManyFontsRule() {
		return getFlag(fDisableTooManyFontsRule);
	}
	public void setDisableTooManyFontsRule(boolean b) {
		setFlag(fDisableTooManyFontsRule, b);
	}
	public boolean isDisablePrintTip() {
		return getFlag(fDisablePrintTip);
	}
	public void setDisablePrintTip(boolean b) {
		setFlag(fDisablePrintTip, b);
	}
	 
	public boolean getFlag(int flag) {
		return (getMasks() & flag) != 0;
	}
	/**
	 * Read-modify-write of the whole mask: OR sets the bit and AND with the complement clears it,
	 * so other flags are untouched. For example, a mask of 6 with setFlag(2, false) becomes 4.
	 */
	public void setFlag(int flag, boolean value){
		int n = getMasks();
		if (value) {
			n |= flag;
		} else {
			n &= ~flag;
		}
		setMasks(n);
	}
	
	@Override
	public void writeOut(OutputStream out) throws IOException {
		writeOutHeader(out);
		// Writes only the mask after the header, matching the length of 4 set by the default
		// constructor.
		writeLittleEndian(m_masks, out);
	}

}
