/*
 * Wraps the 801210 request, whose only field is queryType, sent as QUERYTYPE;
 * QueryKJBankListParser reads the reply.
 */
package com.brinofen.ipos2.beans.req;

import com.brinofen.ipos2.parser.QueryKJBankListParser;
import com.brinofen.ipos2.sys.RequestBean;
import com.brinofen.ipos2.sys.TextMessageParser;
import com.brinofen.ipos2.sys.XmlBuildHelper;

/**
 * 国威快捷支持银行信息接口(801210)
 */
public class QueryKJBankListReq extends RequestBean {

	private static final long serialVersionUID = 1L;
	/**
	 * 1-支持出款
	 * 2-支持单笔限额
	 * 3-支持单日限额
	 */
	private String queryType;
	
	public String getQueryType() {
		return queryType;
	}
	public void setQueryType(String queryType) {
		this.queryType = queryType;
	}
	@Override
	public String getRequestKey() {
		return "801210";
	}

	/**
	 * queryType is passed as it stands, with no check against the listed codes, so the caller must
	 * set it before the message is built.
	 */
	@Override
	public String getRequestStr() {
		return XmlBuildHelper.buildMessage(getRequestKey(),
				new String[]{
				"QUERYTYPE"},
				new String[]{
				queryType
		});
	}

	@Override
	public TextMessageParser getMessageParser() {
		return new QueryKJBankListParser();
	}
	@Override
	public String toString() {
		return "QueryKJBankListReq [queryType=" + queryType + "]";
	}

	
}
