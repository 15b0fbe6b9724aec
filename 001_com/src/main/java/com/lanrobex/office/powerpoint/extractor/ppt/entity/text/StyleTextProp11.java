/*
 * Wraps a single TextSIException as one entry of a StyleTextProp11Atom, and writeOut delegates to
 * it; a null exception makes writeOut throw NullPointerException.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import java.io.IOException;
import java.io.OutputStream;

public class StyleTextProp11 {

	private TextSIException m_textSIException;

	public StyleTextProp11(TextSIException textSIException) {
		super();
		m_textSIException = textSIException;
	}

	public TextSIException getTextSIException() {
		return m_textSIException;
	}

	public void setTextSIException(TextSIException textSIException) {
		this.m_textSIException = textSIException;
	}

	public void writeOut(OutputStream out) throws IOException {

		m_textSIException.writeOut(out);
	}

}
