/*
 * Holds summary figures for the user's flow packets: total flow, number received, flow that will
 * expire along with its day count, and a billing-type code. Response4MyRedBagInfo wraps it as
 * resp_msg.
 */
package com.obvalin.redpaper.bean;

import java.io.Serializable;

/**
 * 流量红包相关信息实体Bean 
 */
public class Bean4MyRedBagInfo implements Serializable{
	
	/**
	 * 流量总数
	 */
	public int flow;
	/**
	 * 收到数量
	 */
	public int nevernum;
	/**
	 * 将过期流量
	 */
	public int validityflow;
	/**
	 * 过期天数 天
	 */
	public int validitydate;
	/**
	 * 计费类型 1-沃钱包，2-话费，3-流量
	 */
	public int msisdntype;

	
	@Override
	public String toString() {
		return "Bean4MyRedBagInfo [flow=" + flow + ", nevernum=" + nevernum
				+ ", validityflow=" + validityflow + ", validitydate="
				+ validitydate + ", msisdntype=" + msisdntype + "]";
	}


}
