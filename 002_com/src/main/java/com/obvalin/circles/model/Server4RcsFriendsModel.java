/*
 * Parsed friends reply: a version string plus buddylist of Friend rows, which starts as an empty
 * list rather than null.
 */
package com.obvalin.circles.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Rcs 请求好友服务器返回的结果，解析用
 */

public class Server4RcsFriendsModel extends BaseModel {

	private static final long serialVersionUID = 1L;
	
	public String version;
	public List<Friend> buddylist = new ArrayList<Friend>(); // 好友列表
	
}
