/*
 * Serializable request carrying a reqtype that selects which phone list is meant, and the numbers,
 * which start as an empty list.
 */
package com.obvalin.circles.model;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Title:AvailablePerPhoneNumModel </p>
 * <p>描述:可用／不可用／到期通知手机 model </p>
 */
public class AvailablePerPhoneNumModel implements java.io.Serializable{
	
	public int reqtype;//请求类型，0：可用列表，1：不可用列表，2：到期前3天通知
	public List<String> nums= new ArrayList<>();
	
}
