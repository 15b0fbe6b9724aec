package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * TimeConditionContainer
 * The TimeConditionContainer record specifies an ordered list of TimeNode structures defined as a single TimeNode element.
 */
@SuppressWarnings("ALL")
public class TimeConditionContainer extends RecordContainer {

	/**
	 * The record type is 0xF125 written in decimal. It must match the value passed to setType in
	 * the default constructor.
	 */
	public static final int TYPE = 61733;

	/**
	 * This record MUST be a TimeConditionAtom record.
	 */
	private TimeConditionAtom m_timeConditionAtom;
	/**
	 * This record SHALL be a ClientVisualElementContainer record. Depending on the value of the triggerObject
	 * field, the presence of this record is optional.
	 */
	private ClientVisualElementContainer m_clientVisualElementContainer;

	@Override
	public long getRecordType() {
        return (long)TYPE;
    }
	
	/**
	 * A new container holds only the condition atom. The visual element is absent, as it is when
	 * parsing any trigger object other than 1.
	 */
	public TimeConditionContainer() {
        setOptions((short) ((0x00 << 4) + 0x0f));
        setType((short) (0xf125 - 0x10000));
        m_timeConditionAtom = new TimeConditionAtom();
        appendChildRecord(m_timeConditionAtom);
	}

	/**
	 * The atom is parsed at a fixed position instead of by scanning the children. This lets its
	 * trigger object decide whether a second child is read.
	 */
	public TimeConditionContainer(byte[] source, int start,
			int len) {
        readHeader(source, start);

		List<Record> lst = new ArrayList<Record>();
		int pos = 0;
		// the atom takes 24 bytes including its header
		m_timeConditionAtom = new TimeConditionAtom(source, start + pos + 8,
				24);
		pos += 24;
		lst.add(m_timeConditionAtom);

		// a visual element follows only for trigger object 1
		if (1 == m_timeConditionAtom.getTriggerObject()) {
			// The visual element takes the rest of the body after the 24-byte atom. For example, a
			// 60-byte body leaves 36 bytes.
			m_clientVisualElementContainer = new ClientVisualElementContainer(
					source,
					start + pos + 8,
					getLength() - 24);
			lst.add(m_clientVisualElementContainer);
		} else {
			m_clientVisualElementContainer = null;
		}

    	// m_children is rebuilt from the parsed records only. Any bytes after them are not kept
    	// for writeOut.
    	m_children = lst.toArray(new Record[lst.size()]);
	}

	/**
	 * This record MUST be a TimeConditionAtom record.
	 */
	public TimeConditionAtom getTimeConditionAtom() {
		return m_timeConditionAtom;
	}

	/**
	 * This record MUST be a TimeConditionAtom record.
	 */
	public void setTimeConditionAtom(TimeConditionAtom timeConditionAtom) {
		m_timeConditionAtom = timeConditionAtom;
	}

	/**
	 * This record SHALL be a ClientVisualElementContainer record. Depending on the value of the triggerObject
	 * field, the presence of this record is optional.
	 */
	public ClientVisualElementContainer getClientVisualElementContainer() {
		return m_clientVisualElementContainer;
	}

	/**
	 * This record SHALL be a ClientVisualElementContainer record. Depending on the value of the triggerObject
	 * field, the presence of this record is optional.
	 */
	public void setClientVisualElementContainer(
			ClientVisualElementContainer clientVisualElementContainer) {
		m_clientVisualElementContainer = clientVisualElementContainer;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
        writeOut(getOptions(), getType(), m_children, out);
	}

}
