/*
 * Event object for multi-party call updates. The constructor fixes the module to MultiCall and
 * stores which multi-call event this is. The remaining fields (status code, member change, room
 * number, members, user, bye flag) are filled in by whoever posts the event. The fields are public
 * and also have getters and setters, so both access paths read the same state.
 */
package com.obvalin.event;

import com.obvalin.base.xmlobject.MultiCallMember;

import java.util.List;

/**
 * 多方通话事件类
 */
public class RFEBMultiCallEvent extends RFBaseEvent
{
	public enum EBEventMultiCall
	{
		updateStatus, multiDisconnect, addMembers, upadteRoomNum, addOrRemoveMembersFail, acceptStatus, keepAliveFail,
	}

	public boolean isOtherDone()
	{
		return otherDone;
	}

	public void setOtherDone(boolean otherDone)
	{
		this.otherDone = otherDone;
	}

	public boolean isNeedBye()
	{
		return isNeedBye;
	}

	public void setNeedBye(boolean isNeedBye)
	{
		this.isNeedBye = isNeedBye;
	}

	public int getStatuscode()
	{
		return statuscode;
	}

	public void setStatuscode(int statuscode)
	{
		this.statuscode = statuscode;
	}

	public int getMemberChange()
	{
		return memberChange;
	}

	public void setMemberChange(int memberChange)
	{
		this.memberChange = memberChange;
	}

	public EBEventMultiCall getEvent()
	{
		return mEvent;
	}

	public String getMultiCallStatus()
	{
		return multiCallStatus;
	}

	public void setMultiCallStatus(String multiCallStatus)
	{
		this.multiCallStatus = multiCallStatus;
	}

	public String getUserId()
	{
		return userId;
	}

	public void setUserId(String userId)
	{
		this.userId = userId;
	}

	public List<MultiCallMember> getMembers()
	{
		return members;
	}

	public void setMembers(List<MultiCallMember> members)
	{
		this.members = members;
	}

	public String getUserName()
	{
		return userName;
	}

	public void setUserName(String userName)
	{
		this.userName = userName;
	}

	public String getRoomNum()
	{
		return roomNum;
	}

	public void setRoomNum(String roomNum)
	{
		this.roomNum = roomNum;
	}

	/**
	 * The only assignment in this class is in the constructor, and there is no setter, so the
	 * event kind stays fixed after construction.
	 */
	protected EBEventMultiCall mEvent;

	public boolean otherDone;
	/** 是否需要发送bye*/
	public boolean isNeedBye;
	/** 状态码*/
	public int statuscode;
	/*成员变化*/
	public int memberChange;
	/*多方通话状态*/
	public String multiCallStatus;
	public String userId;
	/*房间号*/
	public String roomNum = "";
	/**
	 * This field is package-private and has no initializer, so it stays null until setMembers
	 * stores a list reference.
	 */
	List<MultiCallMember> members;
	public String userName = "";

	
	public RFEBMultiCallEvent(EBEventMultiCall event)
	{
		// Marks this event in the base-class field as belonging to the MultiCall module.
		mEventModules = EBEventModules.MultiCall;
		this.mEvent = event;
	}
	

}
