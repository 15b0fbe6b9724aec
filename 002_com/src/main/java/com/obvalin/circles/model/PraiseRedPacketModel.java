/*
 * Result of a praise red packet request: an int code, a message and an int flow amount.
 */
package com.obvalin.circles.model;

/**
 * 赞流量红包数据实体
 */

public class PraiseRedPacketModel extends BaseModel {
	private static final long serialVersionUID = 1L;
	
	public int code;
	public String message;
	public int flow;

}
