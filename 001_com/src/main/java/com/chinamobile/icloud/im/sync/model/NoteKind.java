package com.chinamobile.icloud.im.sync.model;

/** A note on a contact; the note is the row's value. */
public class NoteKind extends DataKind {
	private static final long serialVersionUID = 1L;

	/**
	 * Note and value are one field; setNote overwrites setValue.
	 */
	public String getNote() {
		return value;
	}

	public void setNote(String note) {
		this.value = note;
	}
}
