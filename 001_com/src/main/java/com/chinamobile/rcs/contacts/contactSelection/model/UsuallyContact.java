package com.chinamobile.rcs.contacts.contactSelection.model;

import com.chinamobile.rcs.contacts.model.Contact;

/** A contact that was called recently, with the time of the last call (the recent-calls caches, by number). */
public class UsuallyContact {
	private Contact contact;
	private long date;

	public Contact getContact() {
		return contact;
	}

	public void setContact(Contact contact) {
		this.contact = contact;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}
}
