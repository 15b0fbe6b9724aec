/*
 * Parsed circle reply: a version string plus circlelist, which starts as an empty list rather than
 * null.
 */
package com.obvalin.circles.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Rcs 请求分组服务器返回的结果，解析用
 */

public class Server4RcsCirclesModel extends BaseModel {

	private static final long serialVersionUID = 1L;
	
	public String version;
	public List<CircleGroup> circlelist = new ArrayList<CircleGroup>(); // 分组列表
	
}
