/*
 * Records the text range covered by an interactive action, with the header's instance choosing
 * between a mouse-click (0) and a mouse-over (1) variant. The body is two little-endian ints, the
 * begin and end positions, directly after the 8-byte header, and writeOut writes the header and
 * these two ints. The interactive-type string is derived from the instance and is not written
 * itself.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * 
 * TextInteractiveInfoAtom
 * 
 */
public class TextInteractiveInfoAtom extends RecordAtom {
	public static final int MOUSECLICKTEXTINTERACTIVEINFOATOM = 0x00000000;
	public static final int MOUSEOVERTEXTINTERACTIVEINFOATOM = 0x00000001;
	public static final int TYPE = 0xFDF;
	private int m_beginTextPosition; // start text position
	private int m_endTextPosition; // end text position
	private String m_interactiveType; // "MouseClick" or "MouseOver"

	@Override
	public long getRecordType() {
		return TYPE;
	}

	public TextInteractiveInfoAtom(int instance) {
		// Any instance other than 0 or 1 skips the whole block, so options, type, length and the
		// type string keep their defaults.
		if (instance == MOUSECLICKTEXTINTERACTIVEINFOATOM || MOUSEOVERTEXTINTERACTIVEINFOATOM == instance) {
			setOptions((short) 0); // Version: 00, Instance: 0
			setInstance(instance);
			setType((short) TYPE);
			// Length 8 covers the two 4-byte positions.
			setLength(8);
			if (instance == MOUSECLICKTEXTINTERACTIVEINFOATOM) {
				m_interactiveType = "MouseClick";
			} else if (MOUSEOVERTEXTINTERACTIVEINFOATOM == instance) {
				m_interactiveType = "MouseOver";
			}

		}
	}

	public TextInteractiveInfoAtom(byte[] source, int start, int len) {
		// Get the header.
		readHeader(source, start);

		// A parsed instance other than 0 or 1 leaves the type string null.
		if (getInstance() == MOUSECLICKTEXTINTERACTIVEINFOATOM) {
			m_interactiveType = "MouseClick";
		} else if (MOUSEOVERTEXTINTERACTIVEINFOATOM == getInstance()) {
			m_interactiveType = "MouseOver";
		}

		// Begin is read at start+8 and end at start+12; e.g. with start 100 they come from bytes
		// 108 to 111 and 112 to 115.
		m_beginTextPosition = LittleEndian.getInt(source, start + 0 + 8);
		m_endTextPosition = LittleEndian.getInt(source, start + 4 + 8);

	}

	public int getBeginTextPosition() {
		return m_beginTextPosition;
	}

	public void setBeginTextPosition(int beginTextPosition) {
		this.m_beginTextPosition = beginTextPosition;
	}

	public int getEndTextPosition() {
		return m_endTextPosition;
	}

	public void setEndTextPosition(int endTextPosition) {
		this.m_endTextPosition = endTextPosition;
	}

	public String getInteractiveType() {
		return m_interactiveType;
	}

	public void setInteractiveType(String interactiveType) {
		this.m_interactiveType = interactiveType;
	}

	@Override
	public void writeOut(OutputStream oStream) throws IOException {
		writeOutHeader(oStream);

		writeLittleEndian(m_beginTextPosition, oStream);
		writeLittleEndian(m_endTextPosition, oStream);
	}
}
