package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Container holding one TimeScaleBehaviorAtom and one TimeBehaviorContainer as child records.
 */
public class TimeScaleBehaviorContainer extends RecordContainer {
	public static final int TYPE = 0xf130;

	@Override
	public long getRecordType() {
		return TYPE;
	}

	public static final int TIMESCALEBEHAVIORCONTAINER = 0x0;

	private TimeScaleBehaviorAtom m_timeScaleBehaviorAtom;
	private TimeBehaviorContainer m_timeBehaviorContainer;

	public TimeScaleBehaviorContainer() {
		// Low nibble 0xf marks the record as a container; the instance, zero here, sits in the
		// upper 12 bits.
		setOptions((short) ((TIMESCALEBEHAVIORCONTAINER << 4) | 0xf));
		setType((short) TYPE);
		m_timeScaleBehaviorAtom = new TimeScaleBehaviorAtom();
		// Children are appended in the order atom then behavior container, which is the order they
		// are written.
		appendChildRecord(m_timeScaleBehaviorAtom);
		m_timeBehaviorContainer = new TimeBehaviorContainer();
		appendChildRecord(m_timeBehaviorContainer);
	}

	/**
	 * Constructor
	 * 
	 * @param source
	 *            The source byte array
	 * @param start
	 *            Start position in the source
	 * @param len
	 *            The length of the record
	 */
	public TimeScaleBehaviorContainer(byte[] source, int start, int len) {
		readHeader(source, start);

		// Children start after the 8-byte header and span len - 8 bytes.
		m_children = Record.findChildRecords(source, start + 8, len - 8);
		for (int i = 0; i != m_children.length; ++i) {
			// Unrecognised children stay in m_children and are written back, but get no typed
			// field; with duplicates the last one wins.
			if (m_children[i] instanceof TimeScaleBehaviorAtom) {
				m_timeScaleBehaviorAtom = (TimeScaleBehaviorAtom) m_children[i];
			} else if (m_children[i] instanceof TimeBehaviorContainer) {
				m_timeBehaviorContainer = (TimeBehaviorContainer) m_children[i];
			}
		}
	}

	/**
	 * Get the TimeScaleBehaviorAtom in this TimeScaleBehaviorContainer
	 * 
	 * @return
	 */
	public TimeScaleBehaviorAtom getTimeScaleBehaviorAtom() {
		return m_timeScaleBehaviorAtom;
	}

	/**
	 * Set the TimeScaleBehaviorAtom of this TimeScaleBehaviorContainer
	 * 
	 * @param timeScaleBehaviorAtom
	 */
	public void setTimeScaleBehaviorAtom(
			TimeScaleBehaviorAtom timeScaleBehaviorAtom) {
		// Only replaces the field; m_children is untouched, so writeOut still emits the previous
		// child.
		m_timeScaleBehaviorAtom = timeScaleBehaviorAtom;
	}

	/**
	 * Get the TimeBehaviorContainer of this TimeScaleBehaviorContainer.
	 * 
	 * @return
	 */
	public TimeBehaviorContainer getTimeBehaviorContainer() {
		return m_timeBehaviorContainer;
	}

	/**
	 * Set the TimeBehaviorContainer of this TimeScaleBehaviorContainer.
	 * 
	 * @param timeBehaviorContainer
	 */
	public void setTimeBehaviorContainer(
			TimeBehaviorContainer timeBehaviorContainer) {
		m_timeBehaviorContainer = timeBehaviorContainer;
	}

	/**
	 * Write the raw record content out to an output stream.
	 * 
	 * @param out
	 *            The output stream to write to.
	 * @throws java.io.IOException
	 *             if there is an error writing.
	 */
	@Override
	public void writeOut(OutputStream out) throws IOException {
		// Serialises m_children, not the typed fields, so setter changes are not reflected unless
		// m_children is also updated.
		writeOut(getOptions(), getType(), m_children, out);
	}
}
