/*
 * Serializable parameter bundle for a payment order. It holds the session id, app name, phone,
 * order type, merchant id, token, order number, page signature, request time, callback URL,
 * signing key and a Global.FunctionType. Values are set one by one through setters and read back
 * unchanged. Nothing here builds or checks the signature, so callers must fill in related fields
 * together.
 */
package com.brinofen.ipos2.beans;

import com.brinofen.ipos2.util.Global;

import java.io.Serializable;

/**
 * 和包支付传递的参数beans
 * 
 */
public class HBOrderBean implements Serializable {
	private String orderSessionId;

	public String getOrderSessionId() {
		return orderSessionId;
	}

	public void setOrderSessionId(String orderSessionId) {
		this.orderSessionId = orderSessionId;
	}

	/**
	 * Fixed serialization id, kept at 1L.
	 */
	private static final long serialVersionUID = 1L;
	private String AppName;
	/**
	 * 手机号 mobilePhone
	 */
	private String mobilePhone = "";
	/**
	 * orderType 支付类型
	 */
	private String orderType = "";
	/**
	 * 商户号 mercid
	 */
	private String mercid = "";
	private String Token = "";
	/**
	 * 订单号
	 */
	private String orderNo;
	/**
	 * 页面的签名信息
	 */
	private String frontSign;

	/**
	 * Enum value taken from Global; it is null until setFunctionType is called.
	 */
	private Global.FunctionType functionType;

	public String getAppName() {
		return AppName;
	}

	public void setAppName(String appName) {
		AppName = appName;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public Global.FunctionType getFunctionType() {
		return functionType;
	}

	public void setFunctionType(Global.FunctionType functionType) {
		this.functionType = functionType;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}
	public String getMercid() {
		return mercid;
	}
	public void setMercid(String mercid) {
		this.mercid = mercid;
	}
	public String getToken() {
		return Token;
	}
	public void setToken(String token) {
		Token = token;
	}
	/**
	 * 请求时间
	 */
	private String reqTime;

	/**
	 * 后台返回数据的url
	 */
	private String backUrl;

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getFrontSign() {
		return frontSign;
	}

	public void setFrontSign(String frontSign) {
		this.frontSign = frontSign;
	}

	public String getReqTime() {
		return reqTime;
	}

	public void setReqTime(String reqTime) {
		this.reqTime = reqTime;
	}

	public String getBackUrl() {
		return backUrl;
	}

	public void setBackUrl(String backUrl) {
		this.backUrl = backUrl;
	}
	/**
	 * 签名的密钥
	 */
	private String SIGKEY;

	public String getSIGKEY() {
		return SIGKEY;
	}

	public void setSIGKEY(String sIGKEY) {
		SIGKEY = sIGKEY;
	}
}
