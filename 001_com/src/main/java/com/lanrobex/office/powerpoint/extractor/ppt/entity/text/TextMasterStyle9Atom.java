/*
 * Holds a count of style levels and one TextMasterStyle9Level per level, where each level on disk
 * is a TextPFException9 followed by a TextCFException9. The type constructor records the text type
 * as the header instance and builds that type's default levels. The parsing constructor and
 * fillFields read the same layout, but fillFields also returns the total bytes consumed, header
 * included, so a caller can continue past this record. writeOut buffers the record and
 * back-patches the length once the levels are written.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.constant.TextType;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 
 * TextMasterStyle9Atom
 * 
 */
public class TextMasterStyle9Atom extends RecordAtom implements TextType {
	public static final int TYPE = 0xFAD; // 4013
	private short m_cLevels;
	private TextMasterStyle9Level[] m_textMasterStyle9Levels;

	@Override
	public long getRecordType() {
		return TYPE;
	}

	public TextMasterStyle9Atom(int type) {
		setOptions((short) 0); // Version: 00, Instance: 0
		setType((short) TYPE);

		initMasterStyle9(type);
	}

	private void initMasterStyle9(int type) {
		setInstance(type);
		// number of levels per text type
		switch (type) {
		case 0:
			m_cLevels = 1;
			break;
		case 1:
			m_cLevels = 5;
			break;
		case 2:
			m_cLevels = 5;
			break;
		case 4:
			m_cLevels = 5;
			break;
		case 5:
			m_cLevels = 5;
			break;
		case 6:
			m_cLevels = 1;
			break;
		case 7:
			m_cLevels = 5;
			break;
		case 8:
			m_cLevels = 5;
			break;
		default:
			break;
		}

		m_textMasterStyle9Levels = new TextMasterStyle9Level[m_cLevels];

		for (int lvl = 0; lvl != m_cLevels; lvl++) {
			m_textMasterStyle9Levels[lvl] = new TextMasterStyle9Level(type, lvl);
		}
	}

	public int fillFields(byte[] source, int start) {
		int bytesLen = 0;
		// Get the header.
		readHeader(source, start);
		// The 8 header bytes count toward the returned total, so the result is the full record
		// size as read. For example, a count of 1 with a 6-byte paragraph part and a 4-byte
		// character part returns 8 + 2 + 6 + 4 = 20.
		bytesLen += 8;

		// Start pointer to the data just after the 8-byte header
		int startPointer = start + 8;

		int offset = startPointer;

		m_cLevels = LittleEndian.getShort(source, offset);
		offset += 2;
		bytesLen += 2;

		m_textMasterStyle9Levels = new TextMasterStyle9Level[m_cLevels];
		for (int i = 0; i != m_cLevels; i++) {

			// Within each level the paragraph part comes before the character part, and each
			// part's returned size advances the offset for the next.
			TextPFException9 textPFException9 = new TextPFException9();
			int bytesRead = textPFException9.fillFields(source, offset);
			offset += bytesRead;
			bytesLen += bytesRead;

			TextCFException9 textCFException9 = new TextCFException9();
			bytesRead = textCFException9.fillFields(source, offset);
			offset += bytesRead;
			bytesLen += bytesRead;

			m_textMasterStyle9Levels[i] = new TextMasterStyle9Level(textPFException9, textCFException9);
		}
		return bytesLen;
	}

	public TextMasterStyle9Atom(byte[] source, int start, int len) {
		// Get the header.
		readHeader(source, start);

		// Start pointer to the data just after the 8-byte header
		int startPointer = start + 8;

		int offset = startPointer;

		m_cLevels = LittleEndian.getShort(source, offset);
		offset += 2;

		m_textMasterStyle9Levels = new TextMasterStyle9Level[m_cLevels];
		for (int i = 0; i != m_cLevels; i++) {

			TextPFException9 textPFException9 = new TextPFException9();
			int bytesRead = textPFException9.fillFields(source, offset);
			offset += bytesRead;

			TextCFException9 textCFException9 = new TextCFException9();
			bytesRead = textCFException9.fillFields(source, offset);
			offset += bytesRead;

			m_textMasterStyle9Levels[i] = new TextMasterStyle9Level(textPFException9, textCFException9);
		}
	}

	public short getCLevels() {
		return m_cLevels;
	}

	public void setCLevels(short cLevels) {
		m_cLevels = cLevels;
	}

	public TextMasterStyle9Level[] getTextMasterStyle9Levels() {
		return m_textMasterStyle9Levels;
	}

	public void setTextMasterStyle9Levels(TextMasterStyle9Level[] textMasterStyle9Levels) {
		m_textMasterStyle9Levels = textMasterStyle9Levels;
	}

	@Override
	public void writeOut(OutputStream oStream) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		LittleEndian.putShort(getOptions(), baos);
		LittleEndian.putShort(getType(), baos);
		// Write temp length
		byte[] temp = new byte[4];
		baos.write(temp);

		LittleEndian.putShort(this.m_cLevels, baos);
		if (this.m_textMasterStyle9Levels != null && this.m_textMasterStyle9Levels.length > 0) {
			// The loop runs by m_cLevels rather than by the array length, so the count must not be
			// set larger than the levels array.
			for (int i = 0; i != this.m_cLevels; i++) {
				m_textMasterStyle9Levels[i].writeOut(baos);
			}
		}

		byte[] toWrite = baos.toByteArray();
		// Re-write actual length bytes.
		LittleEndian.putInt(toWrite, 4, toWrite.length - 8);
		// Write all bytes to the OutputStream.
		oStream.write(toWrite);
	}
}
