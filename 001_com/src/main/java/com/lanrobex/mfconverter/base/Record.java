/*
 * Base for metafile records: it keeps the record ID given at construction, draws nothing unless
 * overridden, and logs its simple class name.
 */
package com.lanrobex.mfconverter.base;

import android.util.Log;

public abstract class Record implements ReadableObject, DrawableObject {

	public static final int DEFAULT_RECORD = -1;
	private int recordID;

	protected Record(int recordID) {
		this.recordID = recordID;
	}
	
	@Override
	public void draw(PlaybackDevice playback) {
		// default implementation
	}
	
	public String getName() {
		return getClass().getSimpleName();
	}
	
	public int getRecordId() {
		return recordID;
	}
	
	/**
	 * Returns 0 for every record unless a subclass overrides it.
	 */
	public int getRecordType() {
		return 0;
	}
	
	public void logRecord() {
		logRecord("MF2BMP");
	}
	
	public void logRecord(String tag) {
		Log.v(tag, getName());
	}

}
