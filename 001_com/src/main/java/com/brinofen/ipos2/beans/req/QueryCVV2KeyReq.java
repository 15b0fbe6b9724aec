/*
 * Builds the "801590" request from a bank number and card type fixed at construction, sent as
 * BNKNO and CRDTYPE, and QueryCVV2KeyRespParser reads the reply. No setters exist, so each bank
 * and card-type pair needs its own instance.
 */
package com.brinofen.ipos2.beans.req;

import com.brinofen.ipos2.parser.QueryCVV2KeyRespParser;
import com.brinofen.ipos2.sys.RequestBean;
import com.brinofen.ipos2.sys.TextMessageParser;
import com.brinofen.ipos2.sys.XmlBuildHelper;

public class QueryCVV2KeyReq extends RequestBean {
	private String bankNo;
	private String cardType; // 0:debit 1:credit

	public QueryCVV2KeyReq(String bankNo, String cardType) {
		this.bankNo = bankNo;
		this.cardType = cardType;
	}

	@Override
	public TextMessageParser getMessageParser() {
		return new QueryCVV2KeyRespParser();
	}

	@Override
	public String getRequestKey() {
		return "801590";
	}

	@Override
	public String getRequestStr() {
		return XmlBuildHelper.buildMessage(getRequestKey(), new String[] { "BNKNO", "CRDTYPE" }, new String[] { bankNo, cardType });
	}

}
