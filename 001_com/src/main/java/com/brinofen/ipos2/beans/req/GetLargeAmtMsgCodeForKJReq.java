/*
 * Builds the quick-pay verification-code request for key 801582 from card, holder and amount
 * details passed to one sixteen-argument constructor. getRequestStr picks one of two tag layouts,
 * depending on whether a bank agreement number is present. getMessageParser returns a
 * GetMsgCodeForKJRespParser for the reply. The class has no setters, so the values are fixed once
 * the object is built.
 */
package com.brinofen.ipos2.beans.req;

import com.brinofen.ipos2.parser.GetMsgCodeForKJRespParser;
import com.brinofen.ipos2.sys.RequestBean;
import com.brinofen.ipos2.sys.TextMessageParser;
import com.brinofen.ipos2.sys.XmlBuildHelper;

/**
 * 获取快捷支付验证码
 */
public class GetLargeAmtMsgCodeForKJReq extends RequestBean {

	private String supAmt;//支付金额
	private String bankNo;//支付卡银行代码
	private String bingType;//绑卡类型
	private String smsFlag;//是否发送短信验证码标识
	private String bankCardNo;//支付卡卡号
	private String cvv2;//安全码
	private String cardExpDate;//信用卡有效期
	private String cardType;//银行卡类型
	private String userRealName;//用户真实姓名
	private String idNo;//证件号
	private String smsType;//短信类型
	private String bankAgrCd;//银行支付协议号
	private String bnkMblNo;//银行预留手机号码
	private String crdProv;//银行卡所在省
	private String crdCity;//银行卡所在市
	private String dkSmsFlag;
	private String VERFLG;//验证标识
	
	/**
	 * All sixteen parameters are strings, so callers must pass them in exactly this order; a
	 * swapped pair still compiles and is then sent under the wrong tag.
	 */
	public GetLargeAmtMsgCodeForKJReq(String supAmt, String bankNo,
			String bingType, String smsFlag, String bankCardNo, String cvv2,
			String cardExpDate, String cardType, String userRealName,
			String idNo, String smsType, String bankAgrCd, String bnkMblNo,
			String crdProv, String crdCity, String dkSmsFlag) {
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
		return "801582";
	}

	@Override
	public String getRequestStr() {
		String data = "";
		
		//按是否有银行协议号区分报文字段
		
		if(this.bankAgrCd != null && !"".equals(this.bankAgrCd)){//带BNKAGRCD
			// This layout sends 17 pairs, with BNKAGRCD placed between SMSTYP and BNKMBLNO.
			data = XmlBuildHelper.buildMessage(getRequestKey(),
					new String[] { "SUPAMT", "BNKNO", "BINDTYPE", "SMSFLG","BNKCRDNO", "CVV2", "CRDEXPDT", "CRDTYPE", "USRCNM", 
			"IDNO", "SMSTYP", "BNKAGRCD", "BNKMBLNO","CRDPROV","CRDCITY","DKSMSFLG", "VERFLG" }, new String[] {this.supAmt, this.bankNo, this.bingType, 
					this.smsFlag,this.bankCardNo, this.cvv2, this.cardExpDate, this.cardType, this.userRealName, this.idNo,
					this.smsType, this.bankAgrCd, this.bnkMblNo, this.crdProv,this.crdCity,this.dkSmsFlag, this.VERFLG });
		}else{//只填BNKMBLNO
			// Here BNKAGRCD is left out entirely, giving 16 pairs, rather than being sent with an
			// empty value.
			data = XmlBuildHelper.buildMessage(getRequestKey(),
					new String[] { "SUPAMT", "BNKNO", "BINDTYPE", "SMSFLG","BNKCRDNO", "CVV2", "CRDEXPDT", "CRDTYPE", "USRCNM", 
			"IDNO", "SMSTYP", "BNKMBLNO","CRDPROV","CRDCITY","DKSMSFLG","VERFLG" }, new String[] {this.supAmt, this.bankNo, this.bingType, 
					this.smsFlag,this.bankCardNo, this.cvv2, this.cardExpDate, this.cardType, this.userRealName, this.idNo,
					this.smsType, this.bnkMblNo, this.crdProv,this.crdCity, this.dkSmsFlag, this.VERFLG });
		}
		
		return data;
	}

}
