/*
 * Gathers init, login and order data, grouped as its field comments show, into one response object
 * extending ResponseBean, with plain accessors that store and return values unchanged. ticketList
 * is created lazily by its getter, ordno and ordamt start with non-null defaults, and the other
 * fields start as null. toString prints a chosen subset of the fields.
 */
package com.brinofen.ipos2.beans.resp;

import com.brinofen.ipos2.beans.Tickets;
import com.brinofen.ipos2.sys.ResponseBean;

import java.util.ArrayList;

public class HBInitRespBean extends ResponseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * Creates an empty list on first call when none is set, so callers can add to the result
	 * without a null check. The returned list is the stored one, so changes made through it
	 * persist in this object.
	 */
	public ArrayList<Tickets> getTicketList() {
		if (ticketList == null) {
			ticketList = new ArrayList<Tickets>();
		}
		return ticketList;
	}

	/**
	 * Stores the given reference as is; passing null means the next getTicketList call replaces it
	 * with a new empty list.
	 */
	public void setTicketList(ArrayList<Tickets> ticketList) {
		this.ticketList = ticketList;
	}

	private String COUPONSFLAG;// 优惠标志
	private String REDAMT;// 红包金额
	/** ini */
	private String acsts;// 初始化签约状态：[0;00-未签约|1;11-已签约]
	/** login */
	private String idno;// 客户证件号码
	private String usrcnm;// 客户中文姓名
	private String mblno;// 客户绑定手机号
	private String isbind;// 是否绑定银行卡:contains:[0;00-无银行卡绑定|1;11-有银行卡绑定]

	/** order */
	private String credt;// 订单日期
	private String goodsnm;// 商品名称
	/**
	 * Unlike the other order fields, ordno starts as an empty string and ordamt as "0", so their
	 * getters return non-null values until a setter stores null.
	 */
	private String ordno = "";// 订单号码
	private String ordamt = "0";// 订单金额
	private String payway;// 支付方式
	private String defpayway;// 默认支付方式
	private String isfunpay;// 是否快捷支付：[ 0;00-否| 1;11-是]
	private String sysnpflg;// 无密支付标志：[0;00-不提供｜1;11-提供]
	private String usrnpflg;// 无密支付客户标志
	private String sysnplmt;// 无密支付限额
	private String usrnpbal;// 无密支付剩余额度
	/**
	 * RPAMT has no description here and is stored as raw text like the other amounts.
	 */
	private String RPAMT;

	private ArrayList<Tickets> ticketList;// 享+电子券

	public String getCOUPONSFLAG() {
		return COUPONSFLAG;
	}

	public void setCOUPONSFLAG(String cOUPONSFLAG) {
		COUPONSFLAG = cOUPONSFLAG;
	}

	public String getREDAMT() {
		return REDAMT;
	}

	public void setREDAMT(String rEDAMT) {
		REDAMT = rEDAMT;
	}

	public String getAcsts() {
		return acsts;
	}

	public void setAcsts(String acsts) {
		this.acsts = acsts;
	}

	public String getIdno() {
		return idno;
	}

	public void setIdno(String idno) {
		this.idno = idno;
	}

	public String getUsrcnm() {
		return usrcnm;
	}

	public void setUsrcnm(String usrcnm) {
		this.usrcnm = usrcnm;
	}

	public String getMblno() {
		return mblno;
	}

	public void setMblno(String mblno) {
		this.mblno = mblno;
	}

	public String getIsbind() {
		return isbind;
	}

	public void setIsbind(String isbind) {
		this.isbind = isbind;
	}

	public String getCredt() {
		return credt;
	}

	public void setCredt(String credt) {
		this.credt = credt;
	}

	public String getGoodsnm() {
		return goodsnm;
	}

	public void setGoodsnm(String goodsnm) {
		this.goodsnm = goodsnm;
	}

	public String getOrdno() {
		return ordno;
	}

	public void setOrdno(String ordno) {
		this.ordno = ordno;
	}

	public String getOrdamt() {
		return ordamt;
	}

	public void setOrdamt(String ordamt) {
		this.ordamt = ordamt;
	}

	public String getPayway() {
		return payway;
	}

	public void setPayway(String payway) {
		this.payway = payway;
	}

	public String getDefpayway() {
		return defpayway;
	}

	public void setDefpayway(String defpayway) {
		this.defpayway = defpayway;
	}

	public String getIsfunpay() {
		return isfunpay;
	}

	public void setIsfunpay(String isfunpay) {
		this.isfunpay = isfunpay;
	}

	public String getSysnpflg() {
		return sysnpflg;
	}

	public void setSysnpflg(String sysnpflg) {
		this.sysnpflg = sysnpflg;
	}

	public String getUsrnpflg() {
		return usrnpflg;
	}

	public void setUsrnpflg(String usrnpflg) {
		this.usrnpflg = usrnpflg;
	}

	public String getSysnplmt() {
		return sysnplmt;
	}

	public void setSysnplmt(String sysnplmt) {
		this.sysnplmt = sysnplmt;
	}

	public String getUsrnpbal() {
		return usrnpbal;
	}

	public void setUsrnpbal(String usrnpbal) {
		this.usrnpbal = usrnpbal;
	}

	public String getRPAMT() {
		return RPAMT;
	}

	public void setRPAMT(String rPAMT) {
		RPAMT = rPAMT;
	}

	@Override
	public String toString() {
		// Lists acsts through RPAMT but leaves out COUPONSFLAG, REDAMT and ticketList, so those
		// never appear in this text.
		return "HBInitRespBean [acsts=" + acsts + ", idno=" + idno + ", usrcnm=" + usrcnm + ", mblno=" + mblno + ", isbind=" + isbind + ", credt="
				+ credt + ", goodsnm=" + goodsnm + ", ordno=" + ordno + ", ordamt=" + ordamt + ", payway=" + payway + ", defpayway=" + defpayway
				+ ", isfunpay=" + isfunpay + ", sysnpflg=" + sysnpflg + ", usrnpflg=" + usrnpflg + ", sysnplmt=" + sysnplmt + ", usrnpbal=" + usrnpbal
				+ ", RPAMT=" + RPAMT + "]";
	}

}
