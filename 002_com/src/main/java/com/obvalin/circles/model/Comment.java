/*
 * ORM-persisted comment on a broadcast, tied to it by broadid, recording its author, the parent
 * user's id and name, and the broadcast owner's id.
 */
package com.obvalin.circles.model;

import com.j256.ormlite.field.DatabaseField;

public class Comment extends BaseModel {

	private static final long serialVersionUID = -3542798759429993136L;
	@DatabaseField
	public long time;
	@DatabaseField
	public String content;
	@DatabaseField
	public String username;
	@DatabaseField
	public String portraituri;
	@DatabaseField
	public long broadid;
	@DatabaseField
	public int status;
	@DatabaseField
	public long id;// 评论ID
	@DatabaseField
	public long userid; // 评论用户的ID
	@DatabaseField
	public long parentuid;
	@DatabaseField
	public String parentusername;
	@DatabaseField
	public long updataid;
	@DatabaseField
	public long ownerid;// 广播主的ID

	public String flowCount;
	public boolean isBroadcastComment = true;

	@Override
	public String toString() {
		return "Comment [time=" + time + ", content=" + content + ", username=" + username + ", portraituri=" + portraituri + ", broadid=" + broadid + ", status=" + status
				+ ", id=" + id + ", userid=" + userid + ", parentuid=" + parentuid + ", parentusername=" + parentusername + ", updataid=" + updataid + ", ownerid=" + ownerid
				+ "]";
	}


}
