/*
 * Holds the received-packet data: total count, unread count, total flow and cash, and two lists of
 * Bean4TabReceive, nvdetails for unread entries and details for all entries. Response4Receive
 * carries it as resp_msg.
 */
package com.obvalin.redpaper.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 流量红包相关信息实体Bean 
 */
public class Bean4ReceiveList implements Serializable{
	public double totalmoney;
	public String headpic;
	public int maxCount;

	
	/**
	 * 总红包数
	 */
	public int total;
	/**
	 * 未读红包数
	 */
	public int nevernum;
	
	/**
	 * 总流量
	 */
	public int totalflow;
	
	/**
	 * 未读
	 */
	public List<Bean4TabReceive> nvdetails;
	/**
	 * 详细
	 */
	public List<Bean4TabReceive> details;


	@Override
	public String toString() {
		return "Bean4ReceiveList [total=" + total + ", nevernum=" + nevernum
				+ ", nvdetails=" + nvdetails + ", details=" + details + "]";
	}
}
