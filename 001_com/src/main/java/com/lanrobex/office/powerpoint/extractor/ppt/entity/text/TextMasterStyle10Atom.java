/*
 * Holds a count of style levels and one TextMasterStyle10Level per level, each wrapping a
 * TextCFException10. The type constructor stores the text type as the header instance and builds
 * default levels. The parsing constructor reads a 2-byte count, then that many variable-length
 * exceptions in sequence. writeOut buffers the record so the real length can be back-patched after
 * the levels are written.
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
 * TextMasterStyle10Atom
 * 
 */
public class TextMasterStyle10Atom extends RecordAtom implements TextType {
	public static final int TYPE = 0xFB2; // 4018
	private short m_cLevels;
	private TextMasterStyle10Level[] m_textMasterStyle10Levels;

	@Override
	public long getRecordType() {
		return TYPE;
	}

	public TextMasterStyle10Atom(int type) {
		setOptions((short) 0); // Version: 00, Instance: 0
		setType((short) TYPE);

		initMasterStyle10(type);
	}

	private void initMasterStyle10(int type) {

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
		m_textMasterStyle10Levels = new TextMasterStyle10Level[m_cLevels];
		for (int lvl = 0; lvl != m_cLevels; lvl++) {
			m_textMasterStyle10Levels[lvl] = new TextMasterStyle10Level(type, lvl);
		}
	}

	public TextMasterStyle10Atom(byte[] source, int start, int len) {
		// Get the header.
		readHeader(source, start);

		// Start pointer to the data just after the 8-byte header
		int startPointer = start + 8;

		int offset = startPointer;

		// The count decides the array size, so a negative value read here makes the allocation
		// throw NegativeArraySizeException.
		m_cLevels = LittleEndian.getShort(source, offset);
		offset += 2;

		m_textMasterStyle10Levels = new TextMasterStyle10Level[m_cLevels];

		for (int i = 0; i != m_cLevels; i++) {
			TextCFException10 textCFException10 = new TextCFException10();
			// Each exception reports its own size, so the next level's offset is the sum of all
			// earlier sizes.
			int bytesRead = textCFException10.fillFields(source, offset);
			offset += bytesRead;
			m_textMasterStyle10Levels[i] = new TextMasterStyle10Level(textCFException10);
		}
	}

	public short getCLevels() {
		return m_cLevels;
	}

	public void setCLevels(short cLevels) {
		m_cLevels = cLevels;
	}

	public TextMasterStyle10Level[] getTextMasterStyle10Levels() {
		return m_textMasterStyle10Levels;
	}

	public void setTextMasterStyle10Levels(TextMasterStyle10Level[] textMasterStyle10Levels) {
		m_textMasterStyle10Levels = textMasterStyle10Levels;
	}

	@Override
	public void writeOut(OutputStream oStream) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		LittleEndian.putShort(getOptions(), baos);
		LittleEndian.putShort(getType(), baos);
		// Write temp length
		byte[] temp = new byte[4];
		baos.write(temp);

		LittleEndian.putShort(m_cLevels, baos);
		if (m_textMasterStyle10Levels != null && m_textMasterStyle10Levels.length > 0) {
			// The loop runs by m_cLevels, not by the array length, so setCLevels and
			// setTextMasterStyle10Levels must be kept in agreement.
			for (int i = 0; i != m_cLevels; i++) {
				m_textMasterStyle10Levels[i].writeOut(baos);
			}
		}

		byte[] toWrite = baos.toByteArray();
		// Re-write actual length bytes.
		LittleEndian.putInt(toWrite, 4, toWrite.length - 8);
		// Write all bytes to the OutputStream.
		oStream.write(toWrite);
	}
}
