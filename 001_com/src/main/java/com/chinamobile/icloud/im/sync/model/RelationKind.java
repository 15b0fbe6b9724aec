package com.chinamobile.icloud.im.sync.model;

/** A related person of a contact. */
public class RelationKind extends DataKind {
	private static final long serialVersionUID = 1L;
}
