/*
 * Requests order details for one order session under key 801410, sending the session as
 * ORDERSESSION and parsing the reply with QueryOrderRespParser.
 */
package com.brinofen.ipos2.beans.req;

import com.brinofen.ipos2.parser.QueryOrderRespParser;
import com.brinofen.ipos2.sys.RequestBean;
import com.brinofen.ipos2.sys.TextMessageParser;
import com.brinofen.ipos2.sys.XmlBuildHelper;

public class QueryOrderReqBean extends RequestBean {

	private String orderSession;

	@Override
	public TextMessageParser getMessageParser() {
		return new QueryOrderRespParser();
	}

	/**
	 * The session is fixed here and has no setter, so a different session needs a new bean.
	 */
	public QueryOrderReqBean(String orderSession){
		this.orderSession = orderSession;
	}


	@Override
	public String getRequestKey() {
		return "801410";
	}

	@Override
	public String getRequestStr() {
	return XmlBuildHelper.buildMessage(getRequestKey(), new String[] {
				"ORDERSESSION",
			}, new String[] {
				orderSession
		});
	}
	
}
