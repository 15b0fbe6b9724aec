/*
 * Carries the fields for paying an order and serialises all twenty of them into one XmlBuildHelper
 * message, with the reply handled by a new HBPayOrderRespBeanParser. The message key is chosen at
 * build time by the isBindCard flag, while the tag list stays the same in both cases. Every value
 * comes from a setter, so the flag and fields must be set before getRequestStr runs.
 */
package com.brinofen.ipos2.beans.req;

import com.brinofen.ipos2.parser.HBPayOrderRespBeanParser;
import com.brinofen.ipos2.sys.RequestBean;
import com.brinofen.ipos2.sys.TextMessageParser;
import com.brinofen.ipos2.sys.XmlBuildHelper;

public class HBPayOrderBeanReq extends RequestBean {

	/**
	 * Each lower-case field here is sent under its upper-case tag name, with ordtype mapping to
	 * ORDTYP.
	 */
	private String ordtype; // 订单类型
	private String ordno; // 订单号
	private String suptype; // 支付类型
	private String bnkno; // 卡组织
	private String bnkagrcd; // 合同号签名时传
	private String bindtype; // 是否绑卡标志
	private String signflg; // 是否保存到手机
	private String crdtype; // 卡还是借记卡
	private String dynsms; // 动态短信信息
	private String smsjrnno; // 动态短信的流水号
	private String usebal; // 是否用余额
	/**
	 * Placed into the message exactly as set by setPaypsw, with no processing in this class.
	 */
	private String paypsw; // 支付密码
	private String paykey; // 服务器给的密钥
	private String ordamt; // 金额
	private String bnkcrdno; // 卡号
	private String bnkmblno; // 银行预留手机号
	private String usrcnm; // 持卡人
	private String idno; // 证件号
	private String CRDEXPDT;
	private String PPRFLG;

	public String getPPRFLG() {
		return PPRFLG;
	}

	public void setPPRFLG(String pPRFLG) {
		PPRFLG = pPRFLG;
	}

	public String getCRDEXPDT() {
		return CRDEXPDT;
	}

	public void setCRDEXPDT(String cRDEXPDT) {
		CRDEXPDT = cRDEXPDT;
	}

	@Override
	public String getRequestKey() {
		// Read fresh on each getRequestStr call: true gives "801591", false gives "604002", so
		// calling setBindCard after one build changes only later messages.
		if (isBindCard) {
			return "801591";
		} else {
			return "604002";
		}

	}

	/**
	 * Defaults to false, so a request built without calling setBindCard uses key "604002".
	 */
	private boolean	isBindCard	= false;

	@Override
	public String getRequestStr() {
		// Unset fields are passed to buildMessage as null values; both arrays hold twenty entries
		// and must keep the same length and order.
		return XmlBuildHelper
				.buildMessage(
						this.getRequestKey(),
						new String[] { "ORDTYP", "ORDNO", "SUPTYPE", "BNKNO",
								"BNKAGRCD", "BINDTYPE", "SIGNFLG", "CRDTYPE",
								"DYNSMS", "SMSJRNNO", "USEBAL", "PAYPSW",
								"PAYKEY", "ORDAMT", "BNKCRDNO", "BNKMBLNO",
								"USRCNM", "IDNO", "CRDEXPDT", "PPRFLG" }, new String[] {
								ordtype, ordno, suptype,
								bnkno, bnkagrcd, bindtype, signflg, crdtype,
								dynsms, smsjrnno, usebal, paypsw, paykey,
								ordamt, bnkcrdno, bnkmblno, usrcnm, idno, CRDEXPDT, PPRFLG });
	}

	@Override
	public TextMessageParser getMessageParser() {
		return new HBPayOrderRespBeanParser();
	}

	public boolean isBindCard() {
		return isBindCard;
	}

	public void setBindCard(boolean isBindCard) {
		this.isBindCard = isBindCard;
	}

	public String getOrdtype() {
		return ordtype;
	}

	public void setOrdtype(String ordtype) {
		this.ordtype = ordtype;
	}

	public String getOrdno() {
		return ordno;
	}

	public void setOrdno(String ordno) {
		this.ordno = ordno;
	}

	public String getSuptype() {
		return suptype;
	}

	public void setSuptype(String suptype) {
		this.suptype = suptype;
	}

	public String getBnkno() {
		return bnkno;
	}

	public void setBnkno(String bnkno) {
		this.bnkno = bnkno;
	}

	public String getBnkagrcd() {
		return bnkagrcd;
	}

	public void setBnkagrcd(String bnkagrcd) {
		this.bnkagrcd = bnkagrcd;
	}

	public String getBindtype() {
		return bindtype;
	}

	public void setBindtype(String bindtype) {
		this.bindtype = bindtype;
	}

	public String getSignflg() {
		return signflg;
	}

	public void setSignflg(String signflg) {
		this.signflg = signflg;
	}

	public String getCrdtype() {
		return crdtype;
	}

	public void setCrdtype(String crdtype) {
		this.crdtype = crdtype;
	}

	public String getDynsms() {
		return dynsms;
	}

	public void setDynsms(String dynsms) {
		this.dynsms = dynsms;
	}

	public String getSmsjrnno() {
		return smsjrnno;
	}

	public void setSmsjrnno(String smsjrnno) {
		this.smsjrnno = smsjrnno;
	}

	public String getUsebal() {
		return usebal;
	}

	public void setUsebal(String usebal) {
		this.usebal = usebal;
	}

	public String getPaypsw() {
		return paypsw;
	}

	public void setPaypsw(String paypsw) {
		this.paypsw = paypsw;
	}

	public String getPaykey() {
		return paykey;
	}

	public void setPaykey(String paykey) {
		this.paykey = paykey;
	}

	public String getOrdamt() {
		return ordamt;
	}

	public void setOrdamt(String ordamt) {
		this.ordamt = ordamt;
	}

	public String getBnkcrdno() {
		return bnkcrdno;
	}

	public void setBnkcrdno(String bnkcrdno) {
		this.bnkcrdno = bnkcrdno;
	}

	public String getBnkmblno() {
		return bnkmblno;
	}

	public void setBnkmblno(String bnkmblno) {
		this.bnkmblno = bnkmblno;
	}

	public String getUsrcnm() {
		return usrcnm;
	}

	public void setUsrcnm(String usrcnm) {
		this.usrcnm = usrcnm;
	}

	public String getIdno() {
		return idno;
	}

	public void setIdno(String idno) {
		this.idno = idno;
	}

}
