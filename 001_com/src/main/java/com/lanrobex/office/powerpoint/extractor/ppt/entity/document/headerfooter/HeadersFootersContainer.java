package com.lanrobex.office.powerpoint.extractor.ppt.entity.document.headerfooter;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.UnknownRecord;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The headers and footers of slides or notes ([MS-PPT] SlideHeadersFootersContainer,
 * NotesHeadersFootersContainer, PerSlideHeadersFootersContainer): a HeadersFootersAtom with the
 * flags of what is shown, then the user date, header and footer texts.
 */
public class HeadersFootersContainer extends RecordContainer {

	public static final int TYPE = 4057;

	/** The record type of the HeadersFootersAtom. */
	private static final int HEADERS_FOOTERS_ATOM = 4058;

	/**
	 * Bits of the flags field of the HeadersFootersAtom.
	 */
	private static final int FLAG_HAS_DATE = 0x0001;
	private static final int FLAG_HAS_SLIDE_NUMBER = 0x0008;
	private static final int FLAG_HAS_FOOTER = 0x0020;

	private int m_flags;

	public HeadersFootersContainer(byte[] source, int start, int len) {
		readHeader(source, start);
		m_children = Record.findChildRecords(source, start + 8, len - 8);
		for (Record child : m_children) {
			// Compares the type as an unsigned 16-bit value. Only an atom left as an UnknownRecord
			// is read.
			if ((child.getType() & 0xFFFF) == HEADERS_FOOTERS_ATOM && child instanceof UnknownRecord) {
				byte[] data = ((UnknownRecord) child).getRemainData();
				// The flags are the second 2-byte field. A body shorter than 4 bytes leaves every
				// flag clear.
				if (data.length >= 4) {
					m_flags = LittleEndian.getUShort(data, 2);
				}
				// Only the first matching atom is read.
				break;
			}
		}
	}

	public boolean hasDate() {
		return (m_flags & FLAG_HAS_DATE) != 0;
	}

	public boolean hasSlideNumber() {
		return (m_flags & FLAG_HAS_SLIDE_NUMBER) != 0;
	}

	public boolean hasFooter() {
		return (m_flags & FLAG_HAS_FOOTER) != 0;
	}

	@Override
	public long getRecordType() {
		return TYPE;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		// m_flags is only derived on reading. The output comes from the children as they stand.
		writeOut(getOptions(), getType(), m_children, out);
	}
}
