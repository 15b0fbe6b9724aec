/*
 * Container record that bundles a TimeBehaviorAtom with optional string list, property list and
 * client visual element children. Parsing keeps every child in m_children for writeOut and caches
 * typed references to the recognized ones. The setters only replace those references, so the
 * output still comes from m_children. The no-argument constructor builds a minimal container by
 * appending a new behavior atom and then a new client visual element container.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;

public class TimeBehaviorContainer extends RecordContainer{
	public static final int TIMEBEHAVIORCONTAINER = 0;
	public static final int TYPE = 61738;
	@Override
	public long getRecordType() {
		return TimeBehaviorContainer.TYPE;
	}
	private TimeBehaviorAtom m_timeBehaviorAtom;
	private ClientVisualElementContainer m_clientVisualElementContainer;
	private TimeStringListContainer m_timeStringListContainer;
	private TimePropertyList m_timePropertyList4TimeBehavior;
	
	public TimeBehaviorContainer() {
		super();
		setOptions((short) ((TimeBehaviorContainer.TIMEBEHAVIORCONTAINER << 4) | 15));
		setType((short) TimeBehaviorContainer.TYPE);
		m_timeBehaviorAtom = new TimeBehaviorAtom();
		// The atom is appended as a child as well as stored in the field, so it sits in m_children
		// ahead of the client visual element container.
		appendChildRecord(m_timeBehaviorAtom);
		m_clientVisualElementContainer = new ClientVisualElementContainer();
		appendChildRecord(m_clientVisualElementContainer);
	}
	
	public TimeBehaviorContainer(byte[] source, int start, int len) {
		readHeader(source, start);
		// Same layout as the other containers: the children fill len - 8 bytes after the 8-byte
		// header.
		m_children = Record.findChildRecords(source, start + 8, len - 8);
		// Children of any other type are not cached but remain in m_children and are written out.
		// If a type appears more than once, the last one is kept, and types that never appear
		// leave their field null.
		for(int i = 0;i != m_children.length;++i){
			if(m_children[i] instanceof TimeBehaviorAtom){
				m_timeBehaviorAtom = (TimeBehaviorAtom)m_children[i];
			}else if(m_children[i] instanceof TimeStringListContainer){
				m_timeStringListContainer = (TimeStringListContainer)m_children[i];
			}else if(m_children[i] instanceof TimePropertyList){
				m_timePropertyList4TimeBehavior = (TimePropertyList)m_children[i];
			}else if(m_children[i] instanceof ClientVisualElementContainer){
				m_clientVisualElementContainer = (ClientVisualElementContainer)m_children[i];
			}
		}
	}

	public TimeBehaviorAtom getTimeBehaviorAtom() {
		return m_timeBehaviorAtom;
	}

	public void setTimeBehaviorAtom(TimeBehaviorAtom timeBehaviorAtom) {
		this.m_timeBehaviorAtom = timeBehaviorAtom;
	}

	public TimeStringListContainer getTimeStringListContainer() {
		return m_timeStringListContainer;
	}

	public void setTimeStringListContainer(
			TimeStringListContainer timeStringListContainer) {
		this.m_timeStringListContainer = timeStringListContainer;
	}

	public TimePropertyList getTimePropertyList4TimeBehavior() {
		return m_timePropertyList4TimeBehavior;
	}

	public void setTimePropertyList4TimeBehavior(
			TimePropertyList timePropertyList4TimeBehavior) {
		this.m_timePropertyList4TimeBehavior = timePropertyList4TimeBehavior;
	}

	public ClientVisualElementContainer getClientVisualElementContainer() {
		return m_clientVisualElementContainer;
	}

	public void setClientVisualElementContainer(
			ClientVisualElementContainer clientVisualElementContainer) {
		this.m_clientVisualElementContainer = clientVisualElementContainer;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		writeOut(getOptions(), getType(), m_children, out);
	}
}
