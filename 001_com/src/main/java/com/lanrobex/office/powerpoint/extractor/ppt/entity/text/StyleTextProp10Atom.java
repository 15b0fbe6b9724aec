/*
 * Holds a record body that is a back-to-back sequence of TextCFException10 entries. The parsing
 * constructor reads entries from just past the 8-byte header until the bytes consumed reach the
 * header's length. writeOut rebuilds the record in a buffer so the length field comes from the
 * entries actually serialized, not from getLength.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public class StyleTextProp10Atom extends RecordAtom {

	public static final int TYPE = 4017;
	public static final int STYLETEXTPROP10ATOM = 0;

	private TextCFException10[] m_textCFException10Set;

	public long getRecordType(){
		return TYPE;
	}

	public StyleTextProp10Atom() {
		setOptions((short) 0);
		setType((short) TYPE);
		m_textCFException10Set = new TextCFException10[0];
	}

	public StyleTextProp10Atom(byte[] source, int start, int len) {
		readHeader(source, start);
		int pos = 0;
		int offset = start + 8;
		ArrayList<TextCFException10> lst = new ArrayList<TextCFException10>();
		int bytesRead;
		// Each fillFields call returns the bytes it consumed, which advance both the absolute
		// offset and the body position; with a header length of 0 the set stays empty.
		while (pos < getLength()) {
			TextCFException10 cf = new TextCFException10();
			bytesRead = cf.fillFields(source, offset);
			offset += bytesRead;
			pos += bytesRead;
			lst.add(cf);

		}
		m_textCFException10Set = lst.toArray(new TextCFException10[lst.size()]);
	}

	public TextCFException10[] getTextCFException10Set() {
		return m_textCFException10Set;
	}

	public void setTextCFException10Set(
			TextCFException10[] textCFException10Set) {
		this.m_textCFException10Set = textCFException10Set;
	}

	public void writeOut(OutputStream out) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		LittleEndian.putShort(getOptions(), baos);
		LittleEndian.putShort(getType(), baos);
		// Four zero bytes reserve the length slot until the body size is known.
		byte[] sizeArray = new byte[4];
		baos.write(sizeArray);
		if (m_textCFException10Set != null) {
			if (m_textCFException10Set.length > 0) {
				for (int i = 0; i != m_textCFException10Set.length; i++)
					m_textCFException10Set[i].writeOut(baos);
			}
		}

		byte[] toWrite = baos.toByteArray();
		// Patches bytes 4 to 7 with the body size, which is the total minus the 8 header bytes;
		// for example, two 6-byte entries give a 20-byte buffer and a length of 12.
		LittleEndian.putInt(toWrite, 4, toWrite.length - 8);
		out.write(toWrite);
	}

}
