/*
 * Serializable holder of six nullable strings for one group notice: referby and its nickname,
 * subject, notifyContent, groupuri and groupChatid. The class has only plain getters and setters,
 * with no checks, and every field stays null until its setter runs.
 */
package com.ixvono.business.model;

import java.io.Serializable;

public class GroupNot implements Serializable{
    

	/**
	 * Fixed version id; Java serialization reads back only data written with a matching id.
	 */
	private static final long serialVersionUID = 1L;
	
	private String referby;
	private String referbyNickname;
	private String subject;
	private String notifyContent;
	private String groupuri;
	private String groupChatid;
	public String getReferby() {
		return referby;
	}
	public void setReferby(String referby) {
		this.referby = referby;
	}
	public String getReferbyNickname() {
		return referbyNickname;
	}
	public void setReferbyNickname(String referbyNickname) {
		this.referbyNickname = referbyNickname;
	}
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public String getNotifyContent() {
		return notifyContent;
	}
	public void setNotifyContent(String notifyContent) {
		this.notifyContent = notifyContent;
	}
	public String getGroupuri() {
		return groupuri;
	}
	public void setGroupuri(String groupuri) {
		this.groupuri = groupuri;
	}
	public String getGroupChatid() {
		return groupChatid;
	}
	public void setGroupChatid(String groupChatid) {
		this.groupChatid = groupChatid;
	}
	
	
}
