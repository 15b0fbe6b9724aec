/*
 * Carries one member's user id, numeric mobile number and integer status.
 */
package com.obvalin.circles.model;

public class FriendMembersModel extends BaseModel {

	private static final long serialVersionUID = 1L;
	
	public long userid;
	public long mobile;
	public int status;
}
