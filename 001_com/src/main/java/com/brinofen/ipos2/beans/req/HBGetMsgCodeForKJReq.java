/*
 * Holds the card, holder and order details for a quick-pay SMS code request and serialises them
 * into a message keyed "801581" through XmlBuildHelper.buildMessage. Fields are filled either by
 * the fifteen-argument constructor or by setters, and getRequestStr reads them all at once, so
 * every setter call must happen before it. getRequestStr also reads the shared
 * IPOSApplication.STORE_BEAN.isAuthentication flag to decide ISBIND. It picks one of two tag lists
 * depending on whether BNKAGRCD is present. getMessageParser supplies a new
 * HBGetMsgCodeForKJRespParser for the reply.
 */
package com.brinofen.ipos2.beans.req;

import com.brinofen.ipos2.IPOSApplication;
import com.brinofen.ipos2.parser.HBGetMsgCodeForKJRespParser;
import com.brinofen.ipos2.sys.RequestBean;
import com.brinofen.ipos2.sys.TextMessageParser;
import com.brinofen.ipos2.sys.XmlBuildHelper;

public class HBGetMsgCodeForKJReq extends RequestBean {

	/**
	 * 是否绑卡
	 * 0：不绑卡
	 * 1：绑卡
	 */
	private String ISBIND;
	
	/**
	 * Not a constructor parameter; it stays null unless setOPRMARK is called before the request
	 * string is built.
	 */
	private String OPRMARK; // 操作标志
	/**
	 * Defaults to "1", and ISREDPACK defaults to "0"; both are sent in every request unless
	 * changed through their setters first.
	 */
	private String NEWQPFLG = "1"; // 是否使用新接口
	private String ISREDPACK = "0";

	@Override
	public String getRequestKey() {
		
		return "801581";
	}
	private String ORDTYP; // 订单类型
	private String ORDNO; // 订单号
	private String CREDT; // 成功多少次后推荐网银
	private String SUPAMT; // 支持金额
	private String BNKMBLNO; // 银行预留手机号
	private String BNKNO; // 卡组织

	private String BNKAGRCD; // 合同号签约时传
	private String BINDTYPE; // 是否绑卡
	private String BNKCRDNO; // 卡号

	private String CVV2; // 信用卡CVV2

	private String CRDEXPDT; // 信用卡正表面year和month的以下四个字符

	private String CRDTYPE; // 信用卡1借记卡2信用卡
	private String USRCNM; // 持卡人
	private String IDNO; // 证件号
	private String PAGEFLG; // 是手机页面还是电脑页面
	
	public HBGetMsgCodeForKJReq() {
		
	}
	
	/**
	 * Copies each argument into the field of the matching name; OPRMARK, ISBIND, NEWQPFLG and
	 * ISREDPACK are not parameters and keep their defaults.
	 */
	public HBGetMsgCodeForKJReq(String ordtyp, String ordno, String credt,
			String supamt, String bnkmblno, String bnkno, String bnkagrcd,
			String bindtype, String bnkcrdno, String cvv2, String crdexpdt,
			String crdtype, String usrcnm, String idno, String pageflg) {
		super();
		this.ORDTYP = ordtyp;
		this.ORDNO = ordno;
		this.CREDT = credt;
		this.SUPAMT = supamt;
		this.BNKMBLNO = bnkmblno;
		this.BNKNO = bnkno;
		this.BNKAGRCD = bnkagrcd;
		this.BINDTYPE = bindtype;
		this.BNKCRDNO = bnkcrdno;
		this.CVV2 = cvv2;
		// A null or the literal text "nullnull" leaves CRDEXPDT null, while any other string,
		// including an empty one, is stored; setCRDEXPDT stores its value without this check.
		if (crdexpdt != null  && !crdexpdt.equals("nullnull"))
			this.CRDEXPDT = crdexpdt;
		this.CRDTYPE = crdtype;
		this.USRCNM = usrcnm;
		this.IDNO = idno;
		this.PAGEFLG = pageflg;
	}


	public String getISREDPACK() {
		return ISREDPACK;
	}

	public void setISREDPACK(String iSREDPACK) {
		ISREDPACK = iSREDPACK;
	}

	public String getNEWQPFLG() {
		return NEWQPFLG;
	}

	public void setNEWQPFLG(String nEWQPFLG) {
		NEWQPFLG = nEWQPFLG;
	}



	public String getISBIND() {
		return ISBIND;
	}

	/**
	 * The value stored here does not reach the message, because getRequestStr overwrites ISBIND
	 * from the shared authentication flag before building.
	 */
	public void setISBIND(String iSBIND) {
		ISBIND = iSBIND;
	}

	@Override
	public TextMessageParser getMessageParser() {
		return new HBGetMsgCodeForKJRespParser();
	}

	

	@Override
	public String getRequestStr() {

		// ISBIND is recomputed on every call from the global flag, so it reflects the flag at send
		// time rather than at construction: true gives "1", false gives "0".
		if (IPOSApplication.STORE_BEAN.isAuthentication) {
			ISBIND = "1"; // 绑卡
		} else {
			ISBIND = "0"; // 不绑卡
		}

		// Both null and empty BNKAGRCD take the second branch, which leaves the BNKAGRCD tag out
		// entirely; for example BNKAGRCD "" yields 18 tags instead of 19, and ISBIND and OPRMARK
		// swap order.
		if (BNKAGRCD != null && !"".equals(BNKAGRCD)) {

			// The name and value arrays are parallel: each tag pairs with the value at the same
			// index, so adding a field means inserting it at the same position in both arrays.
			return XmlBuildHelper.buildMessage(
					this.getRequestKey(),
					new String[] { "ORDTYP", "ORDNO", "CREDT", "SUPAMT",
							"BNKMBLNO", "BNKNO", "BNKAGRCD", "BINDTYPE",
							"BNKCRDNO", "CVV2", "CRDEXPDT", "CRDTYPE",
							"USRCNM", "IDNO", "PAGEFLG", "OPRMARK", "ISBIND", "NEWQPFLG", "ISREDPACK" }, new String[] {
							ORDTYP, ORDNO, CREDT, SUPAMT, BNKMBLNO, BNKNO,
							BNKAGRCD, BINDTYPE, BNKCRDNO, CVV2, CRDEXPDT, CRDTYPE,
							USRCNM, IDNO, PAGEFLG, OPRMARK, ISBIND, NEWQPFLG, ISREDPACK});
		} else {
			// 这里没有放BNKAGRCD号码
			return XmlBuildHelper.buildMessage(
					this.getRequestKey(),
					new String[] { "ORDTYP", "ORDNO", "CREDT", "SUPAMT",
							"BNKMBLNO", "BNKNO", "BINDTYPE", "BNKCRDNO",
							"CVV2", "CRDEXPDT", "CRDTYPE", "USRCNM", "IDNO",
							"PAGEFLG", "ISBIND", "OPRMARK", "NEWQPFLG", "ISREDPACK" }, new String[] {
							ORDTYP, ORDNO, CREDT, SUPAMT, BNKMBLNO, BNKNO,
							BINDTYPE, BNKCRDNO, CVV2, CRDEXPDT, CRDTYPE,
							USRCNM, IDNO, PAGEFLG, ISBIND, OPRMARK, NEWQPFLG, ISREDPACK });
		}
	}

	public String getORDTYP() {
		return ORDTYP;
	}

	public void setORDTYP(String ordtyp) {
		ORDTYP = ordtyp;
	}

	public String getORDNO() {
		return ORDNO;
	}

	public void setORDNO(String ordno) {
		ORDNO = ordno;
	}

	public String getCREDT() {
		return CREDT;
	}

	public void setCREDT(String credt) {
		CREDT = credt;
	}

	public String getSUPAMT() {
		return SUPAMT;
	}

	public void setSUPAMT(String supamt) {
		SUPAMT = supamt;
	}

	public String getBNKMBLNO() {
		return BNKMBLNO;
	}

	public void setBNKMBLNO(String bnkmblno) {
		BNKMBLNO = bnkmblno;
	}

	public String getBNKNO() {
		return BNKNO;
	}

	public void setBNKNO(String bnkno) {
		BNKNO = bnkno;
	}

	public String getBNKAGRCD() {
		return BNKAGRCD;
	}

	public void setBNKAGRCD(String bnkagrcd) {
		BNKAGRCD = bnkagrcd;
	}

	public String getBINDTYPE() {
		return BINDTYPE;
	}

	public void setBINDTYPE(String bindtype) {
		BINDTYPE = bindtype;
	}

	public String getBNKCRDNO() {
		return BNKCRDNO;
	}

	public void setBNKCRDNO(String bnkcrdno) {
		BNKCRDNO = bnkcrdno;
	}

	public String getCVV2() {
		return CVV2;
	}

	public void setCVV2(String cvv2) {
		CVV2 = cvv2;
	}

	public String getCRDEXPDT() {
		return CRDEXPDT;
	}

	public void setCRDEXPDT(String crdexpdt) {
		CRDEXPDT = crdexpdt;
	}

	public String getCRDTYPE() {
		return CRDTYPE;
	}

	public void setCRDTYPE(String crdtype) {
		CRDTYPE = crdtype;
	}

	public String getUSRCNM() {
		return USRCNM;
	}

	public void setUSRCNM(String usrcnm) {
		USRCNM = usrcnm;
	}

	public String getIDNO() {
		return IDNO;
	}

	public void setIDNO(String idno) {
		IDNO = idno;
	}

	public String getPAGEFLG() {
		return PAGEFLG;
	}

	public void setPAGEFLG(String pageflg) {
		PAGEFLG = pageflg;
	}

	public String getOPRMARK() {
		return OPRMARK;
	}

	public void setOPRMARK(String oprmark) {
		OPRMARK = oprmark;
	}

}
