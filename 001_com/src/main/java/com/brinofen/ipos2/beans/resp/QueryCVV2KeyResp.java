/*
 * Response holding a single public-key string, quickPubKey, which is stored and returned
 * unchanged.
 */
package com.brinofen.ipos2.beans.resp;

import com.brinofen.ipos2.sys.ResponseBean;

public class QueryCVV2KeyResp  extends ResponseBean{

	/**
	 * quickPubKey:公钥
	 */
	private String quickPubKey;

	public String getQuickPubKey() {
		return quickPubKey;
	}

	public void setQuickPubKey(String quickPubKey) {
		this.quickPubKey = quickPubKey;
	}
}
