/*
 * Holds the result of a parameter query: a user's bank card and signing details (bank code and
 * name, agreement number, card number and type, phone numbers, name and ID number) together with a
 * set of switch and type flags. Every value is a String that stays null until its setter is
 * called. Nothing here parses or checks the values, so callers compare the raw text. The class
 * adds these fields to ResponseBean and overrides only toString.
 */
package com.brinofen.ipos2.beans.resp;

import com.brinofen.ipos2.sys.ResponseBean;

/** 
 * @ClassName: QueryParameterRespBean 
 * @Description: 查询各种开关实体
 */
public class QueryParameterRespBean extends ResponseBean {
	/**
	 * A fixed serial version id, which Java serialization compares when it reads a stored instance
	 * back, so changing it makes earlier serialized copies unreadable.
	 */
	private static final long serialVersionUID = 1L;
	//返回银行代码
	private String BNKNO;
	//返回银行名称
	private String BNKNM;
	//返回银行协议号
	private String BNKAGRCD;
	//返回银行签约手机号
	private String BNKMBLNO;
	//返回银行卡号
	private String CRDNO;
	//返回签约标志
	private String SIGNFLG;
	//返回银行卡类型
	private String CRDTYPE;
	//返回银行手机号
	private String MBLNO;
	//返回用户名称
	private String USRNM;
	//返回用户证件号码
	private String USRID;
	//返回银行账户列表开关
	private String BNKINFFLG;
	//返回证件姓名一致性开关
	private String USRNMFLG;
	//返回一键签约开关开关
	private String QUICKOPENFLG;
	//身份证号码一致性校验开关
	private String USRIDFLG;
	//用户信息维护成功开关
	private String USRUPDFLG;
	
	//用户银行卡签约开关
	private String BNKMBLTYP;
	//信用卡有效期后两位开关
	private String EXPDTTYP;
	//信用卡CVV2开关
	private String CVV2TYP;
	//信用卡发卡省开关
	private String CRDPROVTYP;
	//身份证发卡城市开关
	private String CRDCITYTYP;
	//格式化资金流向类型
	private String FUNARGTYP;
	//是否显示虚拟银行常量
	private String NCUFLG;
	//补全标志
	private String COMPLETIONFLG;
	
	/**
	 * Builds a one-line dump of all 23 fields declared here, in an order that differs from the
	 * declarations, with QUICKOPENFLG last. ResponseBean's own fields are left out because
	 * super.toString() is not called. An unset field prints as "null", and card, phone and ID
	 * numbers appear in full.
	 */
	@Override
	public String toString() {
		return "QueryParameterRespBean [BNKNO=" + BNKNO + ", BNKNM=" + BNKNM
				+ ", BNKAGRCD=" + BNKAGRCD + ", BNKMBLNO=" + BNKMBLNO
				+ ", CRDNO=" + CRDNO + ", SIGNFLG=" + SIGNFLG + ", CRDTYPE="
				+ CRDTYPE + ", MBLNO=" + MBLNO + " , USRNM=" + USRNM
				+ " , USRID=" + USRID + " , BNKINFFLG=" + BNKINFFLG
				+ " , USRNMFLG=" + USRNMFLG + " , USRIDFLG=" + USRIDFLG
				+ " , USRUPDFLG=" + USRUPDFLG + " , BNKMBLTYP=" + BNKMBLTYP
				+ " , EXPDTTYP=" + EXPDTTYP + " , CVV2TYP=" + CVV2TYP
				+ " , CRDPROVTYP=" + CRDPROVTYP + " , CRDCITYTYP=" + CRDCITYTYP
				+ " , FUNARGTYP=" + FUNARGTYP + " , NCUFLG=" + NCUFLG
				+ " , COMPLETIONFLG=" + COMPLETIONFLG + " , QUICKOPENFLG="
				+ QUICKOPENFLG + "]";
	}
	/**
	 * Accessor names repeat the upper-case field names exactly, so tools that map beans by
	 * property name see names such as BNKNO, and renaming an accessor changes that property name.
	 */
	public String getBNKNO() {
		return BNKNO;
	}
	/**
	 * The assignment needs no this. only because the camel-case parameter differs from the
	 * upper-case field. A parameter renamed to BNKNO would make the line assign the parameter to
	 * itself and leave the field unchanged.
	 */
	public void setBNKNO(String bnkNo) {
		BNKNO = bnkNo;
	}
	public String getBNKNM() {
		return BNKNM;
	}
	public void setBNKNM(String bnkNm) {
		BNKNM = bnkNm;
	}
	public String getBNKAGRCD() {
		return BNKAGRCD;
	}
	public void setBNKAGRCD(String bnkAgrCd) {
		BNKAGRCD = bnkAgrCd;
	}
	public String getBNKMBLNO() {
		return BNKMBLNO;
	}
	public void setBNKMBLNO(String bnkMblNo) {
		BNKMBLNO = bnkMblNo;
	}
	public String getCRDNO() {
		return CRDNO;
	}
	public void setCRDNO(String crdNo) {
		CRDNO = crdNo;
	}
	public String getSIGNFLG() {
		return SIGNFLG;
	}
	public void setSIGNFLG(String signFlg) {
		SIGNFLG = signFlg;
	}
	public String getCRDTYPE() {
		return CRDTYPE;
	}
	public void setCRDTYPE(String crdType) {
		CRDTYPE = crdType;
	}
	public String getMBLNO() {
		return MBLNO;
	}
	public void setMBLNO(String mblNo) {
		MBLNO = mblNo;
	}
	public String getUSRNM() {
		return USRNM;
	}
	public void setUSRNM(String usrNm) {
		USRNM = usrNm;
	}
	public String getUSRID() {
		return USRID;
	}
	public void setUSRID(String usrId) {
		USRID = usrId;
	}
	public String getBNKINFFLG() {
		return BNKINFFLG;
	}
	public void setBNKINFFLG(String bnkInfFlg) {
		BNKINFFLG = bnkInfFlg;
	}
	public String getUSRNMFLG() {
		return USRNMFLG;
	}
	public void setUSRNMFLG(String usrNmFlg) {
		USRNMFLG = usrNmFlg;
	}
	/**
	 * QUICKOPENFLG is declared among the other switch flags, but in toString it comes last.
	 */
	public String getQUICKOPENFLG() {
		return QUICKOPENFLG;
	}
	public void setQUICKOPENFLG(String quickOpenFlg) {
		QUICKOPENFLG = quickOpenFlg;
	}
	public String getUSRIDFLG() {
		return USRIDFLG;
	}
	public void setUSRIDFLG(String usrIdFlg) {
		USRIDFLG = usrIdFlg;
	}
	public String getUSRUPDFLG() {
		return USRUPDFLG;
	}
	public void setUSRUPDFLG(String usrUpdFlg) {
		USRUPDFLG = usrUpdFlg;
	}
	public String getBNKMBLTYP() {
		return BNKMBLTYP;
	}
	public void setBNKMBLTYP(String bnkMblTyp) {
		BNKMBLTYP = bnkMblTyp;
	}
	public String getEXPDTTYP() {
		return EXPDTTYP;
	}
	public void setEXPDTTYP(String expDtTyp) {
		EXPDTTYP = expDtTyp;
	}
	public String getCVV2TYP() {
		return CVV2TYP;
	}
	public void setCVV2TYP(String cvv2Typ) {
		CVV2TYP = cvv2Typ;
	}
	public String getCRDPROVTYP() {
		return CRDPROVTYP;
	}
	public void setCRDPROVTYP(String crdProvTyp) {
		CRDPROVTYP = crdProvTyp;
	}
	public String getCRDCITYTYP() {
		return CRDCITYTYP;
	}
	public void setCRDCITYTYP(String crdCityTyp) {
		CRDCITYTYP = crdCityTyp;
	}
	public String getFUNARGTYP() {
		return FUNARGTYP;
	}
	public void setFUNARGTYP(String funArgTyp) {
		FUNARGTYP = funArgTyp;
	}
	public String getNCUFLG() {
		return NCUFLG;
	}
	public void setNCUFLG(String ncuFlg) {
		NCUFLG = ncuFlg;
	}
	/**
	 * Like the other flags, COMPLETIONFLG is stored and returned as text, with no default value
	 * and no check on what it holds.
	 */
	public String getCOMPLETIONFLG() {
		return COMPLETIONFLG;
	}
	public void setCOMPLETIONFLG(String completionFlg) {
		COMPLETIONFLG = completionFlg;
	}
	
}
