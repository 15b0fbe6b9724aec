/*
 * Builds the request message for key "801580" from two sources: card and holder details fixed at
 * construction, and order type, order number and date read from the shared
 * IPOSApplication.STORE_BEAN each time getRequestStr runs. The store's orderBean must therefore be
 * filled before the message is built. The BNKAGRCD element is written only when bankAgrCd is
 * non-empty. GetMsgCodeForKJRespParser reads the reply.
 */
package com.brinofen.ipos2.beans.req;

import com.brinofen.ipos2.IPOSApplication;
import com.brinofen.ipos2.parser.GetMsgCodeForKJRespParser;
import com.brinofen.ipos2.sys.RequestBean;
import com.brinofen.ipos2.sys.TextMessageParser;
import com.brinofen.ipos2.sys.XmlBuildHelper;

/**
 * Values come only from the constructor, since there are no setters; RRCFLG, ORDTYP, ORDNO, CREDT
 * and VERFLG are overwritten on every getRequestStr call.
 */
public class GetMsgCodeForKJReq extends RequestBean {
	private String RRCFLG;// 重发标识
	private String ORDTYP;// 订单类型
	private String ORDNO;// 订单号
	private String CREDT;// 交易日期
	private String supAmt;// 订单支付金额
	private String bankNo;// 银行卡对应的BNKNO

	private String smsFlag;// 金融支付/非金融支付标识
	private String bankCardNo;// 银行卡号
	private String cvv2;
	private String cardExpDate;// 信用卡有效期
	private String cardType;//银行卡类型
	private String SMSNEEDFLG;// 判断是否需要短信验证
	private String bingType;// 绑定类型
	private String userRealName;// 用户姓名
	private String idNo;// 证件号
	private String VERFLG;
	private String smsType;//短信绑定业务类型
	private String bankAgrCd;//银行签约协议号
	private String bnkMblNo;//银行绑定的手机号
	private String crdProv;//银行卡所属省份
	private String crdCity;//银行卡所属市
	private String dkSmsFlag;//贷款发送短信验证标识位
	/**
	 * Takes sixteen positional String parameters in the same order as the first sixteen message
	 * elements, so swapping two arguments still compiles and silently sends values under the wrong
	 * names.
	 */
	public GetMsgCodeForKJReq(String supAmt, String bankNo, String bingType,String smsFlag,
			String bankCardNo, String cvv2, String cardExpDate,String cardType,
			String userRealName, String idNo, String smsType,String bankAgrCd,String bnkMblNo,String crdProv,String crdCity,String dkSmsFlag) {
		super();
		this.supAmt = supAmt;
		this.bankNo = bankNo;
		this.bingType = bingType;
		this.smsFlag = smsFlag;
		this.bankCardNo = bankCardNo;
		this.cvv2 = cvv2;
		this.cardExpDate = cardExpDate;
		this.cardType = cardType;
		this.userRealName = userRealName;
		this.idNo = idNo;
		this.smsType = smsType;
		this.bankAgrCd = bankAgrCd;
		this.bnkMblNo = bnkMblNo;
		this.crdProv = crdProv;
		this.crdCity = crdCity;
		this.dkSmsFlag = dkSmsFlag;
	}

	@Override
	public TextMessageParser getMessageParser() {
		return new GetMsgCodeForKJRespParser();
	}

	@Override
	public String getRequestKey() {
		return "801580";
	}

	@Override
	public String getRequestStr() {
		// RRCFLG and VERFLG are fixed to "1" on every build, whatever a previous build left.
		RRCFLG = "1";
		ORDTYP = IPOSApplication.STORE_BEAN.orderBean.getOrderType();
		ORDNO = IPOSApplication.STORE_BEAN.orderBean.getCmpayOrderId();

		// CREDT is chosen in order: initRespBean first, then initAndLoginRespbean, then the order
		// date. For example, if initRespBean is null and initAndLoginRespbean is set, its CREDT is
		// sent and the order date is ignored.
		if (IPOSApplication.STORE_BEAN.initRespBean != null) {
			CREDT = IPOSApplication.STORE_BEAN.initRespBean.getCREDT();
		} else if (IPOSApplication.STORE_BEAN.initAndLoginRespbean != null) {
			CREDT = IPOSApplication.STORE_BEAN.initAndLoginRespbean.getCREDT();
		} else {
			CREDT = IPOSApplication.STORE_BEAN.orderBean.getOrderDate();
		}
		VERFLG = "1";
		String result = null;
		// Null and "" both take the else branch, which drops BNKAGRCD from both arrays (21 entries
		// instead of 22); names and values are paired by index, so any edit must keep both arrays
		// aligned.
		if(bankAgrCd!=null&&!"".equals(bankAgrCd)){
			result = XmlBuildHelper.buildMessage(getRequestKey(),
					new String[] { "SUPAMT", "BNKNO", "BINDTYPE","SMSFLG" ,"BNKCRDNO",
							"CVV2", "CRDEXPDT","CRDTYPE", "USRCNM", "IDNO","SMSTYP","BNKAGRCD","BNKMBLNO","CRDPROV","CRDCITY","DKSMSFLG", "RRCFLG", "ORDTYP", "ORDNO",
							"CREDT", "SMSNEEDFLG", "VERFLG" },
					new String[] { supAmt, bankNo, bingType,smsFlag,bankCardNo,
							cvv2, cardExpDate,cardType, userRealName, idNo,smsType,bankAgrCd,bnkMblNo,crdProv,crdCity,dkSmsFlag, RRCFLG,
							ORDTYP, ORDNO, CREDT, SMSNEEDFLG, VERFLG });
		}else{
			result = XmlBuildHelper.buildMessage(getRequestKey(),
					new String[] { "SUPAMT", "BNKNO", "BINDTYPE","SMSFLG" ,"BNKCRDNO",
							"CVV2", "CRDEXPDT","CRDTYPE", "USRCNM", "IDNO","SMSTYP","BNKMBLNO","CRDPROV","CRDCITY","DKSMSFLG", "RRCFLG", "ORDTYP", "ORDNO",
							"CREDT", "SMSNEEDFLG", "VERFLG" },
					new String[] { supAmt, bankNo, bingType,smsFlag,bankCardNo,
							cvv2, cardExpDate,cardType, userRealName, idNo,smsType,bnkMblNo,crdProv,crdCity,dkSmsFlag, RRCFLG,
							ORDTYP, ORDNO, CREDT, SMSNEEDFLG, VERFLG });
		
		}

		return result;
	}
}
