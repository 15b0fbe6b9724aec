package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.constant.TriggerObject;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * TimeConditionAtom
 * The TimeConditionAtom record specifies the behaviors of a condition in an information container.
 */
@SuppressWarnings("ALL")
public class TimeConditionAtom extends RecordAtom implements TriggerObject {

	/**
	 * The record type is 0xF128 written in decimal. It must match the value passed to setType in
	 * the default constructor.
	 */
	public static final int TYPE = 61736;
	public static final int TIMECONDITION = 0;

	/**
	 * This field specifies the trigger object of the condition, i.e., the object that defines the operation to be
	 * executed for the condition.
	 * 
	 * MUST be one of TriggerOnClick, TriggerOnClickTree, TriggerOnShapeClick, TriggerOnMediaClick,
	 * TriggerAfterPrevious, TriggerWithPrevious, TriggerEndConditionList, or TriggerAudioClick.
	 */
	private int m_triggerObject;
	/**
	 * This field specifies the trigger event of the condition, i.e., the event that MUST occur on the trigger
	 * object to cause the condition to be satisfied.
	 * 
	 * MUST be omitted if the triggerObject field specifies a value of TriggerNone.
	 */
	private int m_triggerEvent;
	/**
	 * This field specifies the ID of the record from which the condition is derived. This field SHOULD be an
	 * integer value and a valid identifier used to reference a record. If the triggerObject field specifies a value
	 * of TriggerOnShapeClick, TriggerEndConditionList, or TriggerByIndex, then the value of this field
	 * MUST be the value of the rhvislid field of the #ClientVisualElementContainer child record of this
	 * record.
	 * 
	 * MUST be omitted if the triggerObject field specifies a value of TriggerNone.
	 */
	private int m_id;
	/**
	 * This field specifies the delay in seconds between the time when the behavior triggers and executes.
	 * If the triggerObject field specifies a value of TriggerNone, the value of this field MUST be 0.
	 */
	private int m_delay;

	@Override
	public long getRecordType() {
        return (long)TYPE;
    }
	
	/**
	 * A new atom has four zero fields, so the trigger object, event, id and delay are all 0.
	 */
	public TimeConditionAtom() {
        setOptions((short) ((0x00 << 4) + 0));
        setType((short) (0xf128 - 0x10000));
        // The body length 0x10 is 16 bytes, which holds four 4-byte ints. Writing a field here
        // would require changing this length.
        setLength(0x10);
	}

	/**
	 * The body is read as four little-endian ints after the 8-byte header. The len argument is not
	 * consulted, so the source must hold at least start + 24 bytes.
	 */
	public TimeConditionAtom(byte[] source, int start,
			int len) {
        readHeader(source, start);
        int pos = 0;
        // The fields are read in the same order that writeOut writes them: triggerObject,
        // triggerEvent, id, delay. Reordering either side breaks round-tripping.
        m_triggerObject = LittleEndian.getInt(source, start + pos + 8); pos += 4;
        m_triggerEvent = LittleEndian.getInt(source, start + pos + 8); pos += 4;
        m_id = LittleEndian.getInt(source, start + pos + 8); pos += 4;
        m_delay = LittleEndian.getInt(source, start + pos + 8);
	}

	/**
	 * This field specifies the trigger object of the condition, i.e., the object that defines the operation to be
	 * executed for the condition.
	 * 
	 * MUST be one of TriggerOnClick, TriggerOnClickTree, TriggerOnShapeClick, TriggerOnMediaClick,
	 * TriggerAfterPrevious, TriggerWithPrevious, TriggerEndConditionList, or TriggerAudioClick.
	 */
	public int getTriggerObject() {
		return m_triggerObject;
	}

	/**
	 * This field specifies the trigger object of the condition, i.e., the object that defines the operation to be
	 * executed for the condition.
	 * 
	 * MUST be one of TriggerOnClick, TriggerOnClickTree, TriggerOnShapeClick, TriggerOnMediaClick,
	 * TriggerAfterPrevious, TriggerWithPrevious, TriggerEndConditionList, or TriggerAudioClick.
	 */
	public void setTriggerObject(int triggerObject) {
		m_triggerObject = triggerObject;
	}

	/**
	 * This field specifies the trigger event of the condition, i.e., the event that MUST occur on the trigger
	 * object to cause the condition to be satisfied.
	 * 
	 * MUST be omitted if the triggerObject field specifies a value of TriggerNone.
	 */
	public int getTriggerEvent() {
		return m_triggerEvent;
	}

	/**
	 * This field specifies the trigger event of the condition, i.e., the event that MUST occur on the trigger
	 * object to cause the condition to be satisfied.
	 * 
	 * MUST be omitted if the triggerObject field specifies a value of TriggerNone.
	 */
	public void setTriggerEvent(int triggerEvent) {
		m_triggerEvent = triggerEvent;
	}

	/**
	 * This field specifies the ID of the record from which the condition is derived. This field SHOULD be an
	 * integer value and a valid identifier used to reference a record. If the triggerObject field specifies a value
	 * of TriggerOnShapeClick, TriggerEndConditionList, or TriggerByIndex, then the value of this field
	 * MUST be the value of the rhvislid field of the #ClientVisualElementContainer child record of this
	 * record.
	 * 
	 * MUST be omitted if the triggerObject field specifies a value of TriggerNone.
	 */
	public int getId() {
		return m_id;
	}

	/**
	 * This field specifies the ID of the record from which the condition is derived. This field SHOULD be an
	 * integer value and a valid identifier used to reference a record. If the triggerObject field specifies a value
	 * of TriggerOnShapeClick, TriggerEndConditionList, or TriggerByIndex, then the value of this field
	 * MUST be the value of the rhvislid field of the #ClientVisualElementContainer child record of this
	 * record.
	 * 
	 * MUST be omitted if the triggerObject field specifies a value of TriggerNone.
	 */
	public void setId(int id) {
		m_id = id;
	}

	/**
	 * This field specifies the delay in seconds between the time when the behavior triggers and executes.
	 * If the triggerObject field specifies a value of TriggerNone, the value of this field MUST be 0.
	 */
	public int getDelay() {
		return m_delay;
	}

	/**
	 * This field specifies the delay in seconds between the time when the behavior triggers and executes.
	 * If the triggerObject field specifies a value of TriggerNone, the value of this field MUST be 0.
	 */
	public void setDelay(int delay) {
		m_delay = delay;
	}

	/**
	 * After the header, the body is exactly four ints, or 16 bytes. This matches the length set in
	 * the default constructor.
	 */
	@Override
	public void writeOut(OutputStream out) throws IOException {
        writeOutHeader(out);
        writeLittleEndian(m_triggerObject, out);
        writeLittleEndian(m_triggerEvent, out);
        writeLittleEndian(m_id, out);
        writeLittleEndian(m_delay, out);
	}

}
