/*
 * Holds three balance strings from a recharge reply on top of ResponseBean, with plain accessors
 * and a toString that prints all three.
 */
package com.brinofen.ipos2.beans.resp;

import com.brinofen.ipos2.sys.ResponseBean;

/**
 * 用户充值服务返回参数Bean.
 */
public class HBRechargeRespBean extends ResponseBean {
	private static final long serialVersionUID = 1L;
	/** 账户冻结余额 */
	private String ACTAMT;
	/** 累积提现额度 */
	private String DRWTOTBAl;
	/** 账户冻结余额 */
	private String STBAL;

	public String getACTAMT() {
		return ACTAMT;
	}

	public void setACTAMT(String aCTAMT) {
		ACTAMT = aCTAMT;
	}

	/**
	 * The field name ends in a lowercase l and the accessors keep that exact spelling, so any
	 * name-based mapping must match it.
	 */
	public String getDRWTOTBAl() {
		return DRWTOTBAl;
	}

	public void setDRWTOTBAl(String dRWTOTBAl) {
		DRWTOTBAl = dRWTOTBAl;
	}

	public String getSTBAL() {
		return STBAL;
	}

	public void setSTBAL(String sTBAL) {
		STBAL = sTBAL;
	}

	@Override
	public String toString() {
		return "HBRechargeRespBean [ACTAMT=" + ACTAMT + ", DRWTOTBAl=" + DRWTOTBAl + ", STBAL=" + STBAL + "]";
	}

}
