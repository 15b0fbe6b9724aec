/*
 * Holds the result of a payment-result query as one String, ISPAYED, which per its comment is 1 on
 * success and 2 on failure. toString shows only that field.
 */
package com.brinofen.ipos2.beans.resp;

import com.brinofen.ipos2.sys.ResponseBean;

/** 
 * @ClassName: WxPayResultRespBean
 * @Description: 查询微信支付结果信息实体类
 */
public class WxPayResultRespBean extends ResponseBean {
	// 付款结果 1：成功 2：失败
	private String ISPAYED;
	private static final long serialVersionUID = 1L;

	public String getISPAYED() {
		return ISPAYED;
	}

	public void setISPAYED(String isPayed) {
		ISPAYED = isPayed;
	}

	@Override
	public String toString() {
		return "WxPayResultRespBean [ISPAYED=" + ISPAYED + "]";
	}
	
}
