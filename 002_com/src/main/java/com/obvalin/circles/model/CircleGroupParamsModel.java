/*
 * Serializable parameters for circle requests: an id held as a string, a name and a description.
 */
package com.obvalin.circles.model;

/**
 * <p>Title:CircleGroupParamsModel </p>
 */
public class CircleGroupParamsModel implements java.io.Serializable{
	private static final long serialVersionUID = 1L;
	public String circlesid; //创建圈子以及添加用户时，为圈子的key，读取圈子广播时，为要删除用户的key
	public String circlesname; //需要创建的圈子名字
	public String desc;  
}
