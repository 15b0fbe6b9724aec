/*
 * Builds that pairing as child records and exposes it through typed fields. The default
 * constructor creates both records and appends them with the atom first and the container second.
 * The parsing constructor splits the child records after the 8-byte header and keeps the last
 * child of each type. writeOut emits the child array, so the setters change what the getters
 * return but not what is written.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Container pairing a rotation atom with a behavior container.
 */
public class TimeRotationBehaviorContainer extends RecordContainer {
	public final static int TYPE = 0xF12F;

	public final static int TIMEROTATIONBEHAVIORCONTAINER = 0;

	@Override
	public long getRecordType() {
		return TYPE;
	}

	private TimeRotationBehaviorAtom m_timeRotationBehaviorAtom;
	private TimeBehaviorContainer m_timeBehaviorContainer;

	public TimeRotationBehaviorContainer() {
		setOptions((short) 0x000F);
		setType((short) TYPE);

		m_timeRotationBehaviorAtom = new TimeRotationBehaviorAtom();
		appendChildRecord(m_timeRotationBehaviorAtom);
		
		m_timeBehaviorContainer = new TimeBehaviorContainer();
		appendChildRecord(m_timeBehaviorContainer);
	}

	public TimeRotationBehaviorContainer(byte[] pSource, int position, int pRecordLength) {
		readHeader(pSource, position);

		m_children = Record.findChildRecords(pSource, position + 8, pRecordLength - 8);

		// Children of any other type are skipped here but stay in m_children and are still
		// written.
		for (int i = 0; i != m_children.length; ++i) {
			if (m_children[i] instanceof TimeRotationBehaviorAtom) {
				m_timeRotationBehaviorAtom = (TimeRotationBehaviorAtom) m_children[i];
				continue;
			}

			if (m_children[i] instanceof TimeBehaviorContainer) {
				m_timeBehaviorContainer = (TimeBehaviorContainer) m_children[i];
				continue;
			}
		}
	}

	public TimeRotationBehaviorAtom getTimeRotationBehaviorAtom() {
		return m_timeRotationBehaviorAtom;
	}

	public void setTimeRotationBehaviorAtom(TimeRotationBehaviorAtom timeRotationBehaviorAtom) {
		m_timeRotationBehaviorAtom = timeRotationBehaviorAtom;
	}

	public TimeBehaviorContainer getTimeBehaviorContainer() {
		return m_timeBehaviorContainer;
	}

	public void setTimeBehaviorContainer(
			TimeBehaviorContainer timeBehaviorContainer) {
		m_timeBehaviorContainer = timeBehaviorContainer;
	}

	@Override
	public void writeOut(OutputStream pOut) throws IOException {
		writeOut(getOptions(), getType(), m_children, pOut);
	}

}
