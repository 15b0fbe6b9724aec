/*
 * Reads and writes one paragraph run: a 4-byte count, a 2-byte indent level and a variable-length
 * TextPFException, in that order. fillFields reports how many bytes the run took, so a caller can
 * step through consecutive runs. writeOut emits the same fields in the same order.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

public class TextPFRun {

	private int m_count;

	private short m_indentLevel;

	private TextPFException m_textPFException;

	public TextPFRun() {
		m_count = 0x00000000;

		m_indentLevel = 0x0000;

		// A non-null exception is needed because writeOut calls it without a null check.
		m_textPFException = new TextPFException();
	}

	/**
	 * Parses like fillFields but does not expose the byte count, so it cannot be used to advance
	 * to a following run.
	 */
	public TextPFRun(byte[] source, int start, int len) {
		int offset = start;

		m_count = LittleEndian.getInt(source, offset);
		offset += 4;

		m_indentLevel = LittleEndian.getShort(source, offset);
		offset += 2;

		m_textPFException = new TextPFException();
		m_textPFException.fillFields(source, offset);
	}

	/**
	 * @return the number of bytes read
	 */
	public int fillFields(byte[] source, int start) {
		int bytesRead = 0;
		int offset = start;

		m_count = LittleEndian.getInt(source, offset);
		offset += 4;
		bytesRead += 4;

		m_indentLevel = LittleEndian.getShort(source, offset);
		offset += 2;
		bytesRead += 2;

		m_textPFException = new TextPFException();
		// The exception's length depends on its mask, so its own count is added: with a 4-byte
		// exception the run reports 6 + 4 = 10.
		bytesRead += m_textPFException.fillFields(source, offset);

		return bytesRead;
	}

	/**
	 * @return Returns the Count.
	 */
	public int getCount() {
		return m_count;
	}

	/**
	 * @param count
	 *            The Count to set.
	 */
	public void setCount(int count) {
		this.m_count = count;
	}

	/**
	 * @return Returns the IndentLevel.
	 */
	public short getIndentLevel() {
		return m_indentLevel;
	}

	/**
	 * @param indentLevel
	 *            The IndentLevel to set.
	 */
	public void setIndentLevel(short indentLevel) {
		this.m_indentLevel = indentLevel;
	}

	/**
	 * @return Returns the TextPFException.
	 */
	public TextPFException getTextPFException() {
		return m_textPFException;
	}

	/**
	 * @param textPFException
	 *            The TextPFException to set.
	 */
	public void setTextPFException(TextPFException textPFException) {
		this.m_textPFException = textPFException;
	}

	public void writeOut(OutputStream out) throws IOException {
		LittleEndian.putInt(m_count, out);
		LittleEndian.putShort(m_indentLevel, out);
		m_textPFException.writeOut(out);
	}

}
