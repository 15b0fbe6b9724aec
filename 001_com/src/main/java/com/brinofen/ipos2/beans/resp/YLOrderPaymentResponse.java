/*
 * A plain Serializable holder for a payment result. It holds a version, merchant id, merchant
 * order id, amount, extension data, order id, status, pay time, settle date, signature, response
 * code and description. Unlike the other response beans it does not extend ResponseBean, so it
 * carries only these twelve fields. Every value, including the amount and both dates, is kept as
 * an unparsed String. With no declared serialVersionUID, Java derives one from the class shape, so
 * any change to its members changes that id.
 */
package com.brinofen.ipos2.beans.resp;

import java.io.Serializable;

/**
 * 银联支付
 */
public class YLOrderPaymentResponse implements Serializable {

	/**
	 * 版本号
	 */
	private String Version;

	/**
	 * 商户服务标识
	 */
	private String MerchantId;

	/**
	 * 商户订单号
	 */
	private String MerchOrderId;

	/**
	 * 交易金额
	 */
	private String Amount;

	/**
	 * 扩展域
	 */
	private String ExtData;

	/**
	 * 订单号
	 */
	private String OrderId;

	/**
	 * 交易状态
	 */
	private String Status;

	/**
	 * 支付完成日期
	 */
	private String PayTime;

	/**
	 * 清算日期
	 */
	private String SettleDate;

	/**
	 * 验签结果
	 */
	private String Sign;

	/**
	 * 响应码（商户自行处理请参照加密说明）
	 */
	private String respCode;

	/**
	 * 响应描述（商户自行处理请参照加密说明）
	 */
	private String respDesc;

	/**
	 * Fields begin with a capital letter, but the accessors follow normal bean naming.
	 * Property-based tools therefore see version, merchantId and so on, while tools that read
	 * fields directly see Version and MerchantId.
	 */
	public String getVersion() {
		return Version;
	}

	public void setVersion(String version) {
		Version = version;
	}

	public String getMerchantId() {
		return MerchantId;
	}

	public void setMerchantId(String merchantId) {
		MerchantId = merchantId;
	}

	public String getMerchOrderId() {
		return MerchOrderId;
	}

	public void setMerchOrderId(String merchOrderId) {
		MerchOrderId = merchOrderId;
	}

	public String getAmount() {
		return Amount;
	}

	public void setAmount(String amount) {
		Amount = amount;
	}

	public String getExtData() {
		return ExtData;
	}

	public void setExtData(String extData) {
		ExtData = extData;
	}

	public String getOrderId() {
		return OrderId;
	}

	public void setOrderId(String orderId) {
		OrderId = orderId;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public String getPayTime() {
		return PayTime;
	}

	public void setPayTime(String payTime) {
		PayTime = payTime;
	}

	public String getSettleDate() {
		return SettleDate;
	}

	public void setSettleDate(String settleDate) {
		SettleDate = settleDate;
	}

	public String getSign() {
		return Sign;
	}

	public void setSign(String sign) {
		Sign = sign;
	}

	public String getRespCode() {
		return respCode;
	}

	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}

	public String getRespDesc() {
		return respDesc;
	}

	public void setRespDesc(String respDesc) {
		this.respDesc = respDesc;
	}

	/**
	 * Prints all twelve fields in declaration order, including Sign, and shows "null" for any
	 * field left unset.
	 */
	@Override
	public String toString() {
		return "YLOrderPaymentResponse [Version=" + Version + ", MerchantId="
				+ MerchantId + ", MerchOrderId=" + MerchOrderId + ", Amount="
				+ Amount + ", ExtData=" + ExtData + ", OrderId=" + OrderId
				+ ", Status=" + Status + ", PayTime=" + PayTime
				+ ", SettleDate=" + SettleDate + ", Sign=" + Sign
				+ ", respCode=" + respCode + ", respDesc=" + respDesc + "]";
	}
}
