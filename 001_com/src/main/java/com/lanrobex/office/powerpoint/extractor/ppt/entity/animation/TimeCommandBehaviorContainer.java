package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;

/**
 * TimeCommandBehaviorContainer
 * If present, the TimeCommandBehaviorContainer record extends the specification of a time-based behavior in an
 * information container by specifying behaviors that can occur upon the execution of a command.
 */
@SuppressWarnings("ALL")
public class TimeCommandBehaviorContainer extends RecordContainer {

	/**
	 * The record type is 0xF132 written in decimal. It must match the value passed to setType in
	 * the default constructor.
	 */
	public static final int TYPE = 61746;
	public static final int TIMECOMMANDBEHAVIORCONTAINER = 0;

	/**
	 * This record MUST be a TimeCommandBehaviorAtom record.
	 */
	private TimeCommandBehaviorAtom m_timeCommandBehaviorAtom;
	/**
	 * This record MUST be a TimeVariant record.
	 */
	private TimeVariant m_command;
	/**
	 * This record MUST be a TimeBehaviorContainer record.
	 */
	private TimeBehaviorContainer m_timeBehaviorContainer;

	@Override
	public long getRecordType() {
        return (long)TYPE;
    }
	
	/**
	 * This builds a new container with an atom child and a behavior child. No command child is
	 * added, so getCommand returns null until setCommand is called.
	 */
	public TimeCommandBehaviorContainer() {
        // Options 0x0F puts 0xF in the low four bits, which marks a container record, and instance
        // 0 in the upper twelve bits.
        setOptions((short) ((0x00 << 4) + 0x0f));
        // Subtracting 0x10000 brings 0xF132 into short range without changing its 16 bits. The
        // value written out is still 0xF132.
        setType((short) (0xf132 - 0x10000));

        m_timeCommandBehaviorAtom = new TimeCommandBehaviorAtom();
        appendChildRecord(m_timeCommandBehaviorAtom);
        m_timeBehaviorContainer = new TimeBehaviorContainer();
        appendChildRecord(m_timeBehaviorContainer);
	}

	/**
	 * This parses a container from its header at start, where len counts the 8-byte header.
	 * Children that are not recognized remain in m_children but get no field.
	 */
	public TimeCommandBehaviorContainer(byte[] source, int start,
			int len) {
        readHeader(source, start);
		// The children begin right after the 8-byte header. Their span is len - 8 bytes.
		m_children = Record.findChildRecords(source, start + 8, len - 8);

		// If the same child type appears twice, the later one replaces the earlier in the field.
		// Both still remain in m_children.
		for (int i = 0; i != m_children.length; i++) {
			if (m_children[i] instanceof TimeCommandBehaviorAtom) {
				m_timeCommandBehaviorAtom = (TimeCommandBehaviorAtom) m_children[i];
			} else if (m_children[i] instanceof TimeVariant) {
				m_command = (TimeVariant) m_children[i];
			} else if (m_children[i] instanceof TimeBehaviorContainer) {
				m_timeBehaviorContainer = (TimeBehaviorContainer) m_children[i];
			}
		}
	}

	/**
	 * This record MUST be a TimeCommandBehaviorAtom record.
	 */
	public TimeCommandBehaviorAtom getTimeCommandBehaviorAtom() {
		return m_timeCommandBehaviorAtom;
	}

	/**
	 * This record MUST be a TimeCommandBehaviorAtom record.
	 */
	public void setTimeCommandBehaviorAtom(
			TimeCommandBehaviorAtom timeCommandBehaviorAtom) {
		m_timeCommandBehaviorAtom = timeCommandBehaviorAtom;
	}

	/**
	 * This record MUST be a TimeVariant record.
	 */
	public TimeVariant getCommand() {
		return m_command;
	}

	/**
	 * This record MUST be a TimeVariant record.
	 */
	public void setCommand(TimeVariant command) {
		m_command = command;
	}

	/**
	 * This record MUST be a TimeBehaviorContainer record.
	 */
	public TimeBehaviorContainer getTimeBehaviorContainer() {
		return m_timeBehaviorContainer;
	}

	/**
	 * This record MUST be a TimeBehaviorContainer record.
	 */
	public void setTimeBehaviorContainer(
			TimeBehaviorContainer timeBehaviorContainer) {
		m_timeBehaviorContainer = timeBehaviorContainer;
	}

	/**
	 * This serializes m_children rather than the typed fields. A setter changes only its field, so
	 * a new value is not written out unless it is also in the child list.
	 */
	@Override
	public void writeOut(OutputStream out) throws IOException {
        writeOut(getOptions(), getType(), m_children, out);
	}

}
