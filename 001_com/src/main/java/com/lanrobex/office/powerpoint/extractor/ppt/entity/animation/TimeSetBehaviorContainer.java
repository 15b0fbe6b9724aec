package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The TimeSetBehaviorContainer record specifies the behavior of a subset of a
 * set of attribute values.
 */
public class TimeSetBehaviorContainer extends RecordContainer {
	/**
	 * Children are the set atom, the "to" TimeVariant and a TimeBehaviorContainer, in that order.
	 */
	public static final int TYPE = 0xf131;

	@Override
	public long getRecordType() {
		return TYPE;
	}

	public static final int TIMESETBEHAVIORCONTAINER = 0x0;

	private TimeSetBehaviorAtom m_timeSetBehaviorAtom;
	private TimeVariant m_to;
	private TimeBehaviorContainer m_timeBehaviorContainer;

	public TimeSetBehaviorContainer() {
		// Low nibble 0xf is the container marker; instance 0 is shifted into the upper 12 bits.
		setOptions((short) ((TIMESETBEHAVIORCONTAINER << 4) | 0xf));
		setType((short) TYPE);
		m_timeSetBehaviorAtom = new TimeSetBehaviorAtom();
		appendChildRecord(m_timeSetBehaviorAtom);
		// Default "to" value is a string variant with instance 1; its length is not set by the
		// TimeVariant constructor for strings but writeOut recomputes it.
		m_to = new TimeVariant(TimeVariant.TIME_VARIANT_STRING);
		m_to.setInstance(1);
		appendChildRecord(m_to);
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
	public TimeSetBehaviorContainer(byte[] source, int start, int len) {
		readHeader(source, start);

		// Child records occupy the len - 8 bytes after the header.
		m_children = Record.findChildRecords(source, start + 8, len - 8);
		for (int i = 0; i != m_children.length; ++i) {
			if (m_children[i] instanceof TimeSetBehaviorAtom) {
				m_timeSetBehaviorAtom = (TimeSetBehaviorAtom) m_children[i];
			} else if (m_children[i] instanceof TimeVariant) {
				m_to = (TimeVariant) m_children[i];
			} else if (m_children[i] instanceof TimeBehaviorContainer) {
				m_timeBehaviorContainer = (TimeBehaviorContainer) m_children[i];
			}
		}
	}

	/**
	 * Get the TimeSetBehaviorAtom of this TimeSetBehaviorContainer.
	 * 
	 * @return
	 */
	public TimeSetBehaviorAtom getTimeSetBehaviorAtom() {
		return m_timeSetBehaviorAtom;
	}

	/**
	 * Set the TimeSetBehaviorAtom of this TimeSetBehaviorContainer.
	 * 
	 * @param timeSetBehaviorAtom
	 */
	public void setTimeSetBehaviorAtom(TimeSetBehaviorAtom timeSetBehaviorAtom) {
		m_timeSetBehaviorAtom = timeSetBehaviorAtom;
	}

	/**
	 * to
	 * 
	 * @return
	 */
	public TimeVariant getTo() {
		return m_to;
	}

	/**
	 * to
	 * 
	 * @param to
	 */
	public void setTo(TimeVariant to) {
		// Changes only the field, not m_children, so the replaced variant is still what gets
		// written.
		m_to = to;
	}

	/**
	 * Get the TimeBehaviorContainer of this TimeSetBehaviorContainer.
	 * 
	 * @return
	 */
	public TimeBehaviorContainer getTimeBehaviorContainer() {
		return m_timeBehaviorContainer;
	}

	/**
	 * Set the TimeBehaviorContainer of this TimeSetBehaviorContainer.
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
		// Output comes from m_children, so typed setters have no effect on the written bytes.
		writeOut(getOptions(), getType(), m_children, out);
	}
}
