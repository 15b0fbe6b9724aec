/*
 * Builds the result string a payment flow hands back, pairing a status code with its message and
 * with order details. Both constructors copy the merchant order number, partner and request id
 * from the shared IPOSApplication.STORE_BEAN order when one is set, and chained setters add the
 * payment date, time, amount and balances. toString reads global state at call time to pick one of
 * three formats: an INFO line, a URL-or-INFO line, or an XML-like RESULT block. STORE_BEAN must be
 * filled before construction for the order fields to appear.
 */
package com.brinofen.ipos2.util;

import com.brinofen.ipos2.IPOSApplication;

public class ResultBean {
	
	public static final String ORDER_DATA_ERROR = "6001";//"订单格式错误"
	public static final String CREATE_ORDER_NET_ERR = "1002";//下单网络异常
	public static final String RESULT_CREATE_ORDER_ERR = "1001";//"用户下订单错误"
	public static final String RESULT_GIVE_UP = "2001";//"用户主动放弃支付"
	public static final String RESULT_SUCCESS = "0000";//"支付成功"
	public static final String RESULT_ERROR = "0001";//"未知错误"
	public static final String RESULT_UPDATE_IPOS = "3001";//"支付组件正在升级"
	public static final String WAIT_FOR_PAY ="4001";//等待支付
	public static final String QUERY_ORDER_ERROR="5001";//查询订单出错
	public static final String PRO_TIME_OUT ="2002";//支付超时
	public static final String RESET_PWD_FAIL ="8001";//支付密码重置失败
	public static final String REGISTER_FAIL ="9001";//注册失败
	public static final String NO_FUNCTION_SUPPORT ="7001";//不支持的sdk功能
	
	/**
	 * RESULT_CODES and RESULT_MSGS are parallel arrays, so a new code needs its message inserted
	 * at the same index.
	 */
	public static final String RESULT_CODES[] = {
		RESULT_SUCCESS,RESULT_ERROR,RESULT_CREATE_ORDER_ERR,CREATE_ORDER_NET_ERR,RESULT_GIVE_UP,PRO_TIME_OUT,RESULT_UPDATE_IPOS,WAIT_FOR_PAY,QUERY_ORDER_ERROR,ORDER_DATA_ERROR,NO_FUNCTION_SUPPORT,RESET_PWD_FAIL,REGISTER_FAIL
	};
	
	public static final String RESULT_MSGS[] = {
		"支付成功","未知错误","下订单错误","网络连接异常","用户主动放弃支付","支付超时","支付组件正在升级","等待支付","查询订单出错","订单格式错误","不支持的sdk功能","支付密码重置失败","注册失败"
	};
	/**
	 * Linear search over RESULT_CODES that returns the message at the matching index, or null for
	 * a null or unknown code; for example "2002" sits at index 5 and yields "支付超时".
	 */
	public static String getResultMsgByCodes(String code)
	{
		if(code != null){
			for(int i=0;i<RESULT_CODES.length;i++)
			{
				 if(RESULT_CODES[i].equals(code))
					return RESULT_MSGS[i];
			}
		}else
			return null;
		return null;
	}
	
	private String callbackUrl = null;
	private String ordAmt;
	private String parter;
	private String orderId;
	private String requestId;
	private String resultCode;
	private String resultMsg;
	private String usrPayDt;
	private String usrPayTm;
	private String stBal;
	private String drwTotBal;
	
	public ResultBean(String resultCode){
		this.resultCode = resultCode;
		// An unknown code leaves resultMsg null, so the XML form drops RESULT_MESSAGE and the INFO
		// forms print "null".
		this.resultMsg = getResultMsgByCodes(resultCode);
		if(IPOSApplication.STORE_BEAN!=null && IPOSApplication.STORE_BEAN.orderBean!=null)
		{
			this.orderId 		=IPOSApplication.STORE_BEAN.orderBean.getMercOrderNo();
			this.parter			=IPOSApplication.STORE_BEAN.orderBean.getPartner();
			this.requestId 		=IPOSApplication.STORE_BEAN.orderBean.getRequestId();
		}
	}
	/**
	 * The given message is used as is, with no lookup, so it can differ from the table.
	 */
	public ResultBean(String resultCode, String resultMsg){
		this.resultCode = resultCode;
		this.resultMsg = resultMsg;
		if(IPOSApplication.STORE_BEAN!=null && IPOSApplication.STORE_BEAN.orderBean!=null)
		{
			this.orderId 		=IPOSApplication.STORE_BEAN.orderBean.getMercOrderNo();
			this.parter			=IPOSApplication.STORE_BEAN.orderBean.getPartner();
			this.requestId 		=IPOSApplication.STORE_BEAN.orderBean.getRequestId();
		}
	}
	
	/**
	 * Each setter returns this so calls chain, as in new
	 * ResultBean(code).setUsrPayDt(d).setOrdAmt(a).
	 */
	public ResultBean setCallbackUrl(String callbackUrl){
		this.callbackUrl = callbackUrl;
		return this;
	}
	public ResultBean setUsrPayDt(String usrPayDt){
		this.usrPayDt = usrPayDt;
		return this;
	}
	public ResultBean setUsrPayTm(String usrPayTm){
		this.usrPayTm = usrPayTm;
		return this;
	}
	public ResultBean setSTBAL(String stBal){
		this.stBal = stBal;
		return this;
	}
	public ResultBean setDRWTOTBAl(String drwTotBal){
		this.drwTotBal = drwTotBal;
		return this;
	}
	public ResultBean setOrdAmt(String ordAmt){
		this.ordAmt = ordAmt;
		return this;
	}
	
	public String getResultStrForSina(){
		if(RESULT_SUCCESS.equals(resultCode)){
			// callbackUrl starts null, so a success result without setCallbackUrl renders
			// "URL:[null]".
			return "URL:["+callbackUrl+"]";
		}else{
			return "INFO:["+resultMsg+"]";
		}
	}
	public String getResultStrForOther(){
		StringBuffer sb = new StringBuffer();
		sb.append("<RESULT>");
		// Each value is escaped and then wrapped; a null value makes buildNode return "", so that
		// element is left out and the tag order stays fixed.
		sb.append(buildNode("RESULT_CODE", escapeXml(resultCode)));
		sb.append(buildNode("RESULT_MESSAGE", escapeXml(resultMsg)));
		sb.append(buildNode("ORDER", escapeXml(orderId)));
		sb.append(buildNode("PARTNER", escapeXml(parter)));
		sb.append(buildNode("REQUESTID", escapeXml(requestId)));
		sb.append(buildNode("USRPAYDT", escapeXml(usrPayDt)));
		sb.append(buildNode("USRPAYTM", escapeXml(usrPayTm)));
		sb.append(buildNode("ORDAMT", escapeXml(ordAmt)));
		sb.append(buildNode("DRWTOTBAL", escapeXml(drwTotBal)));
		sb.append(buildNode("STBAL", escapeXml(stBal)));
		sb.append("</RESULT>");
		return sb.toString();
	}

	/**
	 * Replaces the five XML special characters with entities, for example "a<b" becomes "a&lt;b";
	 * null passes through so buildNode can skip the node.
	 */
	private static String escapeXml(String value) {
		if (value == null) return null;
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '&': sb.append("&amp;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&apos;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
	@Override
	public String toString(){
		//1、如果是从自定义页面跳转到ipos进行支付
		if(IPOSApplication.IsFromHBFlashPage){
			return getResultStrForFunction();
		}
		//2、如果是新浪订单
		if(IPOSApplication.STORE_BEAN!=null&&IPOSApplication.STORE_BEAN.orderBean!=null&&IPOSApplication.STORE_BEAN.orderBean.getOrderSessionId()!=null){
			return getResultStrForSina();
		}//其他
		else{
			return getResultStrForOther();
		}
	}
	
	private String getResultStrForFunction(){
		if(RESULT_SUCCESS.equals(resultCode)){
			return "INFO:[SUCCESS]";
		}else{
			return "INFO:["+resultMsg+"]";
		}
	}
	/**
	 * Returns "" when either argument is null, and inserts the value unescaped, so callers escape
	 * it first; buildNode("ORDER","42") gives "<ORDER>42</ORDER>".
	 */
	public static String buildNode(String nodeName,String nodeValue){
		if(nodeValue==null || nodeName==null) return "";
		StringBuffer sb = new StringBuffer();
		sb.append("<").append(nodeName).append(">").append(nodeValue);
		sb.append("</").append(nodeName).append(">");
		return sb.toString();
	}
}
