package com.example.native_friend_apk_service.model;

import android.text.TextUtils;

/** One friend of the user on the friends server, in one of the user's friend groups. */
public class ContactInfo {

	private String phone;
	private int id;
	private String localName;
	private String nickName;
	private boolean openMobile;
	private int groupId;
	private String groupName;
	private String version;

	/** Whether the friend is already saved in the phone's address book. */
	public boolean saved;

	public ContactInfo() {
	}

	public ContactInfo(int id, String mobile, String localName, String nickName, boolean openMobile, int groupId,
			String groupName, String version) {
		this.id = id;
		this.phone = mobile;
		this.localName = localName;
		this.nickName = nickName;
		this.openMobile = openMobile;
		this.groupId = groupId;
		this.groupName = groupName;
		this.version = version;
	}

	public String getPhone() {
		return phone;
	}

	public String getMobile() {
		return phone;
	}

	public int getId() {
		return id;
	}

	/** The name the user gave the friend, else the friend's nickname. */
	public String getName() {
		return TextUtils.isEmpty(localName) ? nickName : localName;
	}

	/** Whether the friend shows the mobile number to the user. */
	public boolean isOpenMobile() {
		return openMobile;
	}

	public int getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public String getVersion() {
		return version;
	}

	// the friends server's names for the same fields: user-id, mobile-no, local-name, nick-name,
	// open-mobileno and the contact-group-id that the friend's group is

	public int getUserId() {
		return id;
	}

	public void setUserId(int userId) {
		this.id = userId;
	}

	public String getMobileNo() {
		return phone;
	}

	public void setMobileNo(String mobileNo) {
		this.phone = mobileNo;
	}

	public String getLocalName() {
		return localName;
	}

	public void setLocalName(String localName) {
		this.localName = localName;
	}

	public String getNickname() {
		return nickName;
	}

	public void setNickname(String nickname) {
		this.nickName = nickname;
	}

	public void setOpenMobile(boolean openMobile) {
		this.openMobile = openMobile;
	}

	public int getContactListId() {
		return groupId;
	}

	public void setContactListId(int contactListId) {
		this.groupId = contactListId;
	}
}
