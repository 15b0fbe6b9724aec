/*
 * Fluent builder that collects group fields and copies them into a new JRGroupItem when build is
 * called. Fields left unset keep their defaults: empty strings for subject, sessIdentity and
 * chairMan, -1 for cookie, 0 for the int fields, and null for members. Each build creates a new
 * item, but items built from the same builder share one members list reference.
 */
package com.ixvono.business.util;

import com.zenrimex.rcs.jrsdk.JRGroupItem;
import com.zenrimex.rcs.jrsdk.JRGroupMember;

import java.util.ArrayList;
import java.util.Arrays;

// Builds a JRGroupItem in one chained call instead of setting its fields one by one.

public class JRGroupItemBuilder {
	private String subject = "";
	private String sessIdentity = "";
	private String chairMan = "";
	private String groupChatId;
	private int groupVersion;
	private int groupType;
	private int groupState;
	private ArrayList<JRGroupMember> members;
	/**
	 * Stays -1 unless cookie() is called, which lets a reader of the item tell "no cookie" apart
	 * from 0.
	 */
	private int cookie = -1;

	public JRGroupItemBuilder(String groupChatId) {
		this.groupChatId = groupChatId;
	}

	public JRGroupItemBuilder cookie(int cookie) {
		this.cookie = cookie;
		return this;
	}

	public JRGroupItemBuilder subject(String subject) {
		this.subject = subject;
		return this;
	}
	public JRGroupItemBuilder sessIdentity(String sessIdentity) {
		this.sessIdentity = sessIdentity;
		return this;
	}
	public JRGroupItemBuilder groupVersion(int groupVersion) {
		this.groupVersion = groupVersion;
		return this;
	}
	public JRGroupItemBuilder groupType(int groupType) {
		this.groupType = groupType;
		return this;
	}
	public JRGroupItemBuilder groupState(int groupState) {
		this.groupState = groupState;
		return this;
	}
	public JRGroupItemBuilder chairMan(String chairMan) {
		this.chairMan = chairMan;
		return this;
	}
	public JRGroupItemBuilder members(ArrayList<JRGroupMember> members) {
		// Stores the caller's list reference, so later changes to that list also show in the built
		// item.
		this.members = members;
		return this;
	}

	/**
	 * @param state Member's state.
	 */
	public JRGroupItemBuilder members1(ArrayList<String> members, int state) {
		ArrayList<JRGroupMember> jmembers = new ArrayList<JRGroupMember>();
		for (String member : members) {
			JRGroupMember gMember = new JRGroupMember();
			gMember.number = member;
			gMember.state = state;
			jmembers.add(gMember);
		}
		this.members = jmembers;
		return this;
	}

	/**
	 * @param state Member's state.
	 */
	public JRGroupItemBuilder members1(String[] members, int state) {
		// Copies the array into a new ArrayList so the list-based overload can be reused.
		return members1(new ArrayList<String>(Arrays.asList(members)), state);
	}

	public JRGroupItemBuilder members1(String[] members) {
		// Uses 0 as the member state when none is given.
		return members1(new ArrayList<String>(Arrays.asList(members)), 0);
	}

	public JRGroupItem build() {
		JRGroupItem jrGroupItem = new JRGroupItem();
		jrGroupItem.chairMan = this.chairMan;
		jrGroupItem.groupChatId = this.groupChatId;
		jrGroupItem.groupState = this.groupState;
		jrGroupItem.groupType = this.groupType;
		jrGroupItem.groupVersion = this.groupVersion;
		jrGroupItem.sessIdentity = this.sessIdentity;
		jrGroupItem.subject = this.subject;
		jrGroupItem.members = this.members;
		jrGroupItem.cookie=this.cookie;
		return jrGroupItem;
	}
}
