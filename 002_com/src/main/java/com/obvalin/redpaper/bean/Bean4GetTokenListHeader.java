/*
 * Carries the summary part of a claimed-list reply: sender details, counts, status codes, and the
 * identifier and signature of one red packet. The integer codes follow the value tables in the
 * field comments. Bean4TokenList holds it as rbinfo, next to the list of per-claimer entries.
 */
package com.obvalin.redpaper.bean;

import java.io.Serializable;

/**
 * Higo获取领取列表 返回的XML实体Bean
 */
public class Bean4GetTokenListHeader implements Serializable {
	public int rbBusinessType;
	public double moneyreceived;


	/**
	 * 发送人手机号
	 */
	public String sendmsisdn;
	/**
	 * 发送总数 单位：条
	 */
	public int total;
	/**
	 * 红包来源（1：活动营销，2：个人行为，3：语音转发红包，4：个人行为）
	 */
	public int rbtype;
	/**
	 * 领取类型（0：拼运气，1：普通）
	 */
	public int restype;
	/**
	 * 0：使用中（是否可领取需要比较当前系统时间与起始时间）
	 * 1：已退款
	 * 2：已过期
	 */
	public int status;
	/**
	 * 已领取数量
	 */
	public int receivenum;
	/**
	 * 剩余流量(流量单位：B)
	 */
	public int remainflow;
	/**
	 * 发送人头像
	 */
	public String headpic;
	/**
	 * 祝福语
	 */
	public String words;
	/**
	 * 是否领取过
	 */
	public int isreceived;
	/**
	 * 发送人昵称
	 */
	public String nickname;
	/**
	 * 提示信息
	 */
	public String tips;
	/**
	 * 领取的流量
	 */
	public String flowreceived;
	/**
	 * 红包标识
	 */
	public String enidentifier;
	
	/**
	 * 签名信息
	 */
	public String signinfo;
	
	/**
	 * 组标识
	 */
	public String groupId;
	/**
	 * 拨通标识
	 */
	public String callType;
	/**
	 * 领取人昵称
	 */
	public String grabNickname;

	/**
	 * Gives a one-line dump of the header for logging. Bean4TokenList's toString pulls it in
	 * through rbinfo.
	 */
	@Override
	public String toString() {
		return "Bean4GetTokenListHeader [sendmsisdn=" + sendmsisdn + ", total="
				+ total + ", rbtype=" + rbtype + ", restype=" + restype
				+ ", status=" + status + ", receivenum=" + receivenum
				+ ", remainflow=" + remainflow + ", headpic=" + headpic
				+ ", words=" + words + ", isreceived=" + isreceived
				+ ", nickname=" + nickname + ", tips=" + tips
				+ ", flowreceived=" + flowreceived + ", enidentifier="
				+ enidentifier + ", signinfo=" + signinfo + ", groupId="
				+ groupId +  ", callType=" +  callType +  ", grabNickname=" +  grabNickname +  "]";
	}
}
