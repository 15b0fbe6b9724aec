/*
 * Holds one character-format run: a 4-byte little-endian count followed by a TextCFException.
 * fillFields and the three-argument constructor parse the same layout, but only fillFields returns
 * the bytes consumed (4 plus what the exception read), so a caller walking a list of runs can
 * advance its offset. writeOut emits the fields in the same order.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * TextCFRun
 */
public class TextCFRun {
	private int				m_count;
	private TextCFException	m_textCFException;

	public TextCFRun() {
		// default values
		m_count = 0;
		m_textCFException = new TextCFException();
	}

	public TextCFRun(byte[] source, int start, int len) {
		int offset = start;

		m_count = LittleEndian.getInt(source, offset);
		offset += 4;

		m_textCFException = new TextCFException();
		m_textCFException.fillFields(source, offset);
	}

	public int fillFields(byte[] source, int start) {
		int bytesRead = 0;

		int offset = start;

		m_count = LittleEndian.getInt(source, offset);
		offset += 4;
		bytesRead += 4;

		m_textCFException = new TextCFException();
		// The exception decides its own size, so the total is only known after it has read.
		bytesRead += m_textCFException.fillFields(source, offset);

		return bytesRead;
	}

	public int getCount() {
		return m_count;
	}

	public void setCount(int count) {
		m_count = count;
	}

	public TextCFException getTextCFException() {
		return m_textCFException;
	}

	public void setTextCFException(TextCFException textCFException) {
		m_textCFException = textCFException;
	}

	public void writeOut(OutputStream oStream) throws IOException {
		// count
		LittleEndian.putInt(m_count, oStream);
		// cflvl
		m_textCFException.writeOut(oStream);
	}
}
