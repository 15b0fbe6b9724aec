package com.chinamobile.icloud.im.sync.model;

/** A contact's membership in a group: the group's id and its source id. */
public class GroupMembershipKind extends DataKind {
	private static final long serialVersionUID = 1L;

	/**
	 * The group's row id; groupSource holds its source id, kept beside it as a string.
	 */
	private long groupId;
	private String groupSource;

	public long getGroupId() {
		return groupId;
	}

	public void setGroupId(long groupId) {
		this.groupId = groupId;
	}

	public String getGroupSource() {
		return groupSource;
	}

	public void setGroupSource(String groupSource) {
		this.groupSource = groupSource;
	}
}
