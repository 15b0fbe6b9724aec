/*
 * Groups a motion-behavior atom, an optional motion-path variant and a behavior container as child
 * records. The default constructor builds the atom and the behavior container as children. The
 * parsing constructor splits the child records and routes each one by type into the typed fields.
 * writeOut serializes the child array, not the typed fields.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;

public class TimeMotionBehaviorContainer extends RecordContainer {
	public final static int TYPE = 0xF12E;

	public final static int TIMEMOTIONBEHAVIORCONTAINER = 0;
	public final static int MOTIONPATH = 0x0001;
	
	@Override
	public long getRecordType() {
		return TYPE;
	}

	private TimeMotionBehaviorAtom m_timeMotionBehaviorAtom;
	private TimeVariant m_motionPath;
	private TimeVariant m_reserved;	
	private TimeBehaviorContainer m_timeBehaviorContainer;
	
	/**
	 * No motion-path variant is created here, so getMotionPath returns null until one is set.
	 */
	public TimeMotionBehaviorContainer() {
		setOptions((short) 0x000F);
		setType((short) TYPE);

		m_timeMotionBehaviorAtom = new TimeMotionBehaviorAtom();
		appendChildRecord(m_timeMotionBehaviorAtom);

		m_timeBehaviorContainer = new TimeBehaviorContainer();
		appendChildRecord(m_timeBehaviorContainer);
	}

	public TimeMotionBehaviorContainer(byte[] pSource, int position, int pRecordLength) {
		readHeader(pSource, position);

		// Children span the record length minus the 8-byte header, starting right after that
		// header.
		m_children = Record.findChildRecords(pSource, position + 8, pRecordLength - 8);

		// Children of other types are kept only in m_children, which writeOut still emits.
		for (int i = 0; i != m_children.length; ++i) {
			if (m_children[i] instanceof TimeMotionBehaviorAtom) {
				m_timeMotionBehaviorAtom = (TimeMotionBehaviorAtom) m_children[i];
				continue;
			}
			
			// A variant whose instance equals MOTIONPATH (1) becomes the motion path, and a
			// variant with any other instance goes to m_reserved. If several variants map to the
			// same slot, the later one replaces the earlier.
			if (m_children[i] instanceof TimeVariant) {
				TimeVariant t = (TimeVariant) m_children[i];
				
				final short instance = t.getInstance();
				if (MOTIONPATH == instance) {
					m_motionPath = t;
				} else {
					m_reserved = t;
				}
				continue;
			}

			if (m_children[i] instanceof TimeBehaviorContainer) {
				m_timeBehaviorContainer = (TimeBehaviorContainer) m_children[i];
				continue;
			}
		}
	}

	public TimeMotionBehaviorAtom getTimeMotionBehaviorAtom() {
		return m_timeMotionBehaviorAtom;
	}

	public void setTimeMotionBehaviorAtom(TimeMotionBehaviorAtom timeMotionBehaviorAtom) {
		m_timeMotionBehaviorAtom = timeMotionBehaviorAtom;
	}

	public TimeVariant getMotionPath() {
		return m_motionPath;
	}

	/**
	 * Changes only the field and leaves the child array that writeOut emits untouched, so an
	 * object set here is not written out through this setter.
	 */
	public void setMotionPath(TimeVariant motionPath) {
		m_motionPath = motionPath;
	}

	public TimeVariant getReserved() {
		return m_reserved;
	}

	public void setReserved(TimeVariant reserved) {
		m_reserved = reserved;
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
