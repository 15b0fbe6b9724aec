/*
 * Groups a TextPFException9, a TextCFException9 and a TextSIException into one entry of a
 * StyleTextProp9Atom, kept in that order for serialization.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import java.io.IOException;
import java.io.OutputStream;

public class StyleTextProp9 {

	private TextPFException9 m_textPFException9;
	private TextCFException9 m_textCFException9;
	private TextSIException m_textSIException;

	public StyleTextProp9(TextPFException9 textPFException9,
			TextCFException9 textCFException9, TextSIException textSIException) {
		super();
		m_textPFException9 = textPFException9;
		m_textCFException9 = textCFException9;
		m_textSIException = textSIException;
	}

	public TextPFException9 getTextPFException9() {
		return m_textPFException9;
	}

	public void setTextPFException9(TextPFException9 textPFException9) {
		this.m_textPFException9 = textPFException9;
	}

	public TextCFException9 getTextCFException9() {
		return m_textCFException9;
	}

	public void setTextCFException9(TextCFException9 textCFException9) {
		this.m_textCFException9 = textCFException9;
	}

	public TextSIException getTextSIException() {
		return m_textSIException;
	}

	public void setTextSIException(TextSIException textSIException) {
		this.m_textSIException = textSIException;
	}

	/**
	 * Writes the three parts in the order StyleTextProp9Atom parses them, PF9 then CF9 then SI, so
	 * reordering either side breaks reading back what was written; any null part makes this throw
	 * NullPointerException.
	 */
	public void writeOut(OutputStream out) throws IOException {
		m_textPFException9.writeOut(out);
		m_textCFException9.writeOut(out);
		m_textSIException.writeOut(out);
	}

}
