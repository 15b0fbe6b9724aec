/*
 * Response for a quick-pay bank list: open and real-name flags, an amount limit, a record count, a
 * bank number and a list of KJRecItem records. The flags and the count are kept as strings. The
 * list field is public and is created empty on its first read through getKtRecItems.
 */
package com.brinofen.ipos2.beans.resp;

import com.brinofen.ipos2.sys.ResponseBean;

import java.util.ArrayList;

public class QueryKJBankListResp extends ResponseBean {


	private String ktOpenFlag;
    
	private String amtLmt;
	
    private String ktRealNameFlag;
    
    /**
     * Record count kept as a string; nothing here checks it against the size of ktRecItems.
     */
    private String recNum;
    private String ktBankNo;
    public ArrayList<KJRecItem> ktRecItems;
    
    public String getKtOpenFlag() {
		return ktOpenFlag;
	}
	public void setKtRecItems(ArrayList<KJRecItem> ktRecItems) {
		this.ktRecItems = ktRecItems;
	}
	
	public ArrayList<KJRecItem> getKtRecItems() {
		if(ktRecItems == null)
			ktRecItems = new ArrayList<KJRecItem>();
		return ktRecItems;
	}
	/**
	 * Returns the same string as getKtOpenFlag despite its is prefix; it performs no boolean test
	 * and no "Y" mapping.
	 */
	public String isKtOpenFlag() {
		return ktOpenFlag;
	}
	public void setKtOpenFlag(String ktOpenFlag) {
		this.ktOpenFlag = ktOpenFlag;
	}
	public String getKtRealNameFlag() {
		return ktRealNameFlag;
	}
	public void setKtRealNameFlag(String ktRealNameFlag) {
		this.ktRealNameFlag = ktRealNameFlag;
	}
	public String getKtBankNo() {
		return ktBankNo;
	}
	public void setKtBankNo(String ktBankNo) {
		this.ktBankNo = ktBankNo;
	}
	
	public String getAmtLmt() {
		return amtLmt;
	}
	public void setAmtLmt(String amtLmt) {
		this.amtLmt = amtLmt;
	}
	
	public String getRecNum() {
		return recNum;
	}
	public void setRecNum(String recNum) {
		this.recNum = recNum;
	}
	
	@Override
	public String toString() {
		return "QueryKJBankListResp [ktOpenFlag=" + ktOpenFlag + ", amtLmt="
				+ amtLmt + ", ktRealNameFlag=" + ktRealNameFlag + ", recNum="
				+ recNum + ", ktBankNo=" + ktBankNo + ", ktRecItems="
				+ ktRecItems + "]";
	}
    
    
}
