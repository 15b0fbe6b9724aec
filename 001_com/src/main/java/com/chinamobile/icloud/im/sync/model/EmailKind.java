package com.chinamobile.icloud.im.sync.model;

/** An e-mail address of a contact; the address is the row's value. */
public class EmailKind extends DataKind {
	private static final long serialVersionUID = 1L;

	/**
	 * Address and value are the same field, so either setter overwrites the other.
	 */
	public String getAddress() {
		return value;
	}

	public void setAddress(String address) {
		this.value = address;
	}
}
