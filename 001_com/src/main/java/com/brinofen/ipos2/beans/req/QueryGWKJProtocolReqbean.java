/*
 * Builds the 801222 request, which sends a phone number, card number, bank code and card type
 * together with two values read from the shared order bean in IPOSApplication.STORE_BEAN. Callers
 * fill the fields through the setters, then getRequestStr assembles the message and
 * QueryGWKjProtocolRespParser reads the reply.
 */
package com.brinofen.ipos2.beans.req;

import com.brinofen.ipos2.IPOSApplication;
import com.brinofen.ipos2.parser.QueryGWKjProtocolRespParser;
import com.brinofen.ipos2.sys.RequestBean;
import com.brinofen.ipos2.sys.TextMessageParser;
import com.brinofen.ipos2.sys.XmlBuildHelper;

/**
 * 查询国威一键出协议
 */
public class QueryGWKJProtocolReqbean extends RequestBean {

	private static final long serialVersionUID = 1L;
	/**
	 * string(11) 电话号码
	 */
	private String mobile;
	/**
	 * 银行卡号
	 */
	private String bnkCrdNo;
	/**
	 * 订单号
	 */
	private String ordNo;
	/**
	 * 银行代码
	 */
	private String bankNo;
	/**
	 *  1储蓄卡（默认），2信用卡
	 */
	private String crdType;
	
	@Override
	public String getRequestKey() {
		return "801222";
	}

	/**
	 * ORDNO and ORDERSESSION are read from STORE_BEAN.orderBean when the message is built, so that
	 * order must be set up before this runs. The names and values arrays pair up by index, so
	 * MBLNO takes mobile, BNKCRDNO takes bnkCrdNo, and so on down the list.
	 */
	@Override
	public String getRequestStr() {
		return XmlBuildHelper.buildMessage(getRequestKey(),
				new String[]{
				"MBLNO", "BNKCRDNO","ORDNO","BNKNO","CRDTYPE","ORDERSESSION"},
				new String[]{
				mobile,bnkCrdNo,IPOSApplication.STORE_BEAN.orderBean.getCmpayOrderId(),bankNo,crdType,IPOSApplication.STORE_BEAN.orderBean.getOrderSessionId()});
	
	}
	
	@Override
	public TextMessageParser getMessageParser() {
		return new QueryGWKjProtocolRespParser();
	}

	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getBnkCrdNo() {
		return bnkCrdNo;
	}
	public void setBnkCrdNo(String bnkCrdNo) {
		this.bnkCrdNo = bnkCrdNo;
	}

	public String getOrdNo() {
		return ordNo;
	}

	public void setOrdNo(String ordNo) {
		this.ordNo = ordNo;
	}

	public String getBankNo() {
		return bankNo;
	}

	public void setBankNo(String bankNo) {
		this.bankNo = bankNo;
	}

	public String getCrdType() {
		return crdType;
	}

	public void setCrdType(String crdType) {
		this.crdType = crdType;
	}
	
	
	@Override
	public String toString() {
		return "QueryGWKJProtocolReqbean [mobile=" + mobile + ", bnkCrdNo="
				+ bnkCrdNo + ", ordNo=" + ordNo + ", bankNo=" + bankNo
				+ ", crdType=" + crdType + "]";
	}
	
}
