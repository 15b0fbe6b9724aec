/*
 * Abstract leaf record that remembers the offset it was last written at, and requires each
 * subclass to remap its stored references to other records through an Integer-to-Integer lookup
 * table.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.basic;

import java.util.Hashtable;

/**
 * 这是叶子记录与PositionDependentRecordContainer相对应
 */
public abstract class PositionDependentRecordAtom extends RecordAtom implements PositionDependentRecord{
	//上一次写操作的偏移量
	protected int m_myLastOnDiskOffset;
	
	public PositionDependentRecordAtom(){
		super();
	}
	
	public int getLastOnDiskOffset() {
		return m_myLastOnDiskOffset;
	}

	public void setLastOnDiskOffset(int offset) {
		m_myLastOnDiskOffset = offset;
	}
	
	public abstract void updateOtherRecordReferences(Hashtable<Integer,Integer> oldToNewReferencesLookup);
}
