package com.chinamobile.newmessage.groupmanage.entity;

/**
 * Group chat member
 */
public class RcsGroupMember 
{
	/**
	 * conversation ID
	 */
	public String groupChatId;

	/**
	 * displayName Screen name
	 */
	public String displayName;
	
	/**
	 * sessIdentity Conferencing identifier
	 */
	public String sessIdentity;
	
	/**
	 * number Account 
	 */
	public String number;
	
	/**
	 * role Character 
	 */
	public int role;
	
	/**
	 * Its meaning is not defined in this class.
	 */
	public int state;
	
	/**
	 * reason Reason
	 */
	public int reason;
	
	/**
	 * level Rating 
	 */
	public int level;
	

}
