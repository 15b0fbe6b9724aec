package com.brinofen.ipos2.adapter.vo;

import java.io.Serializable;

/**
 * A bank of the list of banks that a card may be added from: its name, number and card type.
 */
public class AddShowBankListItemVo implements Serializable {
	/**
	 * Serializable with a fixed serialVersionUID, so an item can travel in an Intent. Field
	 * changes must stay compatible with that form.
	 */
	private static final long serialVersionUID = 1L;
	private String payBankName;
	private String payBankNo;
	private String payCardType;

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

	public String getPayCardType() {
		return payCardType;
	}

	public void setPayCardType(String payCardType) {
		this.payCardType = payCardType;
	}
}
