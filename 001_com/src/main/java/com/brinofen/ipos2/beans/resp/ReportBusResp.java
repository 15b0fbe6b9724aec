/*
 * Extends ResponseBean with one String field, SUCC_TIP, which per its comment is the tip text
 * returned to the user when a top-up or withdrawal fails.
 */
package com.brinofen.ipos2.beans.resp;

import com.brinofen.ipos2.sys.ResponseBean;

/** 
 * @ClassName: ReportBusResp 
 * @Description: 上报业务信息实体类
 */
public class ReportBusResp extends ResponseBean{
	private static final long serialVersionUID = 1L;
	//充值提现失败提示信息（返回给用户）
	private String SUCC_TIP;

	public String getSUCC_TIP() {
		return SUCC_TIP;
	}

	public void setSUCC_TIP(String succTip) {
		SUCC_TIP = succTip;
	}

}
