package com.chinamobile.newmessage.groupmanage.entity;

import java.util.ArrayList;

/**
 * Group chat object
 */
 
public class RcsGroupItem
{
	/**
	 * Session identity
	 */
	public String sessIdentity;
	
	  
	/**
	 * The unit is not stated here.
	 */
	public long createTime;
	
	/**
	 * Group ID
	 */
	public String groupChatId;
	
	/**
	 * subject theme 
	 */
	public String subject;
	
	/**
	 * groupType Group category 
	 */
	public int groupType;
	
	/**
	 * groupState Group status 
     */
	public int groupState;
	
	public String bulletin;
	
	/**
	 * chairMan Group leader
	 */
	public String chairMan;
	
	/**
	 * Stays null unless filled in by whoever builds the item.
	 */
	public ArrayList<RcsGroupMember> members;
	
	/**
	 * Group version
	 */
	public int groupVersion;
	
	/**
	* Operating party
	*/
	public String operNumebr;
	
	/**
	 * An opaque value of any type carried along with the item.
	 */
	public Object cookie;
	
	/**
	 * Inviter
	 */
	public RcsGroupMember inviteMember;
	
	/**
	 * Company/Enterprise ID
	 */
	public String enterpriseId;
}
