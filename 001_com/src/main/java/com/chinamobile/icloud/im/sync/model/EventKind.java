package com.chinamobile.icloud.im.sync.model;

/** A date of a contact (birthday, anniversary); the date is the row's value. */
public class EventKind extends DataKind {
	/**
	 * Adds nothing to DataKind; the type alone marks these rows.
	 */
	private static final long serialVersionUID = 1L;
}
