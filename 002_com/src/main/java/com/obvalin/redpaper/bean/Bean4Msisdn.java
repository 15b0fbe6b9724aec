/*
 * Pairs the user's current phone number with a Bean4Navigation object. Response4LoginToken carries
 * it as resp_msg.
 */
package com.obvalin.redpaper.bean;

import java.io.Serializable;

public class Bean4Msisdn implements Serializable {

	/**
	 * 用户当前手机号
	 */
	public String msisdn;

	public Bean4Navigation nv;

	@Override
	public String toString() {
		return "Bean4Msisdn [msisdn=" + msisdn + "nv=" + nv + "]";
	}

}
