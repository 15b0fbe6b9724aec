/*
 * Response carrying one value, the total payable balance drwTolBal, as an unparsed string.
 */
package com.brinofen.ipos2.beans.resp;

import com.brinofen.ipos2.sys.ResponseBean;

/**
 * 页面查询账户余额
 */
public class QueryAccBalResp extends ResponseBean{

	/**
	 * 可付总金额
	 */
	private String drwTolBal;

	public String getDrwTolBal() {
		return drwTolBal;
	}

	public void setDrwTolBal(String drwTolBal) {
		this.drwTolBal = drwTolBal;
	}

}
