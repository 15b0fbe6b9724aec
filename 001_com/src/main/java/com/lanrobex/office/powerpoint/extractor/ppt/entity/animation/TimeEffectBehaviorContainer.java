package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;

/**
 * TimeEffectBehaviorContainer
 * If present, the TimeEffectBehaviorContainer record specifies a behavior that manipulates an animation effect.
 */
@SuppressWarnings("ALL")
public class TimeEffectBehaviorContainer extends RecordContainer {

	/**
	 * The record type is 0xF12D written in decimal. It must match the value passed to setType in
	 * the default constructor.
	 */
	public static final int TYPE = 61741;
	public static final int TIMEEFFECTBEHAVIORCONTAINER = 0;

	/**
	 * This record MUST be a TimeEffectBehaviorAtom record.
	 */
	private TimeEffectBehaviorAtom m_timeEffectBehaviorAtom;
	/**
	 * This record, if present, MUST be preceded by a TagName record with instance field equal to TRANSITION.
	 * This record MUST be a TimeVariant record.
	 */
	private TimeVariant m_transition;
	/**
	 * This record, if present, MUST be preceded by a TagName record with instance field equal to PROGRESS.
	 * This record MUST be a TimeVariant record.
	 */
	private TimeVariant m_progress;
	/**
	 * This record, if present, MUST be preceded by a TagName record with instance field equal to RUNTIMECONTEXT.
	 * This record MUST be a TimeVariant record.
	 */
	private TimeVariant m_runtimeContext;
	/**
	 * This record MUST be a TimeBehaviorContainer record.
	 */
	private TimeBehaviorContainer m_timeBehaviorContainer;

	@Override
	public long getRecordType() {
        return (long)TYPE;
    }
	
	/**
	 * A new container holds the atom, a transition variant and a behavior container. The progress
	 * and runtimeContext fields stay null.
	 */
	public TimeEffectBehaviorContainer() {
        setOptions((short) ((0x00 << 4) + 0x0f));
        setType((short) (0xf12d - 0x10000));
        m_timeEffectBehaviorAtom = new TimeEffectBehaviorAtom();
        appendChildRecord(m_timeEffectBehaviorAtom);
        m_transition = new TimeVariant(3);
        appendChildRecord(m_transition);
        m_timeBehaviorContainer = new TimeBehaviorContainer();
        appendChildRecord(m_timeBehaviorContainer);
	}

	/**
	 * This parses a container from its header at start, where len counts the 8-byte header.
	 * Children that are not recognized remain in m_children but get no field.
	 */
	public TimeEffectBehaviorContainer(byte[] source, int start,
			int len) {
        readHeader(source, start);
		// The children begin right after the 8-byte header. Their span is len - 8 bytes.
		m_children = Record.findChildRecords(source, start + 8, len - 8);

		for (int i = 0; i != m_children.length; i++) {
			if (m_children[i] instanceof TimeEffectBehaviorAtom) {
				m_timeEffectBehaviorAtom = (TimeEffectBehaviorAtom) m_children[i];
			} else if (m_children[i] instanceof TimeVariant) {
				TimeVariant tv = (TimeVariant) m_children[i];
				// TimeVariant children are routed by their record instance. Instances other than 1
				// to 3 are skipped but still written back. When an instance repeats, the last one
				// wins.
				switch (tv.getInstance()) {
				case TRANSITION:
					m_transition = tv;
					break;
				case PROGRESS:
					m_progress = tv;
					break;
				case RUNTIMECONTEXT:
					m_runtimeContext = tv;
					break;
				default:
					break;
				}
			} else if (m_children[i] instanceof TimeBehaviorContainer) {
				m_timeBehaviorContainer = (TimeBehaviorContainer) m_children[i];
			}
		}
	}

	/**
	 * This record MUST be a TimeEffectBehaviorAtom record.
	 */
	public TimeEffectBehaviorAtom getTimeEffectBehaviorAtom() {
		return m_timeEffectBehaviorAtom;
	}

	/**
	 * This record MUST be a TimeEffectBehaviorAtom record.
	 */
	public void setTimeEffectBehaviorAtom(
			TimeEffectBehaviorAtom timeEffectBehaviorAtom) {
		m_timeEffectBehaviorAtom = timeEffectBehaviorAtom;
	}

	/**
	 * This record, if present, MUST be preceded by a TagName record with instance field equal to TRANSITION.
	 * This record MUST be a TimeVariant record.
	 */
	public static final int TRANSITION = 1;
	public TimeVariant getTransition() {
		return m_transition;
	}

	/**
	 * This record, if present, MUST be preceded by a TagName record with instance field equal to TRANSITION.
	 * This record MUST be a TimeVariant record.
	 */
	public void setTransition(TimeVariant transition) {
		m_transition = transition;
	}

	/**
	 * This record, if present, MUST be preceded by a TagName record with instance field equal to PROGRESS.
	 * This record MUST be a TimeVariant record.
	 */
	public static final int PROGRESS = 2;
	public TimeVariant getProgress() {
		return m_progress;
	}

	/**
	 * This record, if present, MUST be preceded by a TagName record with instance field equal to PROGRESS.
	 * This record MUST be a TimeVariant record.
	 */
	public void setProgress(TimeVariant progress) {
		m_progress = progress;
	}

	/**
	 * This record, if present, MUST be preceded by a TagName record with instance field equal to RUNTIMECONTEXT.
	 * This record MUST be a TimeVariant record.
	 */
	public static final int RUNTIMECONTEXT = 3;
	public TimeVariant getRuntimeContext() {
		return m_runtimeContext;
	}

	/**
	 * This record, if present, MUST be preceded by a TagName record with instance field equal to RUNTIMECONTEXT.
	 * This record MUST be a TimeVariant record.
	 */
	public void setRuntimeContext(TimeVariant runtimeContext) {
		m_runtimeContext = runtimeContext;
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
