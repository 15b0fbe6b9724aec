/*
 * Holds a record whose body is a list of TextPFRun entries followed by a list of TextCFRun
 * entries. Parsing only copies the raw body into m_runData, and the run arrays stay unset until
 * setParentTextSize splits that data by the length of the styled text. After editing the arrays,
 * updateRunData must rebuild m_runData, because writeOut serializes m_runData alone and takes the
 * length field from it.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public class StyleTextPropAtom extends RecordAtom {

	public static final int TYPE = 4001;
	public static final int STYLETEXTPROPATOM = 0;

	private TextPFRun[] m_textPFRuns; // Array of TextPFRun
	private TextCFRun[] m_textCFRuns; // Array of TextCFRun
	private byte[] m_runData;

	public long getRecordType(){
		return TYPE;
	}

	public StyleTextPropAtom() {
		setOptions((short) 0);
		setType((short) TYPE);
		m_runData = new byte[0];
		m_textPFRuns = new TextPFRun[0];
		m_textCFRuns = new TextCFRun[0];
	}

	public StyleTextPropAtom(byte[] source, int start, int len) {
		readHeader(source, start);

		m_runData = new byte[getLength()];
		System.arraycopy(source, start + 8, m_runData, 0, m_runData.length);

	}

	/**
	 * Reads TextPFRun entries from the start of m_runData until their counts cover size characters
	 * or the data runs out, then reads TextCFRun entries the same way. When a run brings the total
	 * exactly to size while data remains, the limit grows by one, so one more run is read. With
	 * size 10 and PF counts 4, 6, 1, the second run reaches 10, the limit becomes 11, and the
	 * third run ends the PF list at 11.
	 */
	public void setParentTextSize(int size) {
		int offset = 0;
		int pos = 0;
		int textHandled = 0;
		int bytesRead = 0;
		int prsize = size;
		ArrayList<TextPFRun> pfList = new ArrayList<TextPFRun>();
		while (pos < m_runData.length && textHandled < prsize) {
			TextPFRun pfRun = new TextPFRun();
			bytesRead = pfRun.fillFields(m_runData, offset);
			offset += bytesRead;
			pos += bytesRead;
			textHandled += pfRun.getCount();
			pfList.add(pfRun);
			if (pos < m_runData.length && textHandled == size)
				prsize++;
		}

		if (m_runData.length > 0) {
		}

		m_textPFRuns = pfList.toArray(new TextPFRun[pfList.size()]);

		ArrayList<TextCFRun> cfList = new ArrayList<TextCFRun>();
		int chsize = size;
		// The CF loop starts at the offset where the PF loop stopped, so PF data must come before
		// CF data in m_runData.
		textHandled = 0;
		while (pos < m_runData.length && textHandled < chsize) {
			TextCFRun cfRun = new TextCFRun();
			bytesRead = cfRun.fillFields(m_runData, offset);
			offset += bytesRead;
			pos += bytesRead;
			textHandled += cfRun.getCount();
			cfList.add(cfRun);
			if (pos < m_runData.length && textHandled == size)
				chsize++;
		}

		if (m_runData.length > 0) {
		}
		m_textCFRuns = cfList.toArray(new TextCFRun[cfList.size()]);

	}

	public void updateRunData() throws IOException {
		// When both arrays are empty or unset, m_runData is left exactly as parsed.
		if ((m_textPFRuns == null || m_textPFRuns.length <= 0)
				&& (m_textCFRuns == null || m_textCFRuns.length <= 0))
			return;

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		if (m_textPFRuns != null) {
			if (m_textPFRuns.length > 0) {
				for (int i = 0; i != m_textPFRuns.length; i++)
					m_textPFRuns[i].writeOut(baos);
			}
		}
		if (m_textCFRuns != null) {
			if (m_textCFRuns.length > 0) {
				for (int i = 0; i != m_textCFRuns.length; i++)
					m_textCFRuns[i].writeOut(baos);
			}
		}
		m_runData = baos.toByteArray();
	}

	public TextPFRun[] getTextPFRuns() {
		return m_textPFRuns;
	}

	public void setTextPFRuns(TextPFRun[] textPFRuns) {
		this.m_textPFRuns = textPFRuns;
	}

	public TextCFRun[] getTextCFRuns() {
		return m_textCFRuns;
	}

	public void setTextCFRuns(TextCFRun[] textCFRuns) {
		this.m_textCFRuns = textCFRuns;
	}

	public byte[] getRunData() {
		return m_runData;
	}

	public void setRunData(byte[] runData) {
		this.m_runData = runData;
	}

	public void writeOut(OutputStream out) throws IOException {
		LittleEndian.putShort(getOptions(), out);
		LittleEndian.putShort(getType(), out);
		LittleEndian.putInt(m_runData.length, out);
		out.write(m_runData);
	}

}
