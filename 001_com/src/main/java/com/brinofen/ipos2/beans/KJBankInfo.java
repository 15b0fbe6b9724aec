/*
 * Serializable pair of a quick-payment bank name and whether that bank is already signed. The
 * constructor requires the name, and isSigned starts false until setSigned(true).
 */
package com.brinofen.ipos2.beans;

import java.io.Serializable;

/**
 * 快捷银行卡的信息
 *
 */
public class KJBankInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 银行的名称
	 */
	private String bankName;
	/**
	 * 是否已经签约
	 */
	private boolean isSigned;

	public String getBankName() {
		return bankName;
	}
	public KJBankInfo(String bankName) {
		this.bankName = bankName;
	}
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
	public boolean isSigned() {
		return isSigned;
	}
	public void setSigned(boolean isSigned) {
		this.isSigned = isSigned;
	}
}
