package com.example.native_friend_apk_service.model;

/** A group of the user's friends on the friends server. */
public class ContactGroup {
	private int groupId;
	private String name;

	public ContactGroup() {
	}

	public ContactGroup(int groupId, String name) {
		this.groupId = groupId;
		this.name = name;
	}

	public int getGroupId() {
		return groupId;
	}

	public String getName() {
		return name;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public void setGroupName(String name) {
		this.name = name;
	}
}
