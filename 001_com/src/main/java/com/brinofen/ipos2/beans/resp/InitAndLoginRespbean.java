/*
 * Combines init and login data into one response object extending ResponseBean: update check, user
 * and binding state, order details, no-password payment settings and one bound card's attributes.
 * Apart from isReg and ktRecItems, the fields are strings that plain accessors store and return
 * unchanged. isReg starts true, canReg starts as "1", and the rest start null. ktRecItems is a
 * public field holding one KJRecItem, so it can be read or replaced directly as well as through
 * its accessors.
 */
package com.brinofen.ipos2.beans.resp;

import com.brinofen.ipos2.sys.ResponseBean;

public class InitAndLoginRespbean extends ResponseBean {

	/**
	 * Kept as text in whatever format the sender used; nothing here parses it into a date.
	 */
	private String sysDate;// 系统当前时间
	// 是否要更新：[ 0;00-无新版本｜ 1;11-有新版本，建议升级｜ 2;22-有新版本，必须升级]
	private String existNew;
	/**
	 * Null and empty are both kept as given, so callers deciding whether to show a prompt must
	 * treat both as no prompt themselves.
	 */
	private String prompt;// 是否要更新,为空不提示，非空提示语
	private String newVerUrl;// 新版本下载路径
	// =================================INIT获得的新信息end=============================================
	private String isBind;// 是否绑定银行卡:contains:[0;00-无银行卡绑定|1;11-有银行卡绑定]
	private String mblNo;// 手机号
	private String idNo;// 证件号
	private String usrcnm;// 用户姓名
	private String relflg;// 是否认证
	private String payPswDsts;// 用户支付密码是否设置：[0;00-未设置|1;11-已设置]

	private String ordNo;// 订单号
	/**
	 * orDamt holds the amount as text, so any arithmetic needs parsing and handling of null.
	 */
	private String orDamt;// 订单金额
	/**
	 * orDdt and CREDT below are separate fields with separate accessors; setting one does not fill
	 * the other.
	 */
	private String orDdt;// 订单号日期
	private String payWay;// 支付方式：contains:[00-不限制|10-快捷绑卡支付|20-网购盾支付

	/**
	 * A plain string with no expiry or checks here; this object only passes it along.
	 */
	private String sessionId;// 会话ID

	/**
	 * The four no-password payment fields are independent strings. This class neither compares the
	 * limit with the remaining balance nor checks the flags against each other.
	 */
	private String userNpflg;// 客户无密支付签约标识
	/** 无密支付限额 */
	private String sysNplmt;
	/** 无密签约后的额度 */
	private String userNpbal;
	/** 系统是否存在无密支付 */
	private String sysNpflg;

	/**
	 * No value list is given for bindType; callers compare the raw string.
	 */
	private String bindType;// 绑卡类型

	private String bnkNo;// 银行代号
	private String bnkNm;// 银行名称
	private String bnkAgrcd;// 银行协议号
	private String bnkMblNo;// 银行预留手机号
	private String crdNo;// 银行卡号
	private String bindFlag;// 是否绑定:[0;00-否|1;11-是]
	private String signFlg;// 签约状态:[0;00-非签约(部分信息缺失，需补充信息)|1;11-未签约(客户资料完整，可继续签约)|2-已签约]
	private String dftCrd;// 默认卡:[0;00-非默认卡|1;11-默认卡|2;22-非默认卡未签约|3;33-默认卡未签约]
	private String crdType;// 银行卡种:[0;00-未知 提示：可以是贷记卡也可以是借记卡|1;11-借记卡|2;22-准贷记卡|3;33-贷记卡]
	private String supCrdTyp;// 是否支持线下卡:[0;00-支持线下，不支持线上 |1;11-支持线上 ，不支持线下|2;22-支持线上，同时支持线下|4-都不支持，支持无卡支付]
	private String mcaktFlag;// 主附卡标识:[0;00-单卡或主卡|1;11-附卡]
	/**
	 * cnlsts has no description here; it is stored and printed like the other card fields.
	 */
	private String cnlsts;
	private String signDt;// 签约日期
	// 短信发送方式:contains:[000000-无需发送短信 |000001-短信验证码不可列表选择(需要发送短信验证码 但是不能列表选择) |111111-短信验证码可列表选择(不发|送短信验证码,或者可以列表选择)]
	private String smsTyp;// 短信发送方式
	/**
	 * signCvv and signExpDt are plain strings with no masking in the accessors, and toString
	 * prints both in full.
	 */
	private String signCvv;// CVV2
	private String signExpDt;// 有效期
	/**
	 * Public, so code can read or replace it without the accessors. Unlike the list in
	 * HBQueryKJBankListResp, it holds a single KJRecItem, and its getter returns null when unset.
	 */
	public KJRecItem ktRecItems;// 快捷绑卡银行列表信息
	private String CREDT;// 生单日期
	/**
	 * Defaults to true, so a freshly built object reports isReg() as true until setReg(false) is
	 * called.
	 */
	private boolean isReg = true;
	/**
	 * canReg starts as the string "1" and is independent of isReg; changing one never changes the
	 * other.
	 */
	private String canReg = "1";

	public String getCREDT() {
		return CREDT;
	}

	public void setCREDT(String cREDT) {
		CREDT = cREDT;
	}

	/**
	 * Returns the field as is, with no lazy creation, so callers must handle null.
	 */
	public KJRecItem getKtRecItems() {
		return ktRecItems;
	}

	public void setKtRecItems(KJRecItem ktRecItems) {
		this.ktRecItems = ktRecItems;
	}

	@Override
	public String toString() {
		// Concatenates every field declared here, without reading ResponseBean's data. ktRecItems
		// is printed through its own toString, and null fields appear as the word null.
		return "InitAndLoginRespbean [sysDate=" + sysDate + ", existNew=" + existNew + ", prompt=" + prompt + ", newVerUrl=" + newVerUrl + ", isBind="
				+ isBind + ", mblNo=" + mblNo + ", idNo=" + idNo + ", usrcnm=" + usrcnm + ", relflg=" + relflg + ", payPswDsts=" + payPswDsts + ", ordNo="
				+ ordNo + ", orDamt=" + orDamt + ", orDdt=" + orDdt + ", payWay=" + payWay + ", sessionId=" + sessionId + ", userNpflg=" + userNpflg
				+ ", sysNplmt=" + sysNplmt + ", userNpbal=" + userNpbal + ", sysNpflg=" + sysNpflg + ", bindType=" + bindType + ", bnkNo=" + bnkNo
				+ ", bnkNm=" + bnkNm + ", bnkAgrcd=" + bnkAgrcd + ", bnkMblNo=" + bnkMblNo + ", crdNo=" + crdNo + ", bindFlag=" + bindFlag + ", signFlg="
				+ signFlg + ", dftCrd=" + dftCrd + ", crdType=" + crdType + ", supCrdTyp=" + supCrdTyp + ", mcaktFlag=" + mcaktFlag + ", cnlsts=" + cnlsts
				+ ", signDt=" + signDt + ", smsTyp=" + smsTyp + ", signCvv=" + signCvv + ", signExpDt=" + signExpDt + ", ktRecItems=" + ktRecItems
				+ ", CREDT=" + CREDT + ", isReg=" + isReg + ", canReg=" + canReg + "]";
	}

	/**
	 * Returns the stored code unchanged; nothing here maps it to the update levels listed on the
	 * field, so callers test the raw string.
	 */
	public String getExistNew() {
		return existNew;
	}

	public void setExistNew(String existNew) {
		this.existNew = existNew;
	}

	public String getPrompt() {
		return prompt;
	}

	public void setPrompt(String prompt) {
		this.prompt = prompt;
	}

	public String getNewVerUrl() {
		return newVerUrl;
	}

	public void setNewVerUrl(String newVerUrl) {
		this.newVerUrl = newVerUrl;
	}

	/**
	 * Returns the raw binding code; no normalization happens, so the value is exactly whichever
	 * form the sender used.
	 */
	public String getIsBind() {
		return isBind;
	}

	public void setIsBind(String isBind) {
		this.isBind = isBind;
	}

	public String getMblNo() {
		return mblNo;
	}

	public void setMblNo(String mblNo) {
		this.mblNo = mblNo;
	}

	public String getIdNo() {
		return idNo;
	}

	public void setIdNo(String idNo) {
		this.idNo = idNo;
	}

	public String getUsrcnm() {
		return usrcnm;
	}

	public void setUsrcnm(String usrcnm) {
		this.usrcnm = usrcnm;
	}

	public String getRelflg() {
		return relflg;
	}

	public void setRelflg(String relflg) {
		this.relflg = relflg;
	}

	public String getPayPswDsts() {
		return payPswDsts;
	}

	public void setPayPswDsts(String payPswDsts) {
		this.payPswDsts = payPswDsts;
	}

	public String getOrdNo() {
		return ordNo;
	}

	public void setOrdNo(String ordNo) {
		this.ordNo = ordNo;
	}

	public String getOrDamt() {
		return orDamt;
	}

	public void setOrDamt(String orDamt) {
		this.orDamt = orDamt;
	}

	public String getOrDdt() {
		return orDdt;
	}

	public void setOrDdt(String orDdt) {
		this.orDdt = orDdt;
	}

	public String getPayWay() {
		return payWay;
	}

	public void setPayWay(String payWay) {
		this.payWay = payWay;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getUserNpflg() {
		return userNpflg;
	}

	public void setUserNpflg(String userNpflg) {
		this.userNpflg = userNpflg;
	}

	public String getSysNplmt() {
		return sysNplmt;
	}

	public void setSysNplmt(String sysNplmt) {
		this.sysNplmt = sysNplmt;
	}

	public String getUserNpbal() {
		return userNpbal;
	}

	public void setUserNpbal(String userNpbal) {
		this.userNpbal = userNpbal;
	}

	public String getSysNpflg() {
		return sysNpflg;
	}

	public void setSysNpflg(String sysNpflg) {
		this.sysNpflg = sysNpflg;
	}

	public String getBindType() {
		return bindType;
	}

	public void setBindType(String bindType) {
		this.bindType = bindType;
	}

	public String getBnkNo() {
		return bnkNo;
	}

	public void setBnkNo(String bnkNo) {
		this.bnkNo = bnkNo;
	}

	public String getBnkNm() {
		return bnkNm;
	}

	public void setBnkNm(String bnkNm) {
		this.bnkNm = bnkNm;
	}

	public String getBnkAgrcd() {
		return bnkAgrcd;
	}

	public void setBnkAgrcd(String bnkAgrcd) {
		this.bnkAgrcd = bnkAgrcd;
	}

	public String getBnkMblNo() {
		return bnkMblNo;
	}

	public void setBnkMblNo(String bnkMblNo) {
		this.bnkMblNo = bnkMblNo;
	}

	public String getCrdNo() {
		return crdNo;
	}

	public void setCrdNo(String crdNo) {
		this.crdNo = crdNo;
	}

	public String getBindFlag() {
		return bindFlag;
	}

	public void setBindFlag(String bindFlag) {
		this.bindFlag = bindFlag;
	}

	public String getSignFlg() {
		return signFlg;
	}

	public void setSignFlg(String signFlg) {
		this.signFlg = signFlg;
	}

	public String getDftCrd() {
		return dftCrd;
	}

	public void setDftCrd(String dftCrd) {
		this.dftCrd = dftCrd;
	}

	public String getCrdType() {
		return crdType;
	}

	public void setCrdType(String crdType) {
		this.crdType = crdType;
	}

	public String getSupCrdTyp() {
		return supCrdTyp;
	}

	public void setSupCrdTyp(String supCrdTyp) {
		this.supCrdTyp = supCrdTyp;
	}

	public String getMcaktFlag() {
		return mcaktFlag;
	}

	public void setMcaktFlag(String mcaktFlag) {
		this.mcaktFlag = mcaktFlag;
	}

	public String getCnlsts() {
		return cnlsts;
	}

	public void setCnlsts(String cnlsts) {
		this.cnlsts = cnlsts;
	}

	public String getSignDt() {
		return signDt;
	}

	public void setSignDt(String signDt) {
		this.signDt = signDt;
	}

	public String getSmsTyp() {
		return smsTyp;
	}

	public void setSmsTyp(String smsTyp) {
		this.smsTyp = smsTyp;
	}

	public String getSignCvv() {
		return signCvv;
	}

	public void setSignCvv(String signCvv) {
		this.signCvv = signCvv;
	}

	public String getSignExpDt() {
		return signExpDt;
	}

	public void setSignExpDt(String signExpDt) {
		this.signExpDt = signExpDt;
	}

	public String getSysDate() {
		return sysDate;
	}

	public void setSysDate(String sysDate) {
		this.sysDate = sysDate;
	}

	/**
	 * The accessor pair isReg and setReg follows JavaBeans naming for a boolean property called
	 * reg, so bean tools see that name rather than isReg.
	 */
	public boolean isReg() {
		return isReg;
	}

	public void setReg(boolean isReg) {
		this.isReg = isReg;
	}

	/**
	 * Returns "1" unless setCanReg has replaced it, and null if null was set.
	 */
	public String getCanReg() {
		return canReg;
	}

	public void setCanReg(String canReg) {
		this.canReg = canReg;
	}
}
