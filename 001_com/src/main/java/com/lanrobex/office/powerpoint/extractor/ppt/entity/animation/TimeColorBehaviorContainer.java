/*
 * Container record that pairs a TimeColorBehaviorAtom with a TimeBehaviorContainer. Parsing keeps
 * all children in m_children for writeOut, then findInterestingChildren caches typed references to
 * them. The no-argument constructor appends a new atom and then a new behavior container, which
 * starts with its own default children.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;

public class TimeColorBehaviorContainer extends RecordContainer {
	public static final int TIMECOLORBEHAVIORCONTAINER = 0;
	public static final int TYPE = 61740;

	@Override
	public long getRecordType() {
		return TimeColorBehaviorContainer.TYPE;
	}

	private TimeColorBehaviorAtom m_timeColorBehaviorAtom;
	private TimeBehaviorContainer m_timeBehaviorContainer;

	public TimeColorBehaviorContainer() {
		super();
		setOptions((short) ((TimeColorBehaviorContainer.TIMECOLORBEHAVIORCONTAINER << 4) | 15));
		setType((short) TimeColorBehaviorContainer.TYPE);
		m_timeColorBehaviorAtom = new TimeColorBehaviorAtom();
		appendChildRecord(m_timeColorBehaviorAtom);
		m_timeBehaviorContainer = new TimeBehaviorContainer();
		appendChildRecord(m_timeBehaviorContainer);
	}

	public TimeColorBehaviorContainer(byte[] source, int start, int len) {
		readHeader(source, start);
		m_children = Record.findChildRecords(source, start
				+ 8, len - 8);
		findInterestingChildren();
	}

	/**
	 * Can be called again after m_children changes to refresh the cached references. It only
	 * assigns when it finds a match and never clears a field, so the last child of each type wins
	 * and a reference to a record that is no longer present is kept. m_children must not be null.
	 */
	public void findInterestingChildren() {
		if (m_children.length > 0) {
			for (int i = 0; i != m_children.length; ++i) {
				if (m_children[i] instanceof TimeColorBehaviorAtom) {
					m_timeColorBehaviorAtom = (TimeColorBehaviorAtom) m_children[i];
				} else if (m_children[i] instanceof TimeBehaviorContainer) {
					m_timeBehaviorContainer = (TimeBehaviorContainer) m_children[i];
				}
			}
		}
	}

	public TimeColorBehaviorAtom getTimeColorBehaviorAtom() {
		return m_timeColorBehaviorAtom;
	}

	public void setTimeColorBehaviorAtom(
			TimeColorBehaviorAtom timeColorBehaviorAtom) {
		this.m_timeColorBehaviorAtom = timeColorBehaviorAtom;
	}

	public TimeBehaviorContainer getTimeBehaviorContainer() {
		return m_timeBehaviorContainer;
	}

	public void setTimeBehaviorContainer(
			TimeBehaviorContainer timeBehaviorContainer) {
		this.m_timeBehaviorContainer = timeBehaviorContainer;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		writeOut(getOptions(), getType(), m_children, out);
	}
}
