/*
 * Collects the time-variant children of a property-list container so they can be looked up by
 * instance number. The parsing constructor keeps every child in m_children and copies the
 * TimeVariant ones, in order, into m_timeVariants, and both lookup methods scan that array.
 * writeOut emits m_children, so setTimeVariants changes lookups but not output.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.constant.TimePropertyID4TimeBehavior;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.constant.TimePropertyID4TimeNode;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

public class TimePropertyList extends RecordContainer implements TimePropertyID4TimeNode, TimePropertyID4TimeBehavior {
	public final static int TYPE = 0xF13D;

	public final static int TIMEPROPERTYLIST4TIMENODECONTAINER = 0x0000;
	public final static int TIMEPROPERTYLIST4TIMEBEHAVIOR = 0x0000;
	
	@Override
	public long getRecordType() {
		return TYPE;
	}

	private TimeVariant[] m_timeVariants;

	public TimePropertyList() {
		setOptions((short) 0x000F);
		setType((short) TYPE);

		// An empty array, not null, lets both lookups run and return null.
		m_timeVariants = new TimeVariant[0];
	}

	public TimePropertyList(byte[] pSource, int position, int pRecordLength) {
		readHeader(pSource, position);

		m_children = Record.findChildRecords(pSource, position + 8, pRecordLength - 8);

		Vector<TimeVariant> vec = new Vector<TimeVariant>();
		for (int i = 0; i != m_children.length; ++i) {
			if (m_children[i] instanceof TimeVariant) {
				vec.add((TimeVariant) m_children[i]);
			}
		}

		m_timeVariants = vec.toArray(new TimeVariant[vec.size()]);
	}

	/**
	 * A linear scan that returns the first variant whose instance equals the id, or null if there
	 * is none. Both lookups compare against the same instance field, so they differ only in which
	 * id constants the caller passes.
	 */
	public TimeVariant getTimeVariant4TimeNode(int pTimePropertyID4TimeNode) {
		for (int i = 0; i != m_timeVariants.length; ++i) {
			if (pTimePropertyID4TimeNode == m_timeVariants[i].getInstance()) {
				return m_timeVariants[i];
			}
		}

		return null;
	}

	public TimeVariant getTimeVariant4TimeBehavior(int pTimePropertyID4TimeBehavior) {
		for (int i = 0; i != m_timeVariants.length; ++i) {
			if (pTimePropertyID4TimeBehavior == m_timeVariants[i].getInstance()) {
				return m_timeVariants[i];
			}
		}

		return null;
	}
	
	public TimeVariant[] getTimeVariants() {
		return m_timeVariants;
	}

	public void setTimeVariants(TimeVariant[] timeVariants) {
		m_timeVariants = timeVariants;
	}

	@Override
	public void writeOut(OutputStream pOut) throws IOException {
		writeOut(getOptions(), getType(), m_children, pOut);
	}

}
