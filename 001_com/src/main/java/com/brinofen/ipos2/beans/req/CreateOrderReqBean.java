/*
 * Turns the OrderBean given to the constructor into the create-order request for key 801400, and
 * CreateOrderRespParser reads the reply. getRequestStr copies twenty-four OrderBean getters into
 * tag and value pairs in one call. The bean is therefore read at the moment the string is built,
 * not when this request object is constructed.
 */
package com.brinofen.ipos2.beans.req;

import com.brinofen.ipos2.beans.OrderBean;
import com.brinofen.ipos2.parser.CreateOrderRespParser;
import com.brinofen.ipos2.sys.RequestBean;
import com.brinofen.ipos2.sys.TextMessageParser;
import com.brinofen.ipos2.sys.XmlBuildHelper;

/**
 * 商品购买创建定单请求
 *
 */
public class CreateOrderReqBean extends RequestBean {
	private static final long serialVersionUID = 1L;
	
	private OrderBean orderBean;
	
	public CreateOrderReqBean(OrderBean orderBean) {
		this.orderBean = orderBean;
	}
	public TextMessageParser  getMessageParser(){
		return new CreateOrderRespParser();
	}
	@Override
	public String getRequestKey() {
		return "801400";
	}
	@Override
	public String getRequestStr() {
		// Without an OrderBean the method returns null instead of building a message.
		if (orderBean == null) {
			return null; 
		}
		// The key is written here as the literal "801400" rather than through getRequestKey(), so
		// the two must change together; the 24 names and 24 getters are matched by position.
		return XmlBuildHelper.buildMessage("801400", new String[] { "CHARACTER", 
				 "NOTIFYURL", "PARTNER", "REQUESTID", 
				 "SIGNTYPE", "TYPE", "ITFVER", "TXNAMT", 
				 "CCY", "ORDDT", "MERCORDNO", "ACDT", 
				 "PERIOD", "PERIODUNIT", "PRODESC", "PROID", 
				 "PRONAME", "PRONUM", "RSVFLD1", "RSVFLD2", 
				 "USRTOKEN", "COUPONSFLAG", "MERCPUBKEY", "SIGN" },
				 new String[] { orderBean.getCharacter(), orderBean.getNotifyUrl(), orderBean.getPartner(), orderBean.getRequestId(), 
				 orderBean.getSignType(), orderBean.getType(), orderBean.getItfVer(), orderBean.getTxnAmt(), 
				 orderBean.getCcy(), orderBean.getOrderDate(), orderBean.getMercOrderNo(), orderBean.getAcDate(), 
				 orderBean.getPeriod(), orderBean.getPeriodUnit(), orderBean.getProDesc(), orderBean.getProId(), 
				 orderBean.getProName(), orderBean.getProNum(), orderBean.getRsvfld1(), orderBean.getRsvfld2(), 
				 orderBean.getUserToken(), orderBean.getCouponsFlag(), orderBean.getMercPubKey(), orderBean.getSign() });
	}
}
