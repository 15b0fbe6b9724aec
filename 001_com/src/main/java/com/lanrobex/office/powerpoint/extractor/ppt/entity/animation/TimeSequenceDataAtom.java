package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Fixed 20-byte body: concurrency, next action, previous action, a reserved int and a flag word,
 * all little-endian 32-bit.
 */
public class TimeSequenceDataAtom extends RecordAtom {
	public static final int TYPE = 0xf141;

	@Override
	public long getRecordType() {
		return TYPE;
	}

	private int m_concurrency;
	private int m_nextAction;
	private int m_previousAction;
	private int m_reserved1; // must be set to 0
	private int m_flags;

	// MSOBPSQDATMASK
	public static final int fConcurrencyPropertyUsed = 0x00000001;
	public static final int fNextActionPropertyUsed = 0x00000002;
	public static final int fPreviousActionPropertyUsed = 0x00000004;

	public TimeSequenceDataAtom() {
		setOptions((short) 0);
		setType((short) TYPE);
		// Five 4-byte ints, matching the five writes in writeOut.
		setLength(4 * 5);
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
	public TimeSequenceDataAtom(byte[] source, int start, int len) {
		readHeader(source, start);
		// Skip the 8-byte header; len is ignored, so the source must hold 28 bytes from start.
		int offset = start + 8;
		m_concurrency = LittleEndian.getInt(source, offset);
		offset += 4;
		m_nextAction = LittleEndian.getInt(source, offset);
		offset += 4;
		m_previousAction = LittleEndian.getInt(source, offset);
		offset += 4;
		// Reserved value is kept as read, not forced to zero, so it round-trips unchanged.
		m_reserved1 = LittleEndian.getInt(source, offset);
		offset += 4;
		m_flags = LittleEndian.getInt(source, offset);
	}

	/**
	 * Get the concurrency behavior of the sequence.
	 * 
	 * @return
	 */
	public int getConcurrency() {
		return m_concurrency;
	}

	/**
	 * Set the concurrency behavior of the sequence.
	 * 
	 * @param concurrency
	 */
	public void setConcurrency(int concurrency) {
		m_concurrency = concurrency;
	}

	/**
	 * Get the action option of the next event when sequence is ended.
	 * 
	 * @return
	 */
	public int getNextAction() {
		return m_nextAction;
	}

	/**
	 * Set the action option of the next event when sequence is ended.
	 * 
	 * @param nextAction
	 */
	public void setNextAction(int nextAction) {
		m_nextAction = nextAction;
	}

	/**
	 * Get the action option of the next previous action of the sequence.
	 * 
	 * @return
	 */
	public int getPreviousAction() {
		return m_previousAction;
	}

	/**
	 * Set the action option of the next previous action of the sequence.
	 * 
	 * @param prevAction
	 */
	public void setPreviousAction(int prevAction) {
		m_previousAction = prevAction;
	}

	/**
	 * Reserved data must be 0.
	 * 
	 * @return
	 */
	public int getReserved1() {
		return m_reserved1;
	}

	/**
	 * Reserved data must be 0
	 * 
	 * @param reserved1
	 */
	public void setReserved1(int reserved1) {
		m_reserved1 = reserved1;
	}

	/**
	 * Get the list of enabled flags of TimeSequenceDataAtom.
	 * 
	 * @return
	 */
	public int getFlags() {
		return m_flags;
	}

	/**
	 * Set the list of enabled flags of TimeSequenceDataAtom.
	 * 
	 * @param flags
	 */
	public void setFlags(int flags) {
		m_flags = flags;
	}

	/**
	 * Get concurrency property used in this TimeSequenceDataContainer
	 * 
	 * @return
	 */
	public boolean isConcurrencyPropertyUsed() {
		return getFlag(fConcurrencyPropertyUsed);
	}

	/**
	 * Set concurrency property used in this TimeSequenceDataContainer
	 * 
	 * @param isPropertyUsed
	 */
	public void setConcurrencyPropertyUsed(boolean isPropertyUsed) {
		setFlag(fConcurrencyPropertyUsed, isPropertyUsed);
	}

	/**
	 * Get next action property used in this TimeSequenceDataContainer
	 * 
	 * @return
	 */
	public boolean isNextActionPropertyUsed() {
		return getFlag(fNextActionPropertyUsed);
	}

	/**
	 * Set next action property used in this TimeSequenceDataContainer
	 * 
	 * @param isPropertyUsed
	 */
	public void setNextActionPropertyUsed(boolean isPropertyUsed) {
		setFlag(fNextActionPropertyUsed, isPropertyUsed);
	}

	/**
	 * Get Previous action property used in this TimeSequenceDataContainer
	 * 
	 * @return
	 */
	public boolean isPreviousActionPropertyUsed() {
		return getFlag(fPreviousActionPropertyUsed);
	}

	/**
	 * Set Previous action property used in this TimeSequenceDataContainer
	 * 
	 * @param isPropertyUsed
	 */
	public void setPreviousActionPropertyUsed(boolean isPropertyUsed) {
		setFlag(fPreviousActionPropertyUsed, isPropertyUsed);
	}

	/**
	 * Get flag
	 * 
	 * @param bit
	 * @return
	 */
	public boolean getFlag(int bit) {
		// True if any bit of the given mask is set in the flag word.
		return ((getFlags() & bit) != 0);
	}

	/**
	 * Set flag
	 * 
	 * @param bit
	 * @param value
	 */
	public void setFlag(int bit, boolean value) {
		// Read-modify-write keeps the other flag bits intact; for example flags 0x3 with bit 0x2
		// cleared becomes 0x1.
		int flags = getFlags();
		if (value) {
			flags |= bit;
		} else {
			flags &= ~bit;
		}
		setFlags(flags);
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
		// Write order must match the parse order in the byte-array constructor.
		writeOutHeader(out);
		writeLittleEndian(m_concurrency, out);
		writeLittleEndian(m_nextAction, out);
		writeLittleEndian(m_previousAction, out);
		// Written as stored; a non-zero value set through setReserved1 reaches the output.
		writeLittleEndian(m_reserved1, out);
		writeLittleEndian(m_flags, out);
	}
}
