/*
 * Describes one received flow or cash packet: the giver, date, amount, link, the max flags, and
 * the identifier and signature pair that names the packet. Bean4ReceiveList keeps these in both
 * nvdetails and details.
 */
package com.obvalin.redpaper.bean;

import java.io.Serializable;

/**
 * 流量红包相关信息实体Bean 
 */
public class Bean4TabReceive implements Serializable{
	public double money;
	public int ismoneymax;

	
	/**
	 * 赠送人手机号
	 */
	public String msisdn;
	/**
	 * 赠送人昵称
	 */
	public String nickname;
	/**
	 * 头像
	 */
	public String headpic;
	/**
	 * 来源
	 */
	public String source;
	/**
	 * 赠送日期
	 */
	public String gdatetime;
	/**
	 * 赠送流量
	 */
	public int flow;
	/**
	 * 链接
	 */
	public String url;
	/**
	 * 是否至最大
	 */
	public int isflowmax;
	/**
	 * 红包标识
	 */
	public String enidentifier;
	
	/**
	 * 签名信息
	 */
	public String signinfo;
	/**
	 * 红包来源（1：活动营销，2：个人行为，3：语音转发红包，4：个人行为）
	 */
	public int btype;
	
	/**
	 * 是否仍能使用的标识
	 */
	public boolean canStillUseFlag = false;
	

	/**
	 * The debug string includes the local canStillUseFlag, which starts as false on every new
	 * instance.
	 */
	@Override
	public String toString() {
		return "Bean4TabReceive [msisdn=" + msisdn + ", nickname=" + nickname
				+ ", headpic=" + headpic + ", source=" + source
				+ ", gdatetime=" + gdatetime + ", flow=" + flow + ", url="
				+ url + ", isflowmax=" + isflowmax + ", enidentifier="
				+ enidentifier + ", signinfo=" + signinfo + ", btype=" + btype
				+ ", canStillUseFlag=" + canStillUseFlag + "]";
	}

}
