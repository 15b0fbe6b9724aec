package com.lanrobex.sdk.view.poi.ddf;

/** An Escher (OfficeArt) record's header: its id and its options (version and instance). */
public abstract class EscherRecord {

	/**
	 * Raw 16 bits; this class does not split version from instance.
	 */
	private short options;
	private short recordId;

	public short getOptions() {
		return options;
	}

	public void setOptions(short options) {
		this.options = options;
	}

	public short getRecordId() {
		return recordId;
	}

	public void setRecordId(short recordId) {
		this.recordId = recordId;
	}
}
