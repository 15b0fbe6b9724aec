package com.chinamobile.icloud.im.sync.model;

/** The caller-show style chosen for a contact (mimetype comingcall.style). */
public class ComingCallShowKind extends DataKind {
	/**
	 * Adds nothing to DataKind; the type alone marks these rows.
	 */
	private static final long serialVersionUID = 1L;
}
