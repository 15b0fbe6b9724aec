package com.obvalin.redpaper.bean;

import java.io.Serializable;

/**
 * Top-up result message. Every value, amounts and dates included, is kept as the raw string, so
 * callers parse ORDAMT, DRWTOTBAL and STBAL (yuan, e.g. "9.19") and USRPAYDT/USRPAYTM themselves.
 */
public class CallbackForHebao implements Serializable {
	private static final long serialVersionUID = 1L;


	/**
	 * RESULT_CODE	string	2	M	返回码
		1	充值成功
		2	充值失败
		3	未知状态（未接收到充值结果）
		4	参数或验签或密钥错误
		5  提交充值订单，获取功能类型失败
	 */
	public String RESULT_CODE;

	/**
	 * RESULT_MESSAGE	string	500	C	返回码描述
	 */
	public String RESULT_MESSAGE;

	/**
	 * ORDER	string	50	M	订单号
	 */
	public String ORDER;

	/**
	 * PARTNER	string	10	M	合作伙伴编号
	 */
	public String PARTNER;

	/**
	 * REQUESTID	string	50	M	充值请求号
	 */
	public String REQUESTID;

	/**
	 * FUNCTIONTYPE	string	2	M	功能类型
	 * 10：表示其他功能
	 * 20：表示账户充值
		范围：10 20
	 */
	public String FUNCTIONTYPE;

	/**
	 * USRPAYDT	string	8	C	翼支付扣款
		日期格式（yyyyMMdd）
	 */
	public String USRPAYDT;

	/**
	 * USRPAYTM	string	6	C	翼支付扣款时间
		 格式（HHmmss）
	 */
	public String USRPAYTM;

	/**
	 * ORDAMT	string	22	C	面值
	 * 9.19	单位：元
		范围：整11位，小数8位
	 */
	public String ORDAMT;

	/**
	 * DRWTOTBAL	string	22	C	扣款金额9.19	单位：元
		范围：整11位，小数8位
	 */
	public String DRWTOTBAL;

	/**
	 * STBAL	string	22	C	翼支付账户余额9.19	单位：元
		范围：整11位，小数8位
		当FUNCTIONTYPE为20时，提交充值后的翼支付账户余额
	 */
	public String STBAL;

	@Override
	public String toString() {
		// Lists all eleven fields in declaration order; fields that were never set print as
		// "null".
		return "CallbackForHebao [RESULT_CODE=" + RESULT_CODE
				+ ", RESULT_MESSAGE=" + RESULT_MESSAGE + ", ORDER=" + ORDER
				+ ", PARTNER=" + PARTNER + ", REQUESTID=" + REQUESTID
				+ ", FUNCTIONTYPE=" + FUNCTIONTYPE + ", USRPAYDT=" + USRPAYDT
				+ ", USRPAYTM=" + USRPAYTM + ", ORDAMT=" + ORDAMT
				+ ", DRWTOTBAL=" + DRWTOTBAL + ", STBAL=" + STBAL + "]";
	}
	


}
