/*
 * Carries the details of one multi-party call: its direction, the initiator's ID, the member list,
 * the creation time, a further time value and a status. Plain accessors set and read the fields
 * with no validation. Until they are set, members, initiatorID and status stay null and both longs
 * stay 0.
 */
package com.prinofen.calllib.bean;

import com.obvalin.base.xmlobject.MultiCallMember;

import java.io.Serializable;
import java.util.List;

public class RFMultiCallInfo implements Serializable{


	private boolean incoming; // 接听 or 发送

	private String initiatorID;   //发起方的ID

	private List<MultiCallMember> members;    //成员

	private long dateOfCreation;    //会议创建时间

	private long time;

	private RFMultiCallStatusType status;

	public boolean isIncoming() {
		return incoming;
	}

	public void setIncoming(boolean incoming) {
		this.incoming = incoming;
	}

	public String getInitiatorID() {
		return initiatorID;
	}

	public void setInitiatorID(String initiatorID) {
		this.initiatorID = initiatorID;
	}

	public long getDateOfCreation() {
		return dateOfCreation;
	}

	public void setDateOfCreation(long dateOfCreation) {
		this.dateOfCreation = dateOfCreation;
	}

	public RFMultiCallStatusType getStatus() {
		return status;
	}

	public void setStatus(RFMultiCallStatusType status) {
		this.status = status;
	}

	public List<MultiCallMember> getMembers() {
		return members;
	}

	/**
	 * Keeps the list reference it is given rather than a copy, so later changes to that list show
	 * through getMembers.
	 */
	public void setMembers(List<MultiCallMember> members) {
		this.members = members;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	@Override
	public String toString() {
		// Members appear as the list's own toString renders each MultiCallMember.
		return "RFMultiCallInfo [incoming=" + incoming + ", initiatorID=" + initiatorID + ", members=" + members + ", dateOfCreation=" + dateOfCreation + ", time=" + time + ", status=" + status + "]";
	}
	
}
