/*
 * Returns a flag string and a list of KJRecItem entries on top of ResponseBean; the getter creates
 * the list empty on first read when it is absent.
 */
package com.brinofen.ipos2.beans.resp;

import com.brinofen.ipos2.sys.ResponseBean;

import java.util.ArrayList;

public class HBQueryKJBankListResp extends ResponseBean {
	private static final long serialVersionUID = 2L;
	private String RELFLG;
	public ArrayList<KJRecItem> ktRecItems;

	public void setKtRecItems(ArrayList<KJRecItem> ktRecItems) {
		this.ktRecItems = ktRecItems;
	}

	public ArrayList<KJRecItem> getKtRecItems() {
		if (ktRecItems == null) {
			ktRecItems = new ArrayList<KJRecItem>();
		}
		return ktRecItems;
	}

	public String getRELFLG() {
		return RELFLG;
	}

	public void setRELFLG(String rELFLG) {
		RELFLG = rELFLG;
	}

	@Override
	public String toString() {
		// Reads ktRecItems directly, so it prints null when neither the setter nor the getter has
		// run.
		return "QueryKJBankListResp [ RELFLG=" + RELFLG
				+ ", ktRecItems=" + ktRecItems + "]";
	}

}
