/*
 * Plain serializable holder for an order payment's version, merchant ID, order IDs, amount, trade
 * time and signature, all kept as strings. Unlike the other request beans it does not extend
 * RequestBean and builds no XML, offering only toString and a hand-built JSON form.
 */
package com.brinofen.ipos2.beans.req;

import java.io.Serializable;

public class YLOrderPaymentReq implements Serializable {

	private String Version;		//版本号
	private String MerchantId;  //商户编号
	private String MerchOrderId;  //商户订单号
	private String Amount;  //金额
	private String TradeTime; //交易时间
	private String OrderId; //订单号
	private String Sign; //签名内容
	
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
	public String getTradeTime() {
		return TradeTime;
	}
	public void setTradeTime(String tradeTime) {
		TradeTime = tradeTime;
	}
	public String getOrderId() {
		return OrderId;
	}
	public void setOrderId(String orderId) {
		OrderId = orderId;
	}
	public String getSign() {
		return Sign;
	}
	public void setSign(String sign) {
		Sign = sign;
	}
	
	@Override
	public String toString() {
		return "YLOrderPaymentReq [Version=" + Version + ", MerchantId="
				+ MerchantId + ", MerchOrderId=" + MerchOrderId + ", Amount="
				+ Amount + ", TradeTime=" + TradeTime + ", OrderId=" + OrderId
				+ ", Sign=" + Sign + "]";
	}
	/**
	 * 转化为json字符串
	 */
	public String toJson(){
		// The JSON is built by string concatenation, so each value is placed between quotes
		// exactly as held, and a null field becomes the text null inside quotes; for example, an
		// unset Amount yields "Amount":"null".
		return "{\"Version\":\""+Version+ "\", \"MerchantId\":\""+MerchantId+"\", \"MerchOrderId\":\""+MerchOrderId+
				"\", \"Amount\":\""+Amount+"\", \"TradeTime\":\""+TradeTime+"\", \"OrderId\":\""+OrderId+"\", \"Sign\":\""+Sign+
				"\"}";
	}
	

}
