/*
 * Response wrapping one list of GateKJBankInfo records; the getter returns null until the setter
 * runs, and toString prints the list under the label QueryGateWayKJBankRespbean.
 */
package com.brinofen.ipos2.beans.resp;

import com.brinofen.ipos2.beans.GateKJBankInfo;
import com.brinofen.ipos2.sys.ResponseBean;

import java.util.ArrayList;

public class QueryGWKJBankRespbean extends ResponseBean{
	private static final long serialVersionUID = 1L;
    private ArrayList<GateKJBankInfo> GateKJBankInfos;

	public ArrayList<GateKJBankInfo> getGateKJBankInfos() {
		return GateKJBankInfos;
	}

	public void setGateKJBankInfos(ArrayList<GateKJBankInfo> info) {
		this.GateKJBankInfos = info;
	}

	@Override
	public String toString() {
		return "QueryGateWayKJBankRespbean [GateKJBankInfos="
				+ GateKJBankInfos + "]";
	}  
	
	
}
