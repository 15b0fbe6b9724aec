package com.chinamobile.icloud.im.sync.model;

/** An instant-messaging account of a contact, with its protocol (Im.PROTOCOL_*). */
public class ImKind extends DataKind {
	private static final long serialVersionUID = 1L;

	/**
	 * Defaults to 0, which equals Im.PROTOCOL_AIM, so an unset protocol reads as AIM.
	 */
	private int protocol;

	public int getProtocol() {
		return protocol;
	}

	public void setProtocol(int protocol) {
		this.protocol = protocol;
	}
}
