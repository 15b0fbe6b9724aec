/*
 * Wraps one TextCFException10 as a single style level, which writeOut serializes as the level's
 * entire content. One constructor builds a level from a text type and level index; the other
 * adopts an exception already parsed from a record.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import java.io.IOException;
import java.io.OutputStream;

/**
 * 
 * TextMasterStyle10Level
 * 
 */
public class TextMasterStyle10Level {
	private TextCFException10 m_textCFException10;

	public TextMasterStyle10Level(int type, int lvl) {
		// The exception is created before the type and level switch runs, so every level built
		// this way starts from a fresh default TextCFException10, whatever values are passed.
		m_textCFException10 = new TextCFException10();
		switch (type) {
		case 1:
			switch (lvl) {
			case 0:

				break;
			case 1:

				break;
			case 2:

				break;
			case 3:

				break;
			case 4:

				break;
			default:
				break;
			}
			break;
		case 2:
			switch (lvl) {
			case 0:

				break;
			case 1:

				break;
			case 2:

				break;
			case 3:

				break;
			case 4:

				break;
			default:
				break;
			}
			break;
		case 4:
			switch (lvl) {
			case 0:

				break;
			case 1:

				break;
			case 2:

				break;
			case 3:

				break;
			case 4:

				break;
			default:
				break;
			}
			break;
		case 5:
			switch (lvl) {
			case 0:

				break;
			case 1:

				break;
			case 2:

				break;
			case 3:

				break;
			case 4:

				break;
			default:
				break;
			}
			break;
		case 7:
			switch (lvl) {
			case 0:

				break;
			case 1:

				break;
			case 2:

				break;
			case 3:

				break;
			case 4:

				break;
			default:
				break;
			}
			break;
		case 8:
			switch (lvl) {
			case 0:

				break;
			case 1:

				break;
			case 2:

				break;
			case 3:

				break;
			case 4:

				break;
			default:
				break;
			}

			break;
		default:
			break;
		}
	}

	public TextMasterStyle10Level(TextCFException10 textCFException10) {
		// The given instance is stored as is, so later changes to it show up in this level's
		// output.
		m_textCFException10 = textCFException10;
	}

	public TextCFException10 getTextCFException10() {
		return m_textCFException10;
	}

	public void setTextCFException10(TextCFException10 textCFException10) {
		m_textCFException10 = textCFException10;
	}

	public void writeOut(OutputStream oStream) throws IOException {
		m_textCFException10.writeOut(oStream);
	}
}
