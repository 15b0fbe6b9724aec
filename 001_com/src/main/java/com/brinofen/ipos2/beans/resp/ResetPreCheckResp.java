/*
 * Holds the answers of a pre-check before a password reset: whether a password is set, the first
 * security question, the security phone number, an ID-number flag, a card number and a bank name,
 * plus a list of KJRecItem entries. The fields are plain Strings passed through unchanged.
 */
package com.brinofen.ipos2.beans.resp;

import com.brinofen.ipos2.sys.ResponseBean;

import java.util.ArrayList;

public class ResetPreCheckResp extends ResponseBean {
	
	//密码设定标识
	private String setFlg;
	//密保问题1
	private String ques1;
	//密保手机号
	private String secMbl;
	//（开户最小）证件号码是否存在
	private String idNoFlag;
	//该帐号下的 所有 银行卡号
	private String cardNo;
	//返回银行名称
	private String bnkName;
	//KJ超过三张的信息
	private ArrayList<KJRecItem> kjlist = new ArrayList<>();  
	
	/**
	 * Returns the list object itself rather than a copy, so entries a caller adds show up in this
	 * bean. The list starts empty and becomes null only if setKjlist is passed null.
	 */
	public ArrayList<KJRecItem> getKjlist() {
		return kjlist;
	}

	public void setKjlist(ArrayList<KJRecItem> kjlist) {
		this.kjlist = kjlist;
	}

	public String getSetFlg() {
		return setFlg;
	}

	public void setSetFlg(String setFlg) {
		this.setFlg = setFlg;
	}

	public String getQues1() {
		return ques1;
	}

	public void setQues1(String ques1) {
		this.ques1 = ques1;
	}

	public String getSecMbl() {
		return secMbl;
	}

	public void setSecMbl(String secMbl) {
		this.secMbl = secMbl;
	}

	public String getIdNoFlag() {
		return idNoFlag;
	}

	public void setIdNoFlag(String idNoFlag) {
		this.idNoFlag = idNoFlag;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getBnkName() {
		return bnkName;
	}

	public void setBnkName(String bnkName) {
		this.bnkName = bnkName;
	}

	/**
	 * kjlist and ResponseBean's own fields are left out of this text, so a printed instance does
	 * not show the KJRecItem entries.
	 */
	@Override
	public String toString() {
		return "ResetPreCheckResp [setFlg=" + setFlg + ", ques1=" + ques1
				+ ", secMbl=" + secMbl + ", idNoFlag=" + idNoFlag + ", cardNo="
				+ cardNo + ", bnkName=" + bnkName + "]";
	}
	 
	
}
