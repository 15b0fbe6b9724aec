/*
 * Serializable holder for one bank entry: card type, bank name, bank number, per-payment limit and
 * daily limit. Every value is kept as a String with plain accessors and no parsing, so callers
 * must convert the limits before doing arithmetic. No serialVersionUID is declared, so the JVM
 * computes one from the class shape, and it changes when fields change.
 */
package com.brinofen.ipos2.adapter.vo;

import java.io.Serializable;

/**
 * 从银联接口返回的数据信息实体类
 * 
 */
public class YLBankListItemVo implements Serializable {
	/**
	 * 银行卡的类型 ： 值如下 ： 储蓄卡 / 信用卡
	 */
	private String payCardType;
	/**
	 * 支付的银行的名字
	 */
	private String payBankName;
	/**
	 * 支付的银行的银行号
	 */
	private String payBankNo;

	/**
	 * 银行限额
	 */
	private String bankLimit;
	/**
	 * 银行单日限额
	 */
	private String bankLimitDay;
	/**
	 * Returns the limit text untouched; it is null when the setter was never called.
	 */
	public String getBankLimit() {
		return bankLimit;
	}

	public void setBankLimit(String bankLimit) {
		this.bankLimit = bankLimit;
	}

	public String getBankLimitDay() {
		return bankLimitDay;
	}

	public void setBankLimitDay(String bankLimitDay) {
		this.bankLimitDay = bankLimitDay;
	}

	public String getPayCardType() {
		return payCardType;
	}

	public void setPayCardType(String payCardType) {
		this.payCardType = payCardType;
	}

	public String getPayBankName() {
		return payBankName;
	}

	public void setPayBankName(String payBankName) {
		this.payBankName = payBankName;
	}

	public String getPayBankNo() {
		return payBankNo;
	}

	public void setPayBankNo(String payBankNo) {
		this.payBankNo = payBankNo;
	}

	@Override
	public String toString() {
		return "YLBankListItemVo [payCardType=" + payCardType
				+ ", payBankName=" + payBankName + ", payBankNo=" + payBankNo+ ", bankLimit=" + bankLimit+ ", bankLimitDay=" + bankLimitDay
				+ "]";
	}

}
