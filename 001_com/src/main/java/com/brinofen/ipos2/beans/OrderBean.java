/*
 * Holds the text fields of one payment order and builds one joined string from them for signing.
 * Callers fill the fields through setters, several of which already hold preset values, and then
 * call getSignStr. getSignStr joins a fixed sequence of fields and turns each null into an empty
 * string with getNotNullStr. setLimit_Bank is the one setter that changes its input: it splits a
 * star-separated list and keeps at most three entries.
 */
package com.brinofen.ipos2.beans;

import java.io.Serializable;

public class OrderBean implements Serializable{

	private static final long serialVersionUID = 1L;
    private String merName;
    private String proNum;
    private String proName;
    private String proId;
    private String proDesc;
    private String acDate;
    private String orderDate;
    private String txnAmt;
    /**
     * type, signType, character and the other fields given initial values here enter the sign
     * string with those values unless a setter replaces them. If a setter passes null, the field
     * adds nothing to the string.
     */
    private String type = "CASDirectPayConfirm";
    private String signType = "MD5";
    private String requestId;
    private String character = "00";
    private String notifyUrl;
    private String partner;
    private String sign;
    private String orderSessionId;
    private String cmpayOrderId;
    private String versionType = "0";
    private String pay2dFlg;
    private String merId;
    private String businessType = "0";
    private String hbBusinessType = "";
    private String AppName;
    public String getAppName() {
		return AppName;
	}
	public void setAppName(String appName) {
		AppName = appName;
	}

    /**
     * bnknm, bnkmbl and bnkcardno start as empty strings rather than null. bnknm is part of the
     * sign string, but bnkmbl and bnkcardno are not.
     */
    private String bnknm = "";
	private String orderNum;
	private String shOrderDate;
	private String bnkmbl = "";
	
	private String bnkcardno = "";
	
	/**
	 * Only setLimit_Bank fills this array. It stays null until that setter gets a non-empty value.
	 * getLimit_Bank returns this same array object, so a caller that edits its elements changes
	 * what this bean holds.
	 */
	private String Limit_Bank[];
	
    
    private String bnkno;
    private String agrno;
    private String capcrdtyp;
    
    private BindBankBean bean ;
    
    
    
    
	public String getPay2dFlg() {
		return pay2dFlg;
	}
	public void setPay2dFlg(String pay2dFlg) {
		this.pay2dFlg = pay2dFlg;
	}

	
    public String getVersionType() {
		return versionType;
	}
	public void setVersionType(String versionType) {
		this.versionType = versionType;
	}
	private String payType;
    
    
    public String getPayType() {
		return payType;
	}
	public void setPayType(String payType) {
		this.payType = payType;
	}
	public String getBnkno() {
		return bnkno;
	}
	public void setBnkno(String bnkno) {
		this.bnkno = bnkno;
	}
	
	
	public String getAgrno() {
		return agrno;
	}
	public void setAgrno(String agrno) {
		this.agrno = agrno;
	}
	public String getCapcrdtyp() {
		return capcrdtyp;
	}
	public void setCapcrdtyp(String capcrdtyp) {
		this.capcrdtyp = capcrdtyp;
	}

	private String mercPubKey;
    
    
    /**
     * couponsFlag, rsvfld1, rsvfld2, period and periodUnit start with preset values and are all
     * appended to the sign string. They appear in the order getSignStr uses, not the order they
     * are declared in.
     */
    private String couponsFlag="00";
    private String userToken;
    private String rsvfld2 = "Rs2";
    private String rsvfld1 = "Rs1";
    private String period ="24";
    private String periodUnit ="00";
    private String orderType = "";
    
    public String getOrderType() {
		return orderType;
	}
	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}
	//货币类型
    private String ccy = "00";
	private String mercOrderNo;
  
    // 接口内部版本号	
    private String itfVer = "2.0.0";
	
	/**
	 * Appends each field's value in a hard-coded sequence with no separators, so the output
	 * depends on that sequence. Moving, adding or removing an append changes the result for the
	 * same data. For example, with character "00", notifyUrl null and partner "P1", the string
	 * starts "00P1", because a null field adds nothing, the same as an empty one. merName, sign,
	 * hbBusinessType, AppName, shOrderDate, bnkmbl, bnkcardno, Limit_Bank and bean are never
	 * appended, so setting them leaves the result unchanged.
	 */
	public String getSignStr(){
		String sigeStr = new StringBuffer().append(getNotNullStr(character)).append(getNotNullStr(notifyUrl))
				.append(getNotNullStr(partner)).append(getNotNullStr(requestId))
				.append(getNotNullStr(signType)).append(getNotNullStr(type)).append(getNotNullStr(itfVer))
				.append(getNotNullStr(txnAmt)).append(getNotNullStr(ccy)).append(getNotNullStr(orderDate))
				.append(getNotNullStr(mercOrderNo)).append(getNotNullStr(orderType)).append(getNotNullStr(acDate))
				.append(getNotNullStr(period)).append(getNotNullStr(periodUnit)).append(getNotNullStr(proDesc)) 
				.append(getNotNullStr(proId)).append(getNotNullStr(proName)).append(getNotNullStr(proNum))
				.append(getNotNullStr(rsvfld1)).append(getNotNullStr(rsvfld2)).append(getNotNullStr(userToken))
				.append(getNotNullStr(couponsFlag))
				.append(getNotNullStr(mercPubKey)).append(getNotNullStr(cmpayOrderId))
				.append(getNotNullStr(orderSessionId)).append(getNotNullStr(versionType))
				.append(getNotNullStr(payType))
				.append(getNotNullStr(bnkno)).append(getNotNullStr(bnknm))
				.append(getNotNullStr(agrno))
				.append(getNotNullStr(capcrdtyp)).append(getNotNullStr(pay2dFlg)) 
				.append(getNotNullStr(capcrdtyp))
				.append(getNotNullStr(businessType))
				.append(getNotNullStr(orderNum))
				.append(getNotNullStr(merId))
				.toString(); 
		
		return sigeStr;
	}
    
	/**
	 * Returns an empty string for null and any other value unchanged. Without this,
	 * StringBuffer.append would write the four letters "null" for an unset field and change the
	 * signed text.
	 */
	public String getNotNullStr(String str){
		return str == null ? "" : str;
	}
    public String getMercPubKey() {
		return mercPubKey;
	}

	public void setMercPubKey(String mercPubKey) {
		this.mercPubKey = mercPubKey;
	}

	public String getCouponsFlag() {
		return couponsFlag;
	}

	public void setCouponsFlag(String couponsFlag) {
		this.couponsFlag = couponsFlag;
	}

	public String getUserToken() {
		return userToken;
	}

	public void setUserToken(String userToken) {
		this.userToken = userToken;
	}

	public String getRsvfld2() {
		return rsvfld2;
	}

	public void setRsvfld2(String rsvfld2) {
		this.rsvfld2 = rsvfld2;
	}

	public String getRsvfld1() {
		return rsvfld1;
	}

	public void setRsvfld1(String rsvfld1) {
		this.rsvfld1 = rsvfld1;
	}

	public String getProNum() {
		return proNum;
	}

	public void setProNum(String proNum) {
		this.proNum = proNum;
	}

	public String getProName() {
		return proName;
	}

	public void setProName(String proName) {
		this.proName = proName;
	}

	public String getProId() {
		return proId;
	}

	public void setProId(String proId) {
		this.proId = proId;
	}

	public String getProDesc() {
		return proDesc;
	}

	public void setProDesc(String proDesc) {
		this.proDesc = proDesc;
	}

	public String getPeriod() {
		return period;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public String getPeriodUnit() {
		return periodUnit;
	}

	public void setPeriodUnit(String periodUnit) {
		this.periodUnit = periodUnit;
	}

	

	
	public String getAcDate() {
		return acDate;
	}

	public void setAcDate(String acDate) {
		this.acDate = acDate;
	}

	

	public String getOrderDate() {
		return orderDate;
	}

	public void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}

	public String getCcy() {
		return ccy;
	}

	public void setCcy(String ccy) {
		this.ccy = ccy;
	}

	public String getTxnAmt() {
		return txnAmt;
	}

	public void setTxnAmt(String txnAmt) {
		this.txnAmt = txnAmt;
	}

	public String getItfVer() {
		return itfVer;
	}

	public void setItfVer(String itfVer) {
		this.itfVer = itfVer;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSignType() {
		return signType;
	}

	public void setSignType(String signType) {
		this.signType = signType;
	}

	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public String getCharacter() {
		return character;
	}

	public void setCharacter(String character) {
		this.character = character;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public String getPartner() {
		return partner;
	}

	public void setPartner(String partner) {
		this.partner = partner;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getOrderSessionId() {
		return orderSessionId;
	}

	public void setOrderSessionId(String orderSessionId) {
		this.orderSessionId = orderSessionId;
	}

	public String getMerName() {
		return merName;
	}

	public void setMerName(String merName) {
		this.merName = merName;
	}

	public String getCmpayOrderId() {
		return cmpayOrderId;
	}

	public void setCmpayOrderId(String cmpayOrderId) {
		this.cmpayOrderId = cmpayOrderId;
	}
	
	
	public String getMercOrderNo() {
		return mercOrderNo;
	}

	public void setMercOrderNo(String mercOrderNo) {
		this.mercOrderNo = mercOrderNo;
	}
	
	 /**
	  * Produces a labelled dump of the fields for logs. Unlike getSignStr, it labels each value
	  * with its field name and prints a null field as the text null instead of dropping it.
	  */
	 @Override 
	    public String toString() {
	        return "OrderBean [sign=" + sign + ", mercPubKey="
					+ mercPubKey + ", couponsFlag=" + couponsFlag
					+ ", userToken=" + userToken + ", rsvfld2=" + rsvfld2
					+ ", rsvfld1=" + rsvfld1 + ", proNum=" + proNum
					+ ", proName=" + proName + ", proId=" + proId
					+ ", proDesc=" + proDesc + ", period=" + period
					+ ", periodUnit=" + periodUnit + ", acDate=" + acDate
					+ ", mercOrderNo=" + mercOrderNo + ", orderType="
					+ orderType + ", orderDate=" + orderDate + ", ccy=" + ccy
					+ ", txnAmt=" + txnAmt + ", itfVer=" + itfVer + ", type="
					+ type + ", signType=" + signType + ", requestId="
					+ requestId + ", character=" + character + ", notifyUrl="
					+ notifyUrl + ", partner=" + partner + ", orderSessionId="
					+ orderSessionId + ", merName=" + merName
					+ ", cmpayOrderId=" + cmpayOrderId + ", versionType="
					+ versionType + ", payType=" + payType + ", bnkno=" + bnkno
					+ ", bnknm=" + bnknm + ", agrno=" + agrno + ", capcrdtyp="
					+ capcrdtyp + ", pay2dFlg=" + pay2dFlg + ", merId=" + merId
					+ ", businessType=" + businessType + ", orderNum="
					+ orderNum + ", shOrderDate=" + shOrderDate + ", bnkno="
					+ bnkno + ", bnknm=" + bnknm + ", agrno=" + agrno
					+ ", capcrdtyp=" + capcrdtyp + ", pay2dFlg=" + pay2dFlg
					+ "]";
		}
	    
	 
	 
	 public String getBnknm() {
		return bnknm;
	}
	public void setBnknm(String bnknm) {
		this.bnknm = bnknm;
	}
	
	public String getBusinessType() {
		return businessType;
	}
	
	public BindBankBean getBean() {
		return bean;
	}
	public void setBean(BindBankBean bean) {
		this.bean = bean;
	}
	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}
	public String getOrderNum() {
		return orderNum;
	}
	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}
	public String getShOrderDate() {
		return shOrderDate;
	}
	public void setShOrderDate(String shOrderDate) {
		this.shOrderDate = shOrderDate;
	}
	
	public String getMerId() {
		return merId;
	}
	public void setMerId(String merId) {
		this.merId = merId;
	}
	public String getBnkmbl() {
		return bnkmbl;
	}
	public void setBnkmbl(String bnkmbl) {
		this.bnkmbl = bnkmbl;
	}
	public String getBnkcardno() {
		return bnkcardno;
	}
	public void setBnkcardno(String bnkcardno) {
		this.bnkcardno = bnkcardno;
	}
	public String[] getLimit_Bank() {
		return Limit_Bank;
	}
	/**
	 * Null or empty input leaves the current array as it was. The star is escaped because
	 * String.split takes a regular expression. "A*B" gives two entries, and "A*B*C*D" goes to the
	 * else branch and keeps A, B and C. "A*B*" also gives two entries, because split drops
	 * trailing empty strings.
	 */
	public void setLimit_Bank(String LimitBank) { 
		/**
		 * LimitBank  用*分割的银行编号，最多保留前三个，如：
		 * <pre>           SZPAB*ICBKC*BOJSC</pre>
		 */
		if(LimitBank!=null){
			if(LimitBank.length()>0){
				String array[] = LimitBank.split("\\*");
				if(array.length<3){
					Limit_Bank = array;
				}else{
					// Copies the first three pieces into a new array, so the stored array never
					// holds more than three entries.
					Limit_Bank = new String[]{array[0]+"",array[1]+"",array[2]+""};
				}
				
			}
		}
	}
	 
	 
	 
}
