/*
 * Request bean for opening or changing password-free payment. It holds an operation flag, a
 * userplmt value, an SMS code and a payment password, and serializes them under request key 801240
 * with XmlBuildHelper. The password is encrypted through IPOSApplication each time getRequestStr
 * runs, and replies go to StartNoPasswordsPayRespParser.
 */
package com.brinofen.ipos2.beans.req;

import com.brinofen.ipos2.IPOSApplication;
import com.brinofen.ipos2.parser.StartNoPasswordsPayRespParser;
import com.brinofen.ipos2.sys.RequestBean;
import com.brinofen.ipos2.sys.TextMessageParser;
import com.brinofen.ipos2.sys.XmlBuildHelper;

/**
 * 
 * @描述: 开通、修改（隐式）免密支付
 */
public class StartNoPasswordsPayReq extends RequestBean {

	private static final long serialVersionUID = 2430626514219116808L;
	
	private String oprFlag;
	
	private String userplmt;
	
	private String dynSms;
	
	private String payPsw;
	
	private String payKey;
	
	public StartNoPasswordsPayReq(){
		
	}
	
	/**
	 * Fills all five fields; the no-argument constructor leaves them null until the setters are
	 * used.
	 */
	public StartNoPasswordsPayReq(String oprFlag,String userplmt,String dynSms,String payPsw,String payKey){
		this.oprFlag=oprFlag;
		this.userplmt=userplmt;
		this.dynSms=dynSms;
		this.payPsw=payPsw;
		this.payKey=payKey;
	}

	/** 
	* @see com.brinofen.ipos2.sys.RequestBean#getRequestKey()
	*/ 
	@Override
	public String getRequestKey() {
		return "801240";
	}

	/** 
	* @see com.brinofen.ipos2.sys.RequestBean#getRequestStr()
	*/ 
	@Override
	public String getRequestStr() {
		// encryptPayPwd returns an array whose first element is sent as PAYPSW and whose second is
		// sent as PAYKEY, so the payKey field set on this bean is not what goes out; the code
		// relies on the array holding at least two elements.
		String[] encPwd = IPOSApplication.encryptPayPwd(payPsw);
		return XmlBuildHelper.buildMessage(getRequestKey(),new String[]{"OPRFLG","USERNPLMT","DYNSMS","PAYPSW","PAYKEY"},
				new String[]{oprFlag,userplmt,dynSms,encPwd[0],encPwd[1]});

	}

	/** 
	* @see com.brinofen.ipos2.sys.RequestBean#getMessageParser()
	*/ 
	@Override
	public TextMessageParser getMessageParser() {
		return new StartNoPasswordsPayRespParser();
	}

	public String getOprFlag() {
		return oprFlag;
	}

	public void setOprFlag(String oprFlag) {
		this.oprFlag = oprFlag;
	}

	public String getUserplmt() {
		return userplmt;
	}

	public void setUserplmt(String userplmt) {
		this.userplmt = userplmt;
	}

	public String getDynSms() {
		return dynSms;
	}

	public void setDynSms(String dynSms) {
		this.dynSms = dynSms;
	}

	public String getPayPsw() {
		return payPsw;
	}

	public void setPayPsw(String payPsw) {
		this.payPsw = payPsw;
	}

	public String getPayKey() {
		return payKey;
	}

	public void setPayKey(String payKey) {
		this.payKey = payKey;
	}
	
}
