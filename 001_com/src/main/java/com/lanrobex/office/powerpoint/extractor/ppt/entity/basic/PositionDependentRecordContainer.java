package com.lanrobex.office.powerpoint.extractor.ppt.entity.basic;

import java.util.Hashtable;

/**
 * A container whose place in the document stream matters (a slide, a master, the document's text
 * info), with the persist id of the sheet it is.
 */
public abstract class PositionDependentRecordContainer extends RecordContainer implements PositionDependentRecord {

	private int m_sheetId;
	/**
	 * Zero until setLastOnDiskOffset is called.
	 */
	protected int m_myLastOnDiskOffset;

	/**
	 * The persist id of the sheet this container is.
	 */
	public void setSheetId(int id) {
		m_sheetId = id;
	}

	@Override
	public int getLastOnDiskOffset() {
		return m_myLastOnDiskOffset;
	}

	@Override
	public void setLastOnDiskOffset(int offset) {
		m_myLastOnDiskOffset = offset;
	}

	/** Its children refer to no other record's offset, so nothing changes. */
	@Override
	public void updateOtherRecordReferences(Hashtable<Integer, Integer> oldToNewReferencesLookup) {
	}
}
