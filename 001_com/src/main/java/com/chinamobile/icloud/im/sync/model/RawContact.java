package com.chinamobile.icloud.im.sync.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A contact as the sync and vCard code hold it: its ids, its name, and its data rows by kind
 * (phones, e-mails, companies, addresses...). The lists are never null.
 */
public class RawContact implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * ContactManager stores the local raw contact's id here before an update.
	 */
	private long contactId;
	private String avatarUrl;
	/**
	 * Never null and has no setter; callers fill it in place.
	 */
	private StructuredNameKind structuredName = new StructuredNameKind();
	private List<PhoneKind> phones = new ArrayList<PhoneKind>();
	private List<EmailKind> emails = new ArrayList<EmailKind>();
	private List<OrganizationKind> organizations = new ArrayList<OrganizationKind>();
	private List<EventKind> events = new ArrayList<EventKind>();
	private List<StructuredPostalKind> structuredPostals = new ArrayList<StructuredPostalKind>();
	private List<NoteKind> notes = new ArrayList<NoteKind>();
	private List<ImKind> ims = new ArrayList<ImKind>();
	private List<WebsiteKind> websites = new ArrayList<WebsiteKind>();
	private List<GroupMembershipKind> groups = new ArrayList<GroupMembershipKind>();
	private List<SipAddressKind> sipAddress = new ArrayList<SipAddressKind>();
	private List<IdentityKind> identitys = new ArrayList<IdentityKind>();
	private List<RelationKind> relations = new ArrayList<RelationKind>();
	private List<ComingCallShowKind> comingCallShow = new ArrayList<ComingCallShowKind>();

	/**
	 * Keeps every list non-null: a null given to a setter becomes a new empty list, so readers can
	 * loop without checks.
	 */
	private static <T> List<T> orEmpty(List<T> list) {
		return list != null ? list : new ArrayList<T>();
	}

	public long getContactId() {
		return contactId;
	}

	public void setContactId(long contactId) {
		this.contactId = contactId;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public StructuredNameKind getStructuredName() {
		return structuredName;
	}

	public List<PhoneKind> getPhones() {
		return phones;
	}

	/**
	 * The given list itself is stored, not a copy, so the caller's later changes show here.
	 */
	public void setPhones(List<PhoneKind> phones) {
		this.phones = orEmpty(phones);
	}

	public List<EmailKind> getEmails() {
		return emails;
	}

	public void setEmails(List<EmailKind> emails) {
		this.emails = orEmpty(emails);
	}

	public List<OrganizationKind> getOrganizations() {
		return organizations;
	}

	public void setOrganizations(List<OrganizationKind> organizations) {
		this.organizations = orEmpty(organizations);
	}

	public List<EventKind> getEvents() {
		return events;
	}

	public void setEvents(List<EventKind> events) {
		this.events = orEmpty(events);
	}

	public List<StructuredPostalKind> getStructuredPostals() {
		return structuredPostals;
	}

	public void setStructuredPostals(List<StructuredPostalKind> structuredPostals) {
		this.structuredPostals = orEmpty(structuredPostals);
	}

	public List<NoteKind> getNotes() {
		return notes;
	}

	public void setNotes(List<NoteKind> notes) {
		this.notes = orEmpty(notes);
	}

	public List<ImKind> getIms() {
		return ims;
	}

	public void setIms(List<ImKind> ims) {
		this.ims = orEmpty(ims);
	}

	public List<WebsiteKind> getWebsites() {
		return websites;
	}

	public void setWebsites(List<WebsiteKind> websites) {
		this.websites = orEmpty(websites);
	}

	/**
	 * Groups, identitys, relations and comingCallShow have no setter; callers add to the returned
	 * lists.
	 */
	public List<GroupMembershipKind> getGroups() {
		return groups;
	}

	public List<SipAddressKind> getSipAddress() {
		return sipAddress;
	}

	public void setSipAddress(List<SipAddressKind> sipAddress) {
		this.sipAddress = orEmpty(sipAddress);
	}

	public List<IdentityKind> getIdentitys() {
		return identitys;
	}

	public List<RelationKind> getRelations() {
		return relations;
	}

	public List<ComingCallShowKind> getComingCallShow() {
		return comingCallShow;
	}
}
