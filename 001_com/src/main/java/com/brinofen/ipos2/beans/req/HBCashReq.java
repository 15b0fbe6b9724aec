/*
 * Builds request "603002" from values set through setters, plus a payment password that may be
 * taken from the shared IPOSApplication.STORE_BEAN. getRequestStr picks one of two layouts. With
 * no password it sends five elements; with one, it encrypts the password through
 * IPOSApplication.encryptPayPwd and inserts PAYPSW and PAYKEY from the result.
 * HBCashBeanRespParser reads the reply.
 */
package com.brinofen.ipos2.beans.req;

import com.brinofen.ipos2.IPOSApplication;
import com.brinofen.ipos2.parser.HBCashBeanRespParser;
import com.brinofen.ipos2.sys.RequestBean;
import com.brinofen.ipos2.sys.TextMessageParser;
import com.brinofen.ipos2.sys.XmlBuildHelper;

/**
 * 红包提现
 * 
 *
 */
public class HBCashReq extends RequestBean {
	/**
	 * Plain password input; getRequestStr turns it into the PAYPSW and PAYKEY values at build
	 * time.
	 */
	private String payPwd;
	public String getPayPwd() {
		return payPwd;
	}

	public void setPayPwd(String payPwd) {
		this.payPwd = payPwd;
	}

	private String CAPCRDNO; // 银行卡号
	private String TXNAMT; // 订单金额
	private String PAYPSW; // 支付密码
	private String PAYKEY; // 支付key
	private String HEREDPACK; // 红包金额
	private String BNKNO; // 银行编码
	private String USRNM; // 用户名称

	public String getCAPCRDNO() {
		return CAPCRDNO;
	}

	public void setCAPCRDNO(String cAPCRDNO) {
		CAPCRDNO = cAPCRDNO;
	}

	public String getTXNAMT() {
		return TXNAMT;
	}

	public void setTXNAMT(String tXNAMT) {
		TXNAMT = tXNAMT;
	}

	public String getPAYPSW() {
		return PAYPSW;
	}

	public void setPAYPSW(String pAYPSW) {
		PAYPSW = pAYPSW;
	}

	public String getPAYKEY() {
		return PAYKEY;
	}

	public void setPAYKEY(String pAYKEY) {
		PAYKEY = pAYKEY;
	}

	public String getHEREDPACK() {
		return HEREDPACK;
	}

	public void setHEREDPACK(String hEREDPACK) {
		HEREDPACK = hEREDPACK;
	}

	public String getBNKNO() {
		return BNKNO;
	}

	public void setBNKNO(String bNKNO) {
		BNKNO = bNKNO;
	}

	public String getUSRNM() {
		return USRNM;
	}

	public void setUSRNM(String uSRNM) {
		USRNM = uSRNM;
	}

	@Override
	public String getRequestKey() {
		return "603002";
	}

	@Override
	public String getRequestStr() {
		String xml;
		// The fallback applies only when payPwd is null, so an explicitly set "" is kept and leads
		// to the no-password layout. The stored value is written back into payPwd, so later builds
		// reuse it even if the store changes.
		if (payPwd == null && IPOSApplication.STORE_BEAN.usePayPsw != null) {
			payPwd = IPOSApplication.STORE_BEAN.usePayPsw;
		}
		if (payPwd == null || "".equals(payPwd)) {
			// For example, with payPwd null and usePayPsw null, this branch sends only CAPCRDNO,
			// TXNAMT, HEREDPACK, BNKNO and USRNM.
			xml = XmlBuildHelper.buildMessage(getRequestKey(), new String[] {
					"CAPCRDNO", "TXNAMT", "HEREDPACK", "BNKNO", "USRNM" },
					new String[] { CAPCRDNO, TXNAMT, HEREDPACK, BNKNO, USRNM });
		} else {
			// Element 0 of the returned array becomes PAYPSW and element 1 becomes PAYKEY, so the
			// array needs at least two entries.
			String[] payPwdArray = IPOSApplication.encryptPayPwd(payPwd);
			xml = XmlBuildHelper.buildMessage(getRequestKey(), new String[] {
					"CAPCRDNO", "TXNAMT", "PAYPSW", "PAYKEY", "HEREDPACK",
					"BNKNO", "USRNM" }, new String[] {
					CAPCRDNO, TXNAMT, payPwdArray[0], payPwdArray[1],
					HEREDPACK, BNKNO, USRNM });
		}
		return xml;
	}

	@Override
	public TextMessageParser getMessageParser() {
		return new HBCashBeanRespParser();
	}

}
