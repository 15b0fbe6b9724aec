package com.chinamobile.icloud.im.sync.model;

/** An identity (namespace and id) of a contact. */
public class IdentityKind extends DataKind {
	/**
	 * Adds nothing to DataKind; the type alone marks these rows.
	 */
	private static final long serialVersionUID = 1L;
}
