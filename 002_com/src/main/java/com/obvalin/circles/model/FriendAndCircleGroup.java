package com.obvalin.circles.model;

import com.j256.ormlite.field.DatabaseField;

/**
 * A friend's membership of one circle group (one row a friend and group).
 */
public class FriendAndCircleGroup extends BaseModel {

	/**
	 * A fixed serial version. Changing it stops earlier serialized copies from being read.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Each row links one friend to one group, so a friend in three groups has three rows.
	 */
	@DatabaseField
	public long userid;

	@DatabaseField
	public long groupid;
}
