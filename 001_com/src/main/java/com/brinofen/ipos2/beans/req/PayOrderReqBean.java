/*
 * Assembles the payment request for the current order. The request key, order number and order
 * type come from IPOSApplication.STORE_BEAN.orderBean, and all other tag values come from this
 * bean's fields. Callers fill fields through setters or the public fields. getRequestStr then
 * resolves a few values from the shared store, writing one of them back into the store's order
 * bean, and picks one of two tag lists depending on whether a payment password is present. The
 * reply is read by a new PayOrderRespParser. getTicketsStr spreads a ticket amount over the
 * tickets selected in IPOSApplication.
 */
package com.brinofen.ipos2.beans.req;

import com.brinofen.ipos2.IPOSApplication;
import com.brinofen.ipos2.beans.Tickets;
import com.brinofen.ipos2.parser.PayOrderRespParser;
import com.brinofen.ipos2.sys.RequestBean;
import com.brinofen.ipos2.sys.TextMessageParser;
import com.brinofen.ipos2.sys.XmlBuildHelper;
import com.brinofen.ipos2.util.Global;

import java.util.Iterator;

public class PayOrderReqBean extends RequestBean {
	private static final long serialVersionUID = 1L;

	public static final String SUPTYPE_ACCOUNT = "1"; // 余额支付
	
	public static final String SUPTYPE_WY = "3"; // 网银支付
	
	public static final String SUPTYPE_YY = "YY"; // 运营支付
	
	public static final String SUPTYPE_KT = "KT"; // ：跨通支付
	
	public static final String SUPTYPE_KJ = "8"; // ：快捷支付
	
	public static final String SUPTYPE_YY1 = "6"; // ：运营支付1
	
	/**
	 * Card-type and sign-flag codes as strings. The quick-pay fields KJCardType and KJSignFlag are
	 * sent as CRDTYPE and SIGNFLG.
	 */
	public static final String CARD_TYPE_SAVING = "0"; // 借记卡
	public static final String CARD_TYPE_CREDIT = "1"; // 信用卡
	public static final String SIGNFLG_PAY_AND_SIGN = "0"; // 支付并签约
	public static final String SIGNFLG_JUST_PAY = "2"; // 只支付，不签约

	// 账户信息
	private String payPwd;

	private boolean isUseAccount;
	private String CREDT;

	/**
	 * Amounts are held as long values and exposed through accessors. moneyUseTickets is the total
	 * that getTicketsStr spreads over the selected tickets.
	 */
	private long moneyUseAccount;
	private long moneyUseTickets;

	/**
	 * Public fields like this one can be assigned directly as well as through setters.
	 * getRequestStr sends whatever they hold when it runs.
	 */
	public String SPLAMT;
	public String crdProv;
	public String crdCity;
	private String ACAFYAMT;
	private String bankNo;
	public String lrgPayFlg;
	private String isRedPack;
	private String bankAgrCd;// 银行协议码
	private String YYCardNo;// 运营支持的卡号
	public String PAY2D_FLG;// 运营二代标识位
	public String smsUpFlg;// 短信上行标识
	private String supType;// 支持类型
	public String username;
	public String idNo;

	// 点卡
	public String PAYCAPMOD; // 点卡支付方式：0扣手机现金 1 直接充值扣账户余额
	public String FUNDAMT; // 充值到手机的金额（小额必输，大额不输）
	public String ACCNYAMT; // 直接充值的金额（小额不输，大额必输）
	// 快捷
	public String KJBindType; // 绑定操作类型 0 从未签过约绑定 1 重新绑定
	public String KJSignFlag; // 签约标志
	public String KJCVV2; // 卡验证码（信用卡）
	public String KJCardExpDate; // 卡有效期（信用卡）
	public String KJCardType; // 卡类型 ，0借记卡 1信用卡
	public String KJSMSType; // 短信支付验证方式 0：无卡密 1：有卡密
	public String KJBankCardNo; // 银行卡号
	public String KJBankArgCode; // 银行代码
	public String KJSMSJrnNo; // 短信验证码流水号
	public String KJCheckCode; // 短信验证码
	public String KJRealUserName; // 真实用户名
	public String KJIDNumber; // 身份证证件编号
	public String bnkMblNo; // ：回单签约手机号
	private String OPRMARK;
	private String MSNFLG;
	/**
	 * Sent as NEWQPFLG; it starts at "1" unless changed through setNEWQPFLG.
	 */
	private String NEWQPFLG = "1";
	/**
	 * UPDPHONEFLG and USRAUTHFLG start at "N" and are sent that way unless changed.
	 */
	private String UPDPHONEFLG = "N"; // N：缺省值； Y：要更新手机
	public String USRAUTHFLG = "N";
	private String QPFIG;
	private String PAGEFLG; // 页面来源 1 无卡业务 2 有卡业务
	

	public String getCREDT() {
		return CREDT;
	}

	public void setCREDT(String credt) {
		CREDT = credt;
	}

	public String getACAFYAMT() {
		return ACAFYAMT;
	}

	public void setACAFYAMT(String aCAFYAMT) {
		ACAFYAMT = aCAFYAMT;
	}

	public String getPAY2D_FLG() {
		return PAY2D_FLG;
	}

	public void setPAY2D_FLG(String pAY2D_FLG) {
		PAY2D_FLG = pAY2D_FLG;
	}

	public String getSmsUpFlg() {
		return smsUpFlg;
	}

	public void setSmsUpFlg(String smsUpFlg) {
		this.smsUpFlg = smsUpFlg;
	}

	public String getCrdProv() {
		return crdProv;
	}

	public void setCrdProv(String crdProv) {
		this.crdProv = crdProv;
	}

	public String getCrdCity() {
		return crdCity;
	}

	public void setCrdCity(String crdCity) {
		this.crdCity = crdCity;
	}

	public String getLrgPayFlg() {
		return lrgPayFlg;
	}

	public void setLrgPayFlg(String lrgPayFlg) {
		this.lrgPayFlg = lrgPayFlg;
	}

	public String getSPLAMT() {
		return SPLAMT;
	}

	public void setSPLAMT(String sPLAMT) {
		SPLAMT = sPLAMT;
	}

	public String getACCNYAMT() {
		return ACCNYAMT;
	}

	public void setACCNYAMT(String aCCNYAMT) {
		ACCNYAMT = aCCNYAMT;
	}

	public String getFUNDAMT() {
		return FUNDAMT;
	}

	public void setFUNDAMT(String fUNDAMT) {
		FUNDAMT = fUNDAMT;
	}

	public String getPAYCAPMOD() {
		return PAYCAPMOD;
	}

	public void setPAYCAPMOD(String pAYCAPMOD) {
		PAYCAPMOD = pAYCAPMOD;
	}

	public String getSupType() {
		return supType;
	}

	public void setSupType(String supType) {
		this.supType = supType;
	}

	public String getBankNo() {
		return bankNo;
	}

	public void setBankNo(String bankNo) {
		this.bankNo = bankNo;
	}

	public boolean isUseAccount() {
		return isUseAccount;
	}

	public void setUseAccount(boolean isUseAccount) {
		this.isUseAccount = isUseAccount;
	}

	public long getMoneyUseTickets() {
		return moneyUseTickets;
	}

	public void setMoneyUseTickets(long moneyUseTickets) {
		this.moneyUseTickets = moneyUseTickets;
	}

	public long getMoneyUseAccount() {
		return moneyUseAccount;
	}

	public void setMoneyUseAccount(long moneyUseAccount) {
		this.moneyUseAccount = moneyUseAccount;
	}

	public String getBankAgrCd() {
		return bankAgrCd;
	}

	public void setBankAgrCd(String bankAgrCd) {
		this.bankAgrCd = bankAgrCd;
	}

	public String getYyCardNo() {
		return YYCardNo;
	}

	public void setYyCardNo(String yYCardNo) {
		YYCardNo = yYCardNo;
	}

	@Override
	public TextMessageParser getMessageParser() {
		return new PayOrderRespParser();
	}

	@Override
	public String getRequestKey() {
		String returnStr = "";
		// Chooses the request key from the stored order type. Merchant, CMPAY, bill and SWT
		// orders, and any type matching none of the listed constants, all get "801500". PAY,
		// TICKETS, HEJUBAO and PAYBANK orders get their own keys. The order type is read from
		// STORE_BEAN each time, so the key follows the current order, not the bean's state.
		if (Global.CONSTANTS_ORDERTYPE_MERC.equals(IPOSApplication.STORE_BEAN.orderBean.getOrderType()) || Global.CONSTANTS_ORDERTYPE_CMPAY.equals(IPOSApplication.STORE_BEAN.orderBean.getOrderType())) {
			returnStr = "801500";
		} else if (Global.CONSTANTS_ORDERTYPE_BILL.equals(IPOSApplication.STORE_BEAN.orderBean.getOrderType()) || Global.CONSTANTS_ORDERTYPE_SWT.equals(IPOSApplication.STORE_BEAN.orderBean.getOrderType())) {
			returnStr = "801500";
		} else if (Global.CONSTANTS_ORDERTYPE_PAY.equals(IPOSApplication.STORE_BEAN.orderBean.getOrderType())) {
			returnStr = "801504";
		} else if (Global.CONSTANTS_ORDERTYPE_TICKETS.equals(IPOSApplication.STORE_BEAN.orderBean.getOrderType())) {
			returnStr = "801506";
		} else if (Global.CONSTANTS_ORDERTYPE_HEJUBAO.equals(IPOSApplication.STORE_BEAN.orderBean.getOrderType())) {
			returnStr = "801508";
		} else if (Global.CONSTANTS_ORDERTYPE_PAYBANK.equals(IPOSApplication.STORE_BEAN.orderBean.getOrderType())) {
			returnStr = "801514";
		} else {
			returnStr = "801500";
		}
		return returnStr;
	}

	@Override
	public String getRequestStr() {

		// An ID number containing '*' is sent as an empty IDNO, and the field itself is cleared.
		if (idNo != null && idNo.contains("*")) {
			idNo = "";
		}
		// If the shared order has no platform order number yet, it takes the one from
		// hbInitRespBean. This writes into STORE_BEAN.orderBean, so the number persists for later
		// requests that read it.
		if (IPOSApplication.STORE_BEAN.orderBean.getCmpayOrderId() == null && IPOSApplication.STORE_BEAN.hbInitRespBean.getOrdno() != null) {
			IPOSApplication.STORE_BEAN.orderBean.setCmpayOrderId(IPOSApplication.STORE_BEAN.hbInitRespBean.getOrdno());
		}
		// Falls back to the stored password only when none was set on this bean. Unlike the
		// sibling beans, this does not guard against a null STORE_BEAN.
		if (payPwd == null && IPOSApplication.STORE_BEAN.usePayPsw != null) {
			payPwd = IPOSApplication.STORE_BEAN.usePayPsw;
		}
		// PAY2D_FLG is overwritten only when the order's flag is exactly "1". Any other value,
		// including null, leaves whatever was assigned to the field.
		if (IPOSApplication.STORE_BEAN.orderBean.getPay2dFlg() != null && IPOSApplication.STORE_BEAN.orderBean.getPay2dFlg().equals("1")) {
			PAY2D_FLG = IPOSApplication.STORE_BEAN.orderBean.getPay2dFlg();
		}
		String rtnString = "";
		// A null or empty password takes the second list, which leaves out PAYPSW and PAYKEY. Both
		// lists are otherwise built from the same fields.
		if (payPwd != null && !"".equals(payPwd)) {
			String[] str = IPOSApplication.encryptPayPwd(payPwd);
			// Tags and values are matched by index. REDPACK, REDPACKNO and USEBAL always go as
			// null, PAGEFLG as "2" and FEIXINFLG as "1". BNKAGRCD takes KJBankArgCode, DYNSMS
			// takes KJCheckCode and SMSJRNNO takes KJSMSJrnNo.
			rtnString = XmlBuildHelper.buildMessage(getRequestKey(), 	new String[] { "ORDTYP", 								"ORDNO", 																													"ISREDPACK", 																"REDPACK", 		"REDPACKNO", 									"USEBAL",        		"PAY_CAP_MOD",       "SPL_AMT",       			"AC_CNY_AMT",    "FUND_AMT",	 					 "SUPTYPE",      		 "BNKNO",         "YYCRDNO",                         "BNKAGRCD",               "BNKCRDNO",	               "BINDTYPE",         "SIGNFLG",       "CVV2",          		  "CRDEXPDT",         				"CRDTYPE",        	  	       "DYNSMS",                         "SMSJRNNO",                    		      "SMSTYP",        			       "USRCNM",        "IDNO",          "PAYPSW", 		"PAYKEY", 		     "BNKMBLNO",        "CRDPROV",         "CRDCITY",         	    "LRGPAYFLG",      "SMS_UP_FLG",      "OPRMARK",      "NEWQPFLG",      "MSNFLG",         "UPDPHONEFLG",    "USRAUTHFLG",       "PAGEFLG",       "ACAFYAMT",       "CREDT"       ,"FEIXINFLG"	},
																								new String[] { IPOSApplication.STORE_BEAN.orderBean.getOrderType(), IPOSApplication.STORE_BEAN.orderBean.getCmpayOrderId(), isRedPack,                                                  	 	 null,              null,              null,                 PAYCAPMOD,         SPLAMT,           ACCNYAMT,             FUNDAMT,            supType,                    bankNo,                YYCardNo, 			  KJBankArgCode,              KJBankCardNo, 	KJBindType,         KJSignFlag,       KJCVV2, 	  KJCardExpDate,      KJCardType, 	KJCheckCode,  KJSMSJrnNo, 				KJSMSType, 		  username, 		idNo,            str[0], 			str[1], 		     bnkMblNo,        crdProv,        crdCity,    				 lrgPayFlg,       smsUpFlg,  	    OPRMARK,      	 NEWQPFLG, 	    MSNFLG,	       UPDPHONEFLG,       USRAUTHFLG, 		 "2",              ACAFYAMT,        CREDT,        "1"});
		} else {
			// The same index pairing holds here. Keep both arrays the same length when adding or
			// removing a tag.
			rtnString = XmlBuildHelper.buildMessage(getRequestKey(), 	new String[] { "ORDTYP", 								"ORDNO", 																													"ISREDPACK", 																"REDPACK", 		"REDPACKNO", 									"USEBAL",        		"PAY_CAP_MOD",       "SPL_AMT",       			"AC_CNY_AMT",    "FUND_AMT",	 					 "SUPTYPE",      		 "BNKNO",         "YYCRDNO",                         "BNKAGRCD",               "BNKCRDNO",	               "BINDTYPE",         "SIGNFLG",       "CVV2",          		  "CRDEXPDT",         				"CRDTYPE",        	  	       "DYNSMS",                         "SMSJRNNO",                    		      "SMSTYP",        			       "USRCNM",        "IDNO",       	  "BNKMBLNO",        "CRDPROV",         "CRDCITY",         	    "LRGPAYFLG",      "SMS_UP_FLG",      "PAY2D_FLG",    "OPRMARK",      "NEWQPFLG",      "MSNFLG",         "UPDPHONEFLG",    "USRAUTHFLG",       "PAGEFLG",       "ACAFYAMT",       "CREDT",       "FEIXINFLG"	},
																			new String[] { IPOSApplication.STORE_BEAN.orderBean.getOrderType(), IPOSApplication.STORE_BEAN.orderBean.getCmpayOrderId(), isRedPack,                                                  	 	 null,              null,              null,                 PAYCAPMOD,         SPLAMT,           ACCNYAMT,             FUNDAMT,            supType,                    bankNo,                YYCardNo, 			  KJBankArgCode,              KJBankCardNo, 	KJBindType,         KJSignFlag,       KJCVV2, 	  KJCardExpDate,      KJCardType, 	KJCheckCode,  KJSMSJrnNo, 				KJSMSType, 		  username, 		idNo,          	bnkMblNo,        crdProv,        crdCity,    				 lrgPayFlg,       smsUpFlg,  	   PAY2D_FLG,   	   OPRMARK, 	    NEWQPFLG, 	    MSNFLG,	       UPDPHONEFLG,       USRAUTHFLG, 		 "2",              ACAFYAMT,        CREDT,		"1"});

		}
		return rtnString;
	}

	/**
	 * Returns null when no ticket list is selected, and an empty string when moneyUseTickets is
	 * zero or negative. Otherwise it returns "id|amount!" entries up to moneyUseTickets.
	 */
	private String getTicketsStr() {
		String returnStr = null;
		if (IPOSApplication.getTicketListSelected() != null) {
			StringBuffer sb = new StringBuffer();
			Iterator<Tickets> it = IPOSApplication.getTicketListSelected().iterator();
			Tickets tickets;
			long count = 0;
			Global.debug("moneyUseTickets=" + moneyUseTickets);
			// Stops once the running sum reaches the target or the tickets run out. With target
			// 150 and tickets of 100 and 80, the result is "id1|100!id2|50!".
			while (count < moneyUseTickets && it.hasNext()) {
				tickets = it.next();
				// A ticket that still leaves the sum below the target is used in full.
				if ((count + tickets.getMoney()) < moneyUseTickets) {
					sb.append(tickets.getId() + "|" + tickets.getMoney() + "!");
				} else {
					// The ticket that reaches or passes the target contributes only the remainder.
					// In the example, 150 - 100 = 50.
					sb.append(tickets.getId() + "|" + (moneyUseTickets - count) + "!");
				}
				// Adds the ticket's full value even when only part was used, so the loop condition
				// ends the walk after this ticket.
				count += tickets.getMoney();
			}
			returnStr = sb.toString();
		}
		return returnStr;
	}

	public String getPayPwd() {
		return payPwd;
	}

	public void setPayPwd(String payPwd) {
		this.payPwd = payPwd;
	}

	public String getNEWQPFLG() {
		return NEWQPFLG;
	}

	public void setNEWQPFLG(String nEWQPFLG) {
		NEWQPFLG = nEWQPFLG;
	}

	public String getOPRMARK() {
		return OPRMARK;
	}

	public void setOPRMARK(String oPRMARK) {
		OPRMARK = oPRMARK;
	}

	public String getMSNFLG() {
		return MSNFLG;
	}

	public void setMSNFLG(String mSNFLG) {
		MSNFLG = mSNFLG;
	}

	public String getIsRedPack() {
		return isRedPack;
	}

	public void setIsRedPack(String isRedPack) {
		this.isRedPack = isRedPack;
	}

	public String getUPDPHONEFLG() {
		return UPDPHONEFLG;
	}

	public void setUPDPHONEFLG(String uPDPHONEFLG) {
		UPDPHONEFLG = uPDPHONEFLG;
	}

	public String getUSRAUTHFLG() {
		return USRAUTHFLG;
	}

	public void setUSRAUTHFLG(String uSRAUTHFLG) {
		USRAUTHFLG = uSRAUTHFLG;
	}

	public String getQPFIG() {
		return QPFIG;
	}

	public void setQPFIG(String qPFIG) {
		QPFIG = qPFIG;
	}

	public String getPAGEFLG() {
		return PAGEFLG;
	}

	public void setPAGEFLG(String pAGEFLG) {
		PAGEFLG = pAGEFLG;
	}
}
