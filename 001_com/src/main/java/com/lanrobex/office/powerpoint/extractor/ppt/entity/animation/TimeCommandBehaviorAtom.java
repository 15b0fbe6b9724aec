/*
 * Reads and writes a fixed 8-byte atom body after the 8-byte header: a bit mask and a command
 * behavior type, both little-endian ints. Bit 0x01 of the mask marks the type as used and bit 0x02
 * marks the command as used. Implementing TimeCommandBehaviorType makes that interface's constants
 * available here without qualification.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.constant.TimeCommandBehaviorType;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

public class TimeCommandBehaviorAtom extends RecordAtom implements TimeCommandBehaviorType{
	public static final int TIMECOMMANDBEHAVIORATOM = 0;
	public static final int TYPE = 61755;
	@Override
	public long getRecordType() {
		return TimeCommandBehaviorAtom.TYPE;
	}
	
	public static final int fTypePropertyUsed = 0x01;
	public static final int fCommandPropertyUsed = 0x02;
	
	private int m_masks;
	private int m_commandBehaviorType;

	/**
	 * 不带参数的构造方法
	 */
	public TimeCommandBehaviorAtom() {
		super();
		setOptions((short)((TimeCommandBehaviorAtom.TIMECOMMANDBEHAVIORATOM << 4) | 0));
		setType((short)TimeCommandBehaviorAtom.TYPE);
		// 8 bytes is the two 4-byte ints that writeOut emits after the header.
		setLength(8);
	}
	
	/**
	 * Reads the mask at start + 8 and the type at start + 12 whatever len says, so source must
	 * hold at least start + 16 bytes.
	 */
	public TimeCommandBehaviorAtom(byte[] source, int start, int len) {
		readHeader(source, start);
		m_masks = LittleEndian.getInt(source, start + 0 + 8);
		m_commandBehaviorType = LittleEndian.getInt(source, start + 4 + 8);
	}

	public int getMasks() {
		return m_masks;
	}

	public void setMasks(int masks) {
		this.m_masks = masks;
	}

	public boolean isTypePropertyUsed(){
		return getFlag(TimeCommandBehaviorAtom.fTypePropertyUsed);
	}

	public void setTypePropertyUsed(boolean isTypePropertyUsed){
		setFlag(TimeCommandBehaviorAtom.fTypePropertyUsed, isTypePropertyUsed);
	}

	
	public boolean isCommandPropertyUsed(){
		return getFlag(TimeCommandBehaviorAtom.fCommandPropertyUsed);
	}

	public void setCommandPropertyUsed(boolean isCommandPropertyUsed){
		setFlag(TimeCommandBehaviorAtom.fCommandPropertyUsed, isCommandPropertyUsed);
	}

	public boolean getFlag(int bit){
		return (getMasks() & bit) != 0;
	}

	/**
	 * Example: with mask 0x03, setCommandPropertyUsed(false) gives 0x03 & ~0x02 = 0x01, which
	 * keeps the type bit set.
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

	public int getCommandBehaviorType() {
		return m_commandBehaviorType;
	}

	public void setCommandBehaviorType(int commandBehaviorType) {
		this.m_commandBehaviorType = commandBehaviorType;
	}
	
	/**
	 * Writes the mask and then the type, the same order the parsing constructor reads them.
	 */
	@Override
	public void writeOut(OutputStream out) throws IOException {
		writeOutHeader(out);
		writeLittleEndian(m_masks, out);
		writeLittleEndian(m_commandBehaviorType, out);
	}
}
