/*
 * Describes the 801220 request, which carries a single bank code under the tag BNKNO.
 * getRequestStr hands the key and that one name/value pair to XmlBuildHelper, and
 * QueryGWKJBankRespParser reads the reply.
 */
package com.brinofen.ipos2.beans.req;

import com.brinofen.ipos2.parser.QueryGWKJBankRespParser;
import com.brinofen.ipos2.sys.RequestBean;
import com.brinofen.ipos2.sys.TextMessageParser;
import com.brinofen.ipos2.sys.XmlBuildHelper;

public class QueryGWKJBankReqBean extends RequestBean {

	private static final long serialVersionUID = 1L;
	
	private String BNKNO; //银行代码

	public String getBNKNO() {
		return BNKNO;
	}

	public void setBNKNO(String bNKNO) {
		BNKNO = bNKNO;
	}
	/**
	 * A new parser is made on every call, so no parse state carries over from one reply to the
	 * next.
	 */
	@Override
	public TextMessageParser getMessageParser() {
		return new QueryGWKJBankRespParser();
	}
	
	@Override
	public String getRequestKey() {
		return "801220";
	}

	@Override
	public String getRequestStr() {
		return XmlBuildHelper.buildMessage(getRequestKey(), new String[] {
				"BNKNO",
			}, new String[] {
				BNKNO
		});
	}

}
