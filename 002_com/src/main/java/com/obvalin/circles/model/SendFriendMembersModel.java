/*
 * One member entry; userid defaults to 0 and mobile is kept as a string.
 */
package com.obvalin.circles.model;

import java.io.Serializable;

public class SendFriendMembersModel implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public long userid=0;
	public String mobile;
}
