package com.chinamobile.icloud.im.sync.model;

/** A phone number of a contact; the number is the row's value. */
public class PhoneKind extends DataKind {
	private static final long serialVersionUID = 1L;

	private boolean major;

	/**
	 * ContactManager keys a nameless contact by its first number, read through here.
	 */
	public String getNumber() {
		return value;
	}

	public void setNumber(String number) {
		this.value = number;
	}

	public boolean isMajor() {
		return major;
	}

	public void setMajor(boolean major) {
		this.major = major;
	}
}
