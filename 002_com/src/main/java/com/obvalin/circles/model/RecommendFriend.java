/*
 * ORMLite-mapped suggested contact: id, nickname, portrait, relationship code, sex as a string,
 * shared-friend count and sid, each stored as a column.
 */
package com.obvalin.circles.model;

import com.j256.ormlite.field.DatabaseField;

public class RecommendFriend extends BaseModel {
	private static final long serialVersionUID = 1L;
	@DatabaseField
	public long userid;
	@DatabaseField
	public String nickname;
	@DatabaseField
	public String portraituri;
	@DatabaseField
	public int relationship;
	@DatabaseField
	public String sex;
	@DatabaseField
	public int samefriendscount;
	@DatabaseField
	public long sid;
	
}
