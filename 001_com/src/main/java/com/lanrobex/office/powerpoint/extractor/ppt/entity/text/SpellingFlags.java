/*
 * Keeps three spelling-state flags in one 16-bit field, readable and settable by name. Setting one
 * flag never touches the others, because every setter masks a single bit through setValue(int,
 * boolean). The raw value can also be replaced whole and is written out unchanged.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

public class SpellingFlags {

	public static final int SPELLINGERROR = 0x0001;
	public static final int SPELLINGCLEAN = 0x0002;
	public static final int SPELLINGGRAMMAR = 0x0004;

	private short m_value;

	public SpellingFlags() {
		super();
	}

	public SpellingFlags(short value) {
		super();
		this.m_value = value;
	}

	public short getValue() {
		return m_value;
	}

	public void setValue(short value) {
		this.m_value = value;
	}

	/**
	 * The int mask is combined with the short and then cast back, so only masks within 16 bits
	 * take effect; for example, 0x0005 with SPELLINGGRAMMAR and false leaves 0x0001.
	 */
	public void setValue(int bit, boolean b) {
		short value = getValue();
		if (b)
			value = (short) (value | bit);
		else
			value = (short) (value & ~bit);
		setValue(value);
	}

	
	/**
	 * Tests one bit only, so any other flags may be set at the same time.
	 */
	public boolean isError() {
		if ((m_value & SPELLINGERROR) != 0)
			return true;
		else
			return false;
	}

	public void setErrorFlag(boolean isError) {
		setValue(SPELLINGERROR, isError);
	}

	public boolean isClean() {
		if ((m_value & SPELLINGCLEAN) != 0)
			return true;
		else
			return false;
	}

	public void setCleanFlag(boolean isClean) {
		setValue(SPELLINGCLEAN, isClean);
	}

	public boolean isGrammar() {
		if ((m_value & SPELLINGGRAMMAR) != 0)
			return true;
		else
			return false;
	}

	public void setGrammarFlag(boolean isGrammar) {
		setValue(SPELLINGGRAMMAR, isGrammar);
	}

	    public void writeOut(OutputStream out) throws IOException {
			// Emits two bytes, low byte first.
			LittleEndian.putShort(this.m_value, out);
	    }
	    
}
