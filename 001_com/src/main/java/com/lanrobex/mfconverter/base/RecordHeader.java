/*
 * Pairs a record ID with a length; MFInputStream treats the starting position plus this length as
 * where the record should end.
 */
package com.lanrobex.mfconverter.base;

public class RecordHeader {

	long length;
	int recordID;
	
	public RecordHeader (int recordId, long length) {
		recordID = recordId;
		this.length = length;
	}
	public long getLength() {
		return length;
	}

	public int getRecordId() {
		return recordID;
	}

	public void setLength(long length) {
		this.length = length;
	}

	public void setRecord(int recordID) {
		this.recordID = recordID;
	}

}
