package com.lanrobex.office.powerpoint.extractor.ppt.entity.other;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.OutlineTextProps9Container;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.StyleTextProp9Atom;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The data of a programmable binary tag ([MS-PPT] RT_BinaryTagDataBlob): the records of an
 * extension such as the PowerPoint 2000 text properties of a shape ("___PPT9").
 */
public class BinaryTagDataBlob extends RecordContainer {

	public static final int TYPE = 5003;

	public BinaryTagDataBlob() {
		// 0x000F in the options marks a container.
		setOptions((short) 0x000F);
		setType((short) TYPE);
	}

	public BinaryTagDataBlob(byte[] source, int start, int len) {
		// len is ignored; the size comes from the record's own header.
		fillFields(source, start);
	}

	/** Reads the record at start; returns the bytes it takes, header included. */
	public int fillFields(byte[] source, int start) {
		readHeader(source, start);
		// Children span the header's declared length, not the len passed to the constructor.
		m_children = Record.findChildRecords(source, start + 8, getLength());
		// For example, a 120-byte body returns 8 + 120 = 128.
		return 8 + getLength();
	}

	/** The first StyleTextProp9Atom among the children, null if none. */
	public StyleTextProp9Atom getStyleTextProp9Atom() {
		for (Record child : m_children) {
			if (child instanceof StyleTextProp9Atom) {
				return (StyleTextProp9Atom) child;
			}
		}
		return null;
	}

	/** The first OutlineTextProps9Container among the children, null if none. */
	public OutlineTextProps9Container getOutlineTextProps9Container() {
		for (Record child : m_children) {
			if (child instanceof OutlineTextProps9Container) {
				return (OutlineTextProps9Container) child;
			}
		}
		return null;
	}

	@Override
	public long getRecordType() {
		return TYPE;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		writeOut(getOptions(), getType(), m_children, out);
	}
}
