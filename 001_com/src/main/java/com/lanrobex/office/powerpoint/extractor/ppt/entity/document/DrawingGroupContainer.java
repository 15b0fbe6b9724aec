package com.lanrobex.office.powerpoint.extractor.ppt.entity.document;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.drawing.oliveart.record.OliveArtContainer;
import com.lanrobex.office.drawing.oliveart.record.OliveArtRecord;
import com.lanrobex.office.drawing.oliveart.record.OliveArtRecordFactory;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.drawing.OliveArtRecordFactoryPPT;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The drawing group of the document ([MS-PPT] DrawingGroupContainer): the Office Art drawing group
 * container (OfficeArtDggContainer, 0xF000) with the pictures of the document (its blip store).
 * Its body is Office Art records, not PowerPoint records, so it has no PowerPoint children.
 */
public class DrawingGroupContainer extends RecordAtom {

	public static final int TYPE = 1035;

	private OliveArtContainer m_dggContainer;

	public DrawingGroupContainer(byte[] source, int start, int len) {
		readHeader(source, start);
		// Clamps the end to the bytes actually in source, so a declared length past the array end
		// is not read beyond it.
		int end = start + Math.min(len, source.length - start);
		int pos = start + 8;
		OliveArtRecordFactory factory = new OliveArtRecordFactoryPPT();
		// A record needs its full 8-byte header before its size can be read.
		while (pos + 8 <= end) {
			int size = LittleEndian.getInt(source, pos + 4) + 8;
			// A size under 8 means the 4-byte length overflowed when 8 was added, e.g. 0x7FFFFFFC
			// + 8 turns negative. Either way the loop stops and keeps the records already read.
			if (size < 8 || pos + size > end) {
				break;
			}
			OliveArtRecord r = factory.createRecord(source, pos);
			r.fillFields(source, pos, factory);
			// Only the first container is kept. Other records are parsed but dropped, and writeOut
			// writes only this one.
			if (m_dggContainer == null && r instanceof OliveArtContainer) {
				m_dggContainer = (OliveArtContainer) r;
			}
			pos += size;
		}
	}

	/** The drawing group container, null if the record holds none. */
	public OliveArtContainer getDggContainer() {
		return m_dggContainer;
	}

	@Override
	public boolean isAnAtom() {
		return false;
	}

	@Override
	public long getRecordType() {
		return TYPE;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		// With no container the record is written with an empty body of length 0.
		byte[] body = m_dggContainer != null ? m_dggContainer.serialize() : new byte[0];
		setLength(body.length);
		writeOutHeader(out);
		out.write(body);
	}
}
