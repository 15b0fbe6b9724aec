/*
 * Describes one public account as a serializable value whose identity is its pa_uuid alone: equals
 * and hashCode both look only at that field, so lists and sets treat entries with the same
 * identifier as the same account whatever their other fields hold.
 */
package com.oblenix.api.bean;

import java.io.Serializable;

/**
 *
 * 公共帐号具体对象
 *
 */
public class PublicList implements Serializable {

	private static final long serialVersionUID = 1L;
	String pa_uuid;
	String name;
	int recommendlevel; // 推荐指数
	String logo;
	int subscribestatus; // 订阅状态

	String intro; // 简介
	int idtype; // 帐号类型
	String companyId; // 此帐号所属企业的唯一标识
	String timestamp; // 时间戳
	String updatetime; // 账号信息的修改时间
	int accounttype;// 帐号类型

	public String getPa_uuid() {
		return pa_uuid;
	}

	public void setPa_uuid(String pa_uuid) {
		this.pa_uuid = pa_uuid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getRecommendlevel() {
		return recommendlevel;
	}

	public void setRecommendlevel(int recommendlevel) {
		this.recommendlevel = recommendlevel;
	}

	public PublicList() {
		super();
		// New instances start with a recommendation level of 1, not the int default 0, until a
		// setter changes it.
		recommendlevel = 1;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public int getSubscribestatus() {
		return subscribestatus;
	}

	public void setSubscribestatus(int subscribestatus) {
		this.subscribestatus = subscribestatus;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public int getIdtype() {
		return idtype;
	}

	public void setIdtype(int idtype) {
		this.idtype = idtype;
	}

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

	public int getAccounttype() {
		return accounttype;
	}

	public void setAccounttype(int accounttype) {
		this.accounttype = accounttype;
	}

	@Override
	public int hashCode() {
		// Calls hashCode on pa_uuid directly, so pa_uuid must be set before an instance is put in
		// a hash-based collection.
		return pa_uuid.hashCode();
	}

	/**
	 * 判两个公共帐号对象是否相等
	 */
	@Override
	public boolean equals(Object o) {
		boolean equals = false;
		// A null argument or an object of any other class falls to the false default; a subclass
		// instance can still match.
		if (o instanceof PublicList) {
			PublicList permission = (PublicList) o;
			equals = pa_uuid.equals(permission.pa_uuid);
		}
		return equals;
	}
}
