package com.brinofen.ipos2.beans.req;

import com.brinofen.ipos2.parser.GetMsgCodeForKJRespParser;
import com.brinofen.ipos2.sys.RequestBean;
import com.brinofen.ipos2.sys.TextMessageParser;
import com.brinofen.ipos2.sys.XmlBuildHelper;

/**
 * 
 * @描述: 上传获取快捷短信验证码
 */
public class UploadSmsVerifyCodeReq extends RequestBean {
	private String supAmt; //210本金 N X(13) 不超过一千万，左补0到13位
	private String bankNo; //302银行代码  N X(8)

	private String bingType;//329绑卡类型  N X(2)
	private String smsFlag;//340发送短信标志  N X(2)
	private String bankCardNo;//299银行卡号 N X(19)
	private String cvv2;//310银行卡CVV2  N X(3)
	private String cardExpDate;//301银行卡有效期  N X(4) MMYY
	private String cardType;//303银行卡类型  N X(2)
	private String userRealName;//204用户名称  N X(64)
	private String idNo;//206证件号  N X(18)
	private String smsType;//205证件类型  N X(4)
	private String bankAgrCd;//109绑定协议号  N X(32) 首次绑卡可选填，再次绑卡必填
	private String bnkMblNo;//495卡绑定手机号   N X(13) 首次绑卡可填
	private String crdProv;//482银行卡归属地（省）  N X(16)可选填
	private String crdCity;//483银行卡归属地（市） N X(16)可选填
	private String dkSmsFlag; //481卡发短信标志  N X(2) 可选填，默认为1


	/**
	 * Every value is stored as given. The formatting rules in the field comments, such as padding
	 * supAmt to 13 digits, are not applied here.
	 */
	public UploadSmsVerifyCodeReq(String supAmt, String bankNo, String bingType, String smsFlag, String bankCardNo,
			String cvv2, String cardExpDate, String cardType, String userRealName, String idNo, String smsType,
			String bankAgrCd, String bnkMblNo, String crdProv, String crdCity, String dkSmsFlag) {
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
	public TextMessageParser getMessageParser(){
		return new GetMsgCodeForKJRespParser();
	}

	@Override
	public String getRequestKey() {
		return "801582";
	}

	@Override
	public String getRequestStr() {
		String[] keys = null;
		String[] values = null;

		// An agreement number counts as present only when it is neither null nor empty. If it is
		// absent, BNKAGRCD is left out of the message entirely rather than sent blank. The field
		// comments say it may be omitted on a first card binding but is required on a later one.
		if (bankAgrCd == null || "".equals(bankAgrCd)) {
			// There are 15 keys here against 15 values. Any added field needs an entry at the same
			// position in both arrays.
			keys = new String[]{"SUPAMT","BNKNO", "BINDTYPE", "SMSFLG", "BNKCRDNO", "CVV2", "CRDEXPDT", "CRDTYPE", "USRCNM", "IDNO", "SMSTYP", "BNKMBLNO", "CRDPROV", "CRDCITY", "DKSMSFLG"};
			values = new String[]{supAmt,bankNo, bingType, smsFlag, bankCardNo, cvv2, cardExpDate, cardType, userRealName, idNo, smsType, bnkMblNo, crdProv, crdCity, dkSmsFlag};
		} else {
			// These are the same fields with BNKAGRCD added between SMSTYP and BNKMBLNO, giving 16
			// keys and 16 values.
			keys = new String[]{"SUPAMT","BNKNO", "BINDTYPE", "SMSFLG", "BNKCRDNO", "CVV2", "CRDEXPDT", "CRDTYPE", "USRCNM", "IDNO", "SMSTYP", "BNKAGRCD", "BNKMBLNO", "CRDPROV", "CRDCITY", "DKSMSFLG"};
			values = new String[]{supAmt, bankNo, bingType, smsFlag, bankCardNo, cvv2, cardExpDate, cardType, userRealName, idNo, smsType, bankAgrCd, bnkMblNo, crdProv, crdCity, dkSmsFlag};
		}
		String blockStr = XmlBuildHelper.buildMessage(getRequestKey(), keys, values);
		return blockStr;
	}

}
