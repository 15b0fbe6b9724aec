package com.chinamobile.icloud.im.sync.model;

/** A SIP address of a contact. */
public class SipAddressKind extends DataKind {
	private static final long serialVersionUID = 1L;
}
