package com.brinofen.ipos2.beans;

import java.io.Serializable;

/**
 * Holds six string values, each read and written through its own getter and setter with no
 * conversion or checks, and toString prints all six. MAXLMTAMT and MAX_LMT_AMT are separate
 * fields, so setting one leaves the other untouched. No serialVersionUID is declared, so Java
 * computes one from the class's shape, and changing its members changes that id.
 */
public class YLBankLimitBean implements Serializable {
	
	private String MAXLMTAMT  ;
	private String MAX_D_AMT  ;
	private String CAPCORG  ;
	private String CORGNM  ;
	private String MAX_LMT_AMT  ;
	
	private String cardType  ;
	
	
	public String getMAXLMTAMT() {
		return MAXLMTAMT;
	}
	public void setMAXLMTAMT(String mAXLMTAMT) {
		MAXLMTAMT = mAXLMTAMT;
	}
	public String getCAPCORG() {
		return CAPCORG;
	}
	public void setCAPCORG(String cAPCORG) {
		CAPCORG = cAPCORG;
	}
	public String getCORGNM() {
		return CORGNM;
	}
	public void setCORGNM(String cORGNM) {
		CORGNM = cORGNM;
	}
	public String getCardType() {
		return cardType;
	}
	public void setCardType(String cardType) {
		this.cardType = cardType;
	}
	public String getMAX_D_AMT() {
		return MAX_D_AMT;
	}
	public void setMAX_D_AMT(String mAX_D_AMT) {
		MAX_D_AMT = mAX_D_AMT;
	}
	public String getMAX_LMT_AMT() {
		return MAX_LMT_AMT;
	}
	public void setMAX_LMT_AMT(String mAX_LMT_AMT) {
		MAX_LMT_AMT = mAX_LMT_AMT;
	}
	
	
	@Override
	public String toString() {
		return "YLBankLimitBean [MAXLMTAMT=" + MAXLMTAMT + ", MAX_D_AMT="
				+ MAX_D_AMT + ", CAPCORG=" + CAPCORG + ", CORGNM=" + CORGNM
				+ ", MAX_LMT_AMT=" + MAX_LMT_AMT + ", cardType=" + cardType
				+ "]";
	}
	
	
}
