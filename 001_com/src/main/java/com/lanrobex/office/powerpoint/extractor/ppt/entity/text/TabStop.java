package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.constant.TextTabType;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * TabStop structure specifies that information necessary to define the alignment, position, and padding of a tab. 
 * 
 */
public class TabStop implements TextTabType {
	private short m_position; // A 2-byte signed integer that specifies the horizontal distance of the tab from the left indent12 id rwStyle (section 2.3.3.1) for the first line of the paragraph, in master coordinates (section 2.2.3). 
	private short m_type; // A 2-byte, unsigned integer that specifies the alignment of the tab as defined by a member of the TextTabType enumeration (section 2.13.27). 

	/**
	 * Leaves position and type at 0.
	 */
	public TabStop() {
		super();
	}

	/**
	 * Stores both values as given. No range check is made on type, though it is meant to hold a
	 * TextTabType value.
	 */
	public TabStop(short position, short type) {
		super();
		m_position = position;
		m_type = type;
	}

	/**
	 * @return A 2-byte signed integer that specifies the horizontal distance of the tab from the left indent12 id rwStyle (section 2.3.3.1) for the first line of the paragraph, in master coordinates (section 2.2.3). 
	 */
	public short getPosition() {
		return m_position;
	}

	/**
	 * @param position A 2-byte signed integer that specifies the horizontal distance of the tab from the left indent12 id rwStyle (section 2.3.3.1) for the first line of the paragraph, in master coordinates (section 2.2.3). 
	 */
	public void setPosition(short position) {
		m_position = position;
	}

	/**
	 * @return A 2-byte, unsigned integer that specifies the alignment of the tab as defined by a member of the TextTabType enumeration (section 2.13.27). 
	 */
	public short getType() {
		return m_type;
	}

	/**
	 * @param type A 2-byte, unsigned integer that specifies the alignment of the tab as defined by a member of the TextTabType enumeration (section 2.13.27). 
	 */
	public void setType(short type) {
		m_type = type;
	}
	
	/**
	 * Writes exactly 4 bytes, position then type, each as a little-endian short. The order must
	 * match the field order of the structure.
	 */
	public void writeOut(OutputStream out) throws IOException {
		LittleEndian.putShort(m_position, out);
		LittleEndian.putShort(m_type, out);
	}
}
