package com.chinamobile.icloud.im.sync.model;

/** The name of a contact: display name (the row's value), its parts, phonetic parts and nickname. */
public class StructuredNameKind extends DataKind {
	private static final long serialVersionUID = 1L;

	/**
	 * The parts are independent of the display name; setting them leaves value unchanged.
	 */
	private String givenName;
	private String familyName;
	private String middleName;
	private String prefix;
	private String suffix;
	private String phoneticGivenName;
	private String phoneticMiddleName;
	private String phoneticFamilyName;
	private String nickName;

	/**
	 * The display name is DataKind.value. ContactManager keys contacts by it and falls back to
	 * family name then given name, joined without a space.
	 */
	public String getDisplayName() {
		return value;
	}

	public void setDisplayName(String displayName) {
		this.value = displayName;
	}

	public String getGivenName() {
		return givenName;
	}

	public void setGivenName(String givenName) {
		this.givenName = givenName;
	}

	public String getFamilyName() {
		return familyName;
	}

	public void setFamilyName(String familyName) {
		this.familyName = familyName;
	}

	public String getMiddleName() {
		return middleName;
	}

	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public String getSuffix() {
		return suffix;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	public String getPhoneticGivenName() {
		return phoneticGivenName;
	}

	public void setPhoneticGivenName(String phoneticGivenName) {
		this.phoneticGivenName = phoneticGivenName;
	}

	public String getPhoneticMiddleName() {
		return phoneticMiddleName;
	}

	public void setPhoneticMiddleName(String phoneticMiddleName) {
		this.phoneticMiddleName = phoneticMiddleName;
	}

	public String getPhoneticFamilyName() {
		return phoneticFamilyName;
	}

	public void setPhoneticFamilyName(String phoneticFamilyName) {
		this.phoneticFamilyName = phoneticFamilyName;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
}
