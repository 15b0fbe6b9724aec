/*
 * Holds the sent-packet data: total count, flow already claimed, cash total, sender avatar, and
 * two lists, rbdetails of Bean4TabSend and rbmdetails of Bean4CashSend. Response4Send wraps it as
 * resp_msg.
 */
package com.obvalin.redpaper.bean;

import java.io.Serializable;
import java.util.List;

/**
 *  流量红包相关信息实体Bean 
 */
public class Bean4SendList implements Serializable{
	public List<Bean4CashSend> rbmdetails;
	public double moneytotal;
	public String headpic;

	

	/**
	 * 发送列表的红包总数
	 */
	public int total;
	/**
	 * 已领取的总流量
	 */
	public int flowtotal;

	/**
	 * 发送红包列表集合
	 */
	public List<Bean4TabSend> rbdetails;

	@Override
	public String toString() {
		return "Bean4SendList [total=" + total + ", rbdetails=" + rbdetails
				+ "]";
	}




}
