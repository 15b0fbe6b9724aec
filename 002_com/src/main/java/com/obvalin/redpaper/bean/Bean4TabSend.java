/*
 * Describes one packet the user sent: title, flow, send time, how many were made and how many were
 * taken, expiry data, status, and the identifier and signature pair. Bean4SendList holds these in
 * rbdetails, and restype and rbtype use the same codes as the claimed-list header.
 */
package com.obvalin.redpaper.bean;

import java.io.Serializable;

/**
 * 流量红包相关信息实体Bean
 */
public class Bean4TabSend implements Serializable {
	
	/**
	 * 赠送人手机号
	 */
	public String msisdn;
	/**
	 * 流量红包标志
	 */
	public String purpose;
	/**
	 * 流量红包标题
	 */
	public String title;
	/**
	 * 流量
	 */
	public int flow;
	
	/**
	 * 赠送时间
	 */
	public String odatetime;	
	/**
	 * 红包数量
	 */
	public int quantity;
	/**
	 * 已领取数量
	 */
	public int hvquantity;
	/**
	 * 0：不即将过期
	 */
	public int iswillexpire;

	/**
	 * 到达过期判断时间后，剩余的次数
	 */
	public int expirenum;
	/**
	 * 到期时间
	 */
	public String expiredate;
	/**
	 * 标识
	 */
	public String enidentifier;
	
	/**
	 * 签名信息
	 */
	public String signinfo;
	
	/**
	 * 类型（0：拼运气，1：普通）
	 */
	public int restype;
	
	/**
	 * 红包来源（1：活动营销，2：个人行为，3：语音转发红包，4：个人行为）
	 */
	public int rbtype;
	
	/**
	 * 红包状态
	 */
	public int status;

	@Override
	public String toString() {
		// Bean4SendList's toString prints each entry through this method when it prints rbdetails.
		return "Bean4TabSend [msisdn=" + msisdn + ", purpose=" + purpose
				+ ", title=" + title + ", flow=" + flow + ", odatetime="
				+ odatetime + ", quantity=" + quantity + ", hvquantity="
				+ hvquantity + ", iswillexpire=" + iswillexpire
				+ ", expirenum=" + expirenum + ", enidentifier=" + enidentifier
				+ ", signinfo=" + signinfo + ", restype=" + restype
				+ ", rbtype=" + rbtype + ", status=" + status + "]";
	}

}
