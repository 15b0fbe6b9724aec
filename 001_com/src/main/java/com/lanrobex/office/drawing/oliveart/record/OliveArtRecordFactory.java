package com.lanrobex.office.drawing.oliveart.record;

/**
 * Makes the record object for the record header at offset (the body is read by fillFields).
 */
public interface OliveArtRecordFactory {

	/**
	 * Returns a record not yet filled; the caller then calls fillFields on it.
	 */
	OliveArtRecord createRecord(byte[] data, int offset);
}
