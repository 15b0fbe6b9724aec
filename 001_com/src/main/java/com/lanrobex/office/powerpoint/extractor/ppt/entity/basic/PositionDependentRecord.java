package com.lanrobex.office.powerpoint.extractor.ppt.entity.basic;

import java.util.Hashtable;

/**
 * A record whose place in the document stream matters: it knows where it stood when read, and
 * updates the offsets of other records it refers to when the stream is written anew.
 */
public interface PositionDependentRecord {

	/**
	 * The offset the record had in the stream when it was last read or placed; the lookup passed
	 * to updateOtherRecordReferences maps such old offsets to new ones.
	 */
	int getLastOnDiskOffset();

	void setLastOnDiskOffset(int offset);

	/** Replaces the offsets it refers to by their new ones (old offset to new offset). */
	void updateOtherRecordReferences(Hashtable<Integer, Integer> oldToNewReferencesLookup);
}
