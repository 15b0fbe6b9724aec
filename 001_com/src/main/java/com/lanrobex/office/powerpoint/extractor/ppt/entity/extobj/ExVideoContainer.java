package com.lanrobex.office.powerpoint.extractor.ppt.entity.extobj;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A video of a movie object ([MS-PPT] ExVideoContainer): its media settings (ExMediaAtom) and the
 * path of the video file (a CString).
 */
public class ExVideoContainer extends RecordContainer {

	public static final int TYPE = 4101;

	/** A new video with default media settings and no path. */
	public ExVideoContainer() {
		// 0x000F in the options marks this record as a container.
		setOptions((short) 0x000F);
		setType((short) TYPE);
		// A new video has only the media atom; no path record is added.
		appendChildRecord(new ExMediaAtom());
	}

	public ExVideoContainer(byte[] source, int start, int len) {
		readHeader(source, start);
		// Children are read from the len - 8 bytes that follow the header.
		m_children = Record.findChildRecords(source, start + 8, len - 8);
	}

	@Override
	public long getRecordType() {
		return TYPE;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		// Children are written in list order under the stored options and type.
		writeOut(getOptions(), getType(), m_children, out);
	}
}
