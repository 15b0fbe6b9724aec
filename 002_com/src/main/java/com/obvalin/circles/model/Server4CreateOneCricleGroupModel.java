/*
 * Server reply for a newly added circle: its numeric id and a version string.
 */
package com.obvalin.circles.model;

/**
 * Rcs 增加分组服务器返回的结果
 */

public class Server4CreateOneCricleGroupModel extends BaseModel {

	private static final long serialVersionUID = 1L;
	
	public long circlesid;
	public String circlesversion;
	
}
