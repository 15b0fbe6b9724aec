/*
 * Reads and writes a fixed 16-byte atom body after the 8-byte header: a bit mask and three
 * behavior settings, each a little-endian int. The parsing constructor reads them at offsets 8,
 * 12, 16 and 20 from start, and writeOut emits the header and the same four ints in the same
 * order, so the two must change together. The flag helpers test and update single bits of the
 * mask.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

public class TimeBehaviorAtom extends RecordAtom {
	public static final int TIMEBEHAVIORATOM = 0;
	public static final int TYPE = 61747;
	@Override
	public long getRecordType() {
		return TimeBehaviorAtom.TYPE;
	}
	public static final int fAdditivePropertyUsed = 0x01;
	public static final int fAttributeNamesPropertyUsed = 0x04;
	
	private int m_masks;
	private int m_behaviorAdditive;	/* Additive 类型*/
	private int m_behaviorAccumulate;	/* Accumulate 类型 */
	private int m_behaviorTransform;	/* Transform 类型 */
	
	public TimeBehaviorAtom(){
		super();
		// Version and instance are both 0, so options is 0x0000, unlike the containers, which put
		// 15 in the low bits.
		setOptions((short)((TIMEBEHAVIORATOM << 4) | 0));
		setType((short)TimeBehaviorAtom.TYPE);
		// 16 bytes is four 4-byte ints, matching exactly what writeOut writes after the header.
		setLength(16);
	}
	
	/**
	 * Reads exactly 16 bytes after the header whatever len says, so source must hold at least
	 * start + 24 bytes.
	 */
	public TimeBehaviorAtom(byte[] source, int start, int len){
		readHeader(source, start);
		m_masks = LittleEndian.getInt(source, start + 0 + 8);
		m_behaviorAdditive = LittleEndian.getInt(source, start + 4 + 8);
		m_behaviorAccumulate = LittleEndian.getInt(source, start + 8 + 8);
		m_behaviorTransform = LittleEndian.getInt(source, start + 12 + 8);
	}

	public int getMasks() {
		return m_masks;
	}

	public void setMasks(int masks) {
		this.m_masks = masks;
	}

	public boolean isAdditivePropertyUsed(){
		return getFlag(TimeBehaviorAtom.fAdditivePropertyUsed);
	}

	public void setAdditivePropertyUsed(boolean isAdditivePropertyUsed){
		setFlag(TimeBehaviorAtom.fAdditivePropertyUsed, isAdditivePropertyUsed);
	}

	public boolean isAttributeNamesPropertyUsed(){
		return getFlag(TimeBehaviorAtom.fAttributeNamesPropertyUsed);
	}

	public void setAttributeNamesPropertyUsed(boolean isAttributeNamesPropertyUsed){
		setFlag(TimeBehaviorAtom.fAttributeNamesPropertyUsed, isAttributeNamesPropertyUsed);
	}

	public boolean getFlag(int bit){
		return (getMasks() & bit) != 0;
	}

	/**
	 * Example: with mask 0x05, setFlag(0x04, false) gives 0x05 & ~0x04 = 0x01; with mask 0,
	 * setFlag(0x01, true) gives 0x01. Other bits are left as they were.
	 */
	public void setFlag(int bit, boolean value){
		int flags = getMasks();
		if(value){
			flags |= bit;
		}else{
			flags &= (~bit);
		}
		setMasks(flags);
	}

	public int getBehaviorAdditive() {
		return m_behaviorAdditive;
	}

	public void setBehaviorAdditive(int behaviorAdditive) {
		this.m_behaviorAdditive = behaviorAdditive;
	}

	public int getBehaviorAccumulate() {
		return m_behaviorAccumulate;
	}

	public void setBehaviorAccumulate(int behaviorAccumulate) {
		this.m_behaviorAccumulate = behaviorAccumulate;
	}

	public int getBehaviorTransform() {
		return m_behaviorTransform;
	}

	public void setBehaviorTransform(int behaviorTransform) {
		this.m_behaviorTransform = behaviorTransform;
	}
	
	/**
	 * The order must stay mask, additive, accumulate, transform to match the parsing offsets.
	 */
	public void writeOut(OutputStream out)throws IOException{
		writeOutHeader(out);
		writeLittleEndian(m_masks, out);
		writeLittleEndian(m_behaviorAdditive, out);
		writeLittleEndian(m_behaviorAccumulate, out);
		writeLittleEndian(m_behaviorTransform, out);
	}
}
