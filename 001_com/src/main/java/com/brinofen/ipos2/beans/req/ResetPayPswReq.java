/*
 * Collects the values for resetting a pay password and sends them in one message. These include
 * the phone, tool code, security question and answer, second phone, check codes, ID and card
 * numbers, and two flags. The new pay password is encrypted only while the message is built.
 */
package com.brinofen.ipos2.beans.req;

import com.brinofen.ipos2.IPOSApplication;
import com.brinofen.ipos2.parser.GetMessageRespParser;
import com.brinofen.ipos2.sys.RequestBean;
import com.brinofen.ipos2.sys.TextMessageParser;
import com.brinofen.ipos2.sys.XmlBuildHelper;

/**
 * getRequestKey() reports 801208, and the message body is built with the same key. Replies use
 * GetMessageRespParser.
 */
public class ResetPayPswReq extends RequestBean {

	private String mobileNo; // 绑定手机号
	private String mdftyp; // 工具代码
	private String ques1; // 安全问题
	private String ans1; // 答案1
	private String secmbl; // 二级手机号
	private String chkno; // 校验码
	private String mblchkno; // 手机校验码
	private String newPayPswd; // 支付密码
	private String newPayKey;
	private String idNo;
	private String cardNo;
	/**
	 * Sent as it stands under SMSCHECKED, as is ISNEW below; this class checks neither value.
	 */
	private String SMSCHECKED;
	private String ISNEW;

	public String getISNEW() {
		return ISNEW;
	}

	public void setISNEW(String iSNEW) {
		ISNEW = iSNEW;
	}

	@Override
	public String getRequestKey() {
		return "801208";
	}

	@Override
	public String getRequestStr() {
		// ss stays null when newPayPswd is null. Both NEWPAYPSWD and NEWPAYKEY are then sent as
		// null instead of encrypting a missing password.
		String[] ss = null;
		if (newPayPswd != null) {
			ss = IPOSApplication.encryptPayPwd(newPayPswd);
		}
		// Thirteen names pair by position with thirteen values. For example, with a new password
		// set, NEWPAYPSWD gets element 0 and NEWPAYKEY element 1 of encryptPayPwd's result, and
		// cardNo goes out under CRDNO.
		return XmlBuildHelper.buildMessage(getRequestKey(), new String[] { "MBLNO",
				"MDFTYP", "QUES1", "ANS1", "SECMBL", "CHKNO", "MBLCHKNO",
				"NEWPAYPSWD", "NEWPAYKEY", "IDNO", "CRDNO", "SMSCHECKED",
				"ISNEW", }, new String[] { mobileNo, mdftyp, ques1, ans1,
				secmbl, chkno, mblchkno, ss != null ? ss[0] : null,
				ss != null ? ss[1] : null, idNo, cardNo,
				SMSCHECKED, ISNEW });
	}

	@Override
	public TextMessageParser getMessageParser() {
		return new GetMessageRespParser();
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	public String getMdftyp() {
		return mdftyp;
	}

	public void setMdftyp(String mdftyp) {
		this.mdftyp = mdftyp;
	}

	public String getQues1() {
		return ques1;
	}

	public void setQues1(String ques1) {
		this.ques1 = ques1;
	}

	public String getAns1() {
		return ans1;
	}

	public void setAns1(String ans1) {
		this.ans1 = ans1;
	}

	public String getSecmbl() {
		return secmbl;
	}

	public void setSecmbl(String secmbl) {
		this.secmbl = secmbl;
	}

	public String getChkno() {
		return chkno;
	}

	public void setChkno(String chkno) {
		this.chkno = chkno;
	}

	public String getMblchkno() {
		return mblchkno;
	}

	public void setMblchkno(String mblchkno) {
		this.mblchkno = mblchkno;
	}

	public String getNewPayPswd() {
		return newPayPswd;
	}

	/**
	 * The password is kept as given, and encryption happens each time getRequestStr runs, so
	 * setting it again changes the next message.
	 */
	public void setNewPayPswd(String newPayPswd) {
		this.newPayPswd = newPayPswd;
	}

	public String getNewPayKey() {
		return newPayKey;
	}

	public void setNewPayKey(String newPayKey) {
		this.newPayKey = newPayKey;
	}

	public String getIdNo() {
		return idNo;
	}

	public void setIdNo(String idNo) {
		this.idNo = idNo;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	/**
	 * Prints eleven fields but leaves out SMSCHECKED and ISNEW.
	 */
	@Override
	public String toString() {
		return "ResetPayPswReq [mobileNo=" + mobileNo + ", mdftyp=" + mdftyp
				+ ", ques1=" + ques1 + ", ans1=" + ans1 + ", secmbl=" + secmbl
				+ ", chkno=" + chkno + ", mblchkno=" + mblchkno
				+ ", newPayPswd=" + newPayPswd + ", newPayKey=" + newPayKey
				+ ", idNo=" + idNo + ", cardNo=" + cardNo + "]";
	}

	public String getSMSCHECKED() {
		return SMSCHECKED;
	}

	public void setSMSCHECKED(String sMSCHECKED) {
		SMSCHECKED = sMSCHECKED;
	}

}
