/*
 * Wraps the YLBankListItemVo entries returned by a bank-limit query in a single list field.
 */
package com.brinofen.ipos2.beans.resp;

import com.brinofen.ipos2.adapter.vo.YLBankListItemVo;
import com.brinofen.ipos2.sys.ResponseBean;

import java.util.ArrayList;

/**
 * 
 * @ClassName: YLBankLimitRespBean
 * @Description: 银联限额实体类
 * 
 */
public class YLBankLimitRespBean extends ResponseBean {
	// 快捷银行卡信息列表
	private ArrayList<YLBankListItemVo> GateKJBankInfos;

	/**
	 * GateKJBankInfos has no initializer, so this returns null until setGateKJBankInfos is called,
	 * and callers must check before iterating. The setter stores the caller's list itself.
	 */
	public ArrayList<YLBankListItemVo> getGateKJBankInfos() {
		return GateKJBankInfos;
	}

	public void setGateKJBankInfos(ArrayList<YLBankListItemVo> gateKJBankInfos) {
		GateKJBankInfos = gateKJBankInfos;
	}

	/**
	 * Relies on ArrayList's own toString, so each entry prints through YLBankListItemVo's
	 * toString, and an unset list prints as "null".
	 */
	@Override
	public String toString() {
		return "YLBankLimitRespBean [GateKJBankInfos=" + GateKJBankInfos + "]";
	}
}
