/*
 * ORMLite-mapped red packet record used for both sent and received packets, told apart by type.
 * Each @DatabaseField is a column, and type and purpose start at 0.
 */
package com.obvalin.circles.model;

import com.j256.ormlite.field.DatabaseField;

// 每一个发过的流量红包的记录
public class RedBagModel extends BaseModel implements Cloneable {

	private static final long serialVersionUID = 1L;
	@DatabaseField
	public long createTime;// 创建时间戳，毫秒
	@DatabaseField
	public String identifier;// 红包标识
	/**
	 * Stored as a String, so the amount must be parsed before any arithmetic.
	 */
	@DatabaseField
	public String flow;// 红包总额，单位为M，如果是收到的红包，此处是领取数目
	@DatabaseField
	public String status;// 状态
	@DatabaseField
	public String icon;// 最多领取的人的头像
	@DatabaseField
	public String remark;// 备注
	@DatabaseField
	public String sender;// 发送者名字
	@DatabaseField
	public String account;
	@DatabaseField
	public int type = 0;//0 发出去的红包，1表示收到的红包
	@DatabaseField
	public int purpose = 0;//表示用途
	@DatabaseField
	public String msisdn;// 用户名
}
