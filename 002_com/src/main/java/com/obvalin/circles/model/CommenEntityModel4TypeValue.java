/*
 * Pairs an integer type with a list of string values.
 */
package com.obvalin.circles.model;

import java.util.List;

/**
 * <p>Title:CommenEntityModel4TypeValue </p>
 * <p>描述:通用实体类 </p>
 */
public class CommenEntityModel4TypeValue extends BaseModel{
	private static final long serialVersionUID = 1L;

	public int type;

	public List<String> values;
}
