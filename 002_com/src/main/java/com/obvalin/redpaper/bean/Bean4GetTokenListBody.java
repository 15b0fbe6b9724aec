/*
 * Holds one entry in a list of people who claimed a packet: who claimed it, when, how much flow or
 * money they got, and the max flags. Bean4TokenList keeps these entries in its details list.
 */
package com.obvalin.redpaper.bean;

import java.io.Serializable;

/**
 * Higo获取领取列表 领取的实体Bean
 */
public class Bean4GetTokenListBody implements Serializable {
	public double money;
	public int ismoneymax;


	/**
	 * 领取人手机号
	 */
	public String msisdn;
	/**
	 * 领取人头像
	 */
	public String headpic;
	/**
	 * 领取时间
	 */
	public String gdatetime;
	/**
	 * 领取的流量
	 */
	public int flow;
	/**
	 * 是否至最大
	 */
	public int isflowmax;
	/**
	 * 领取人昵称
	 */
	public String nickname;
	
	/**
	 * 红包来源
	 */
	public int btype;

	@Override
	public String toString() {
		// Builds a one-line debug string from msisdn through btype.
		return "Bean4GetTokenListBody [msisdn=" + msisdn + ", headpic="
				+ headpic + ", gdatetime=" + gdatetime + ", flow=" + flow
				+ ", isflowmax=" + isflowmax + ", nickname=" + nickname + ", btype=" + btype +  "]";
	}
}
