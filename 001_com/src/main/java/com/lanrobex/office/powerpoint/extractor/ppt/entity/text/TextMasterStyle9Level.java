/*
 * Holds one text master style level as a TextPFException9 and a TextCFException9 and writes them
 * out back to back. The parts come from the two-argument constructor or the setters, while the int
 * constructor creates both fresh.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import java.io.IOException;
import java.io.OutputStream;

public class TextMasterStyle9Level {

	// TextPFException9
	private TextPFException9 m_textPFException9;

	// TextCFException9
	private TextCFException9 m_textCFException9;

	// 默认初始化
	public TextMasterStyle9Level(int textTypeInt, int level) {
		// 初始化
		m_textPFException9 = new TextPFException9();
		m_textCFException9 = new TextCFException9();

		// 生成相应的节点
		switch (textTypeInt) {
		case 2:

			break;

		case 1:

			break;

		case 8:

			break;

		case 7:

			break;

		case 5:

			break;

		case 4:

			break;
		}
	}

	public TextMasterStyle9Level(TextPFException9 textPFException9, TextCFException9 textCFException9) {
		this.m_textPFException9 = textPFException9;
		this.m_textCFException9 = textCFException9;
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

	// 输出流
	public void writeOut(OutputStream out) throws IOException {
		// The paragraph part goes first and the character part straight after, with no header or
		// length added here; a null part makes this throw NullPointerException.
		m_textPFException9.writeOut(out);
		m_textCFException9.writeOut(out);
	}

}
