/*
 * Serializable value object for one payment option: its type code and display text, the amount as
 * a long, the bank record it uses, the card type and card-number tail, an optional logo as raw
 * bytes, and two flags for whether it can pay and whether it is enabled. Every field is set and
 * read only through plain getters and setters. Nothing is validated or derived here, so callers
 * must keep the fields consistent with each other. Both flags start false until a setter raises
 * them.
 */
package com.brinofen.ipos2.adapter.vo;

import com.brinofen.ipos2.beans.resp.KJRecItem;

import java.io.Serializable;

/**
 * 最小化支付方式的Vo类
 * 
 */
public class MinimumPayTypeVo implements Serializable {

	/**
	 * Fixed serialization id; keep it unchanged so that instances serialized earlier still
	 * deserialize.
	 */
	private static final long serialVersionUID = 637018067891313047L;
	/**
	 * 支付方式
	 */
	private String payType;
	/**
	 * 支付金额
	 */
	private long amount;
	/**
	 * 银行信息
	 */
	private KJRecItem payBank;
	/**
	 * 支付方式文本
	 */
	private String payTypeText;
	/**
	 * 是否可以支付
	 */
	private boolean isCanPayFlag = false;
	/**
	 * 是否启用
	 */
	private boolean isEnable = false;

	private String payCanUseStr;

	/**
	 * 
	 * 当支付类型是快捷、网关银行卡可用时，记录卡类型 / 当支付方式是充值卡时，记录的是卡类型
	 */
	private String payBankType;
	
	/**
	 * 支付银行卡卡号的尾号
	 */
	private String payBankNoLast ;

	/**
	 * Logo stored as raw bytes; the setter keeps the caller's array reference and the getter hands
	 * that same array back.
	 */
	private byte[] bankLogo;

	public byte[] getBankLogo() {
		return bankLogo;
	}

	public void setBankLogo(byte[] bankLogo) {
		this.bankLogo = bankLogo;
	}

	public boolean isCanPayFlag() {
		return isCanPayFlag;
	}

	public void setCanPayFlag(boolean isCanPayFlag) {
		this.isCanPayFlag = isCanPayFlag;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public long getAmount() {
		return amount;
	}

	public void setAmount(long amount) {
		this.amount = amount;
	}

	public KJRecItem getPayBank() {
		return payBank;
	}

	public void setPayBank(KJRecItem payBank) {
		this.payBank = payBank;
	}

	public String getPayTypeText() {
		return payTypeText;
	}

	public void setPayTypeText(String payTypeText) {
		this.payTypeText = payTypeText;
	}

	public String getPayBankType() {
		return payBankType;
	}

	public void setPayBankType(String payBankType) {
		this.payBankType = payBankType;
	}

	public String getPayCanUseStr() {
		return payCanUseStr;
	}

	public boolean isEnable() {
		return isEnable;
	}

	public void setIsEnable(boolean isEnable) {
		this.isEnable = isEnable;
	}

	public void setPayCanUseStr(String payCanUseStr) {
		this.payCanUseStr = payCanUseStr;
	}

	public String getPayBankNoLast() {
		return payBankNoLast;
	}

	public void setPayBankNoLast(String payBankNoLast) {
		this.payBankNoLast = payBankNoLast;
	}

	@Override
	public String toString() {
		// Leaves out isEnable and bankLogo, and prints payBank through that object's own toString.
		return "MinimumPayTypeVo [payType=" + payType + ", amount=" + amount + ", payBank=" + payBank
				+ ", payTypeText=" + payTypeText + ", isCanPayFlag=" + isCanPayFlag + "payCanUseStr=" + payCanUseStr
				+ ", payBankType=" + payBankType + ", payBankNoLast=" + payBankNoLast + "]";
	}
}
