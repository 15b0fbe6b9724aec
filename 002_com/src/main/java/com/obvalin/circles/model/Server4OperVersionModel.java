/*
 * Holds the single long version the server returns.
 */
package com.obvalin.circles.model;

/**
 * Rcs 好友对应分组操作服务器返回的结果
 */

public class Server4OperVersionModel extends BaseModel {

	private static final long serialVersionUID = 1L;
	
	public long version;
	
}
