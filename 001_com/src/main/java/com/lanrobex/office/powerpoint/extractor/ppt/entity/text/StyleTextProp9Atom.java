/*
 * Holds a record body of repeating triples, each made of a TextPFException9, a TextCFException9
 * and a TextSIException and grouped into a StyleTextProp9. Parsing reads whole triples after the
 * 8-byte header until the consumed bytes reach the header length. writeOut rebuilds the header
 * with a length computed from the serialized triples.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public class StyleTextProp9Atom extends RecordAtom {

	public static final int TYPE = 4012;
	public static final int STYLETEXTPROP9ATOM = 0;

	private StyleTextProp9[] m_styleTextProp9Set;

	public long getRecordType(){
		return TYPE;
	}

	public StyleTextProp9Atom() {
		setOptions((short) 0);
		setType((short) TYPE);
		m_styleTextProp9Set = new StyleTextProp9[0];
	}

	public StyleTextProp9Atom(byte[] source, int start, int len) {
		readHeader(source, start);
		int pos = 0;
		int offset = start + 8;
		ArrayList<StyleTextProp9> lst = new ArrayList<StyleTextProp9>();
		int bytesRead;
		// The length check runs once per triple; the three fillFields calls inside run back to
		// back, each advancing pos and offset by its own byte count.
		while (pos < getLength()) {
			TextPFException9 pf9 = new TextPFException9();
			bytesRead = pf9.fillFields(source, offset);
			pos += bytesRead;
			offset += bytesRead;
			TextCFException9 cf9 = new TextCFException9();
			bytesRead = cf9.fillFields(source, offset);
			pos += bytesRead;
			offset += bytesRead;
			TextSIException si9 = new TextSIException();
			bytesRead = si9.fillFields(source, offset);
			pos += bytesRead;
			offset += bytesRead;
			StyleTextProp9 stp = new StyleTextProp9(pf9, cf9, si9);
			lst.add(stp);
		}
		m_styleTextProp9Set = lst.toArray(new StyleTextProp9[lst.size()]);
	}

	public StyleTextProp9[] getStyleTextProp9Set() {
		return m_styleTextProp9Set;
	}

	public void setStyleTextProp9Set(StyleTextProp9[] styleTextProp9Set) {
		this.m_styleTextProp9Set = styleTextProp9Set;
	}

	public void writeOut(OutputStream out) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		LittleEndian.putShort(getOptions(), baos);
		LittleEndian.putShort(getType(), baos);
		byte[] sizeArray = new byte[4];
		// Placeholder for the length, patched after the body is written; for example, one 30-byte
		// triple gives a 38-byte buffer and a length of 30.
		baos.write(sizeArray);
		if (m_styleTextProp9Set != null) {
			if (m_styleTextProp9Set.length > 0) {
				for (int i = 0; i != m_styleTextProp9Set.length; i++)
					m_styleTextProp9Set[i].writeOut(baos);
			}
		}

		byte[] toWrite = baos.toByteArray();
		LittleEndian.putInt(toWrite, 4, toWrite.length - 8);
		out.write(toWrite);
	}

}
