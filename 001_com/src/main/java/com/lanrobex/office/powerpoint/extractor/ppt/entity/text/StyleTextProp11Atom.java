/*
 * Holds a record body made of consecutive TextSIException entries, each wrapped in a
 * StyleTextProp11. Parsing reads entries after the 8-byte header until the consumed byte count
 * reaches the header length. writeOut buffers the header with a placeholder length, writes each
 * wrapped entry, then fills in the real body length.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public class StyleTextProp11Atom extends RecordAtom {

	

	public static final int TYPE = 4022;
	public static final int STYLETEXTPROP11ATOM = 0;
	private StyleTextProp11[] m_styleTextProp11Set;

	public long getRecordType(){
		return TYPE;
	}

	public StyleTextProp11Atom() {
		setOptions((short) 0);
		setType((short) TYPE);
		m_styleTextProp11Set = new StyleTextProp11[0];
	}

	public StyleTextProp11Atom(byte[] source, int start, int len) {
		readHeader(source, start);
		int pos = 0;
		int offset = start + 8;
		ArrayList<StyleTextProp11> lst = new ArrayList<StyleTextProp11>();
		int bytesRead;
		// pos counts body bytes and offset tracks the absolute position in source; both move by
		// the count fillFields reports, and the loop stops once pos reaches or passes getLength.
		while (pos < getLength()) {
			TextSIException si = new TextSIException();
			bytesRead = si.fillFields(source, offset);
			pos += bytesRead;
			offset += bytesRead;
			StyleTextProp11 tp = new StyleTextProp11(si);
			lst.add(tp);
		}
		m_styleTextProp11Set = lst
				.toArray(new StyleTextProp11[lst.size()]);
	}

	public StyleTextProp11[] getStyleTextProp11Set() {
		return m_styleTextProp11Set;
	}

	public void setStyleTextProp11Set(StyleTextProp11[] styleTextProp11Set) {
		this.m_styleTextProp11Set = styleTextProp11Set;
	}

	public void writeOut(OutputStream out) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		LittleEndian.putShort(getOptions(), baos);
		LittleEndian.putShort(getType(), baos);
		byte[] sizeArray = new byte[4];
		baos.write(sizeArray);
		if (m_styleTextProp11Set != null) {
			if (m_styleTextProp11Set.length > 0) {
				for (int i = 0; i != m_styleTextProp11Set.length; i++)
					m_styleTextProp11Set[i].writeOut(baos);
			}
		}

		byte[] toWrite = baos.toByteArray();
		// The length field at bytes 4 to 7 becomes the buffer size minus 8, so it reflects the
		// entries written rather than getLength.
		LittleEndian.putInt(toWrite, 4, toWrite.length - 8);
		out.write(toWrite);
	}

}
