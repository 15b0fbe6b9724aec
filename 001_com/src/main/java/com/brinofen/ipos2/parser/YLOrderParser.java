/*
 * Parses the reply to a server-side order request, in ROOT/HEAD/BODY XML, into a
 * GetYLOrderRespBean. HEAD supplies the response code. BODY supplies the error text and the order
 * fields named by its tags, such as MBLNO, AMOUNT and ORDERID, and each is copied as a string
 * through the matching setter. Any failed shape check or other exception is printed and null is
 * returned.
 */
package com.brinofen.ipos2.parser;

import com.brinofen.ipos2.beans.resp.GetYLOrderRespBean;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.sys.TextMessageParser;

import org.xmlpull.v1.XmlPullParser;

/**
 * 银联支付中的后台下单，返回处理
 */
public class YLOrderParser  extends TextMessageParser{

	@Override
	public ResponseBean parser(String aResponseMessage) {
		GetYLOrderRespBean result = null;
		XmlPullParser parser = this.getXmlPullParser(aResponseMessage);
		if (parser != null) {
			try {
				GetYLOrderRespBean responseBean = new GetYLOrderRespBean();

				parser.next(); // 去掉报文声明
				parser.require(XmlPullParser.START_TAG, null, "ROOT");
				parser.next();
				parser.require(XmlPullParser.START_TAG, null, "HEAD");
				String headTag = null;
				// 循环读取HEAD下面的内容
				while (XmlPullParser.START_TAG == parser.next()) {
					headTag = parser.getName();
					if ((null != headTag) && headTag.equals("RSPCD")) {
						responseBean.setResponseCode(parser.nextText());
					} else {
						parser.nextText();
					}
					parser.require(XmlPullParser.END_TAG, null, headTag);
				}
				parser.require(XmlPullParser.END_TAG, null, "HEAD");

				parser.next();
				parser.require(XmlPullParser.START_TAG, null, "BODY");
				String bodyTag = null;
				// 循环读取BODY下面的内容
				while (XmlPullParser.START_TAG == parser.next()) {
					bodyTag = parser.getName();
					// A BODY RSPCD is read after HEAD, so it overwrites the code taken there; the
					// bean keeps the last value seen.
					if ((null != bodyTag) && bodyTag.equals("RSPCD")) {
						responseBean.setResponseCode(parser.nextText());
					} else if ((null != bodyTag) && bodyTag.equals("ERRORINFO")) {
						responseBean.setResponseMsg(parser.nextText());
					} else if ((null != bodyTag) && bodyTag.equals("MBLNO")) {
						responseBean.setMBLNO(parser.nextText());
					} else if ((null != bodyTag) && bodyTag.equals("AMOUNT")) {
						responseBean.setAMOUNT(parser.nextText());
					} else if ((null != bodyTag) && bodyTag.equals("ORDERID")) {
						responseBean.setORDERID(parser.nextText());
					} else if ((null != bodyTag) && bodyTag.equals("STATUS")) {
						responseBean.setSTATUS(parser.nextText());
					} else if ((null != bodyTag) && bodyTag.equals("VERSION")) {
						responseBean.setVERSION(parser.nextText());
					} else if ((null != bodyTag)
							&& bodyTag.equals("MERCHANTID")) {
						responseBean.setMERCHANTID(parser.nextText());
					} else if ((null != bodyTag)
							&& bodyTag.equals("MERCHORDERID")) {
						responseBean.setMERCHORDERID(parser.nextText());
					} else if ((null != bodyTag)
							&& bodyTag.equals("TRADETIME")) {
						responseBean.setTRADETIME(parser.nextText());
					} else if ((null != bodyTag) && bodyTag.equals("SIGN")) {
						responseBean.setSIGN(parser.nextText());
					} else if ((null != bodyTag)
							&& bodyTag.equals("TRADECODE")) {
						responseBean.setTRADECODE(parser.nextText());
					} else if ((null != bodyTag)
							&& bodyTag.equals("RPMORDERNO")) {
						responseBean.setRPMORDERNO(parser.nextText());
					} else {
						parser.nextText();
					}
				}
				parser.require(XmlPullParser.END_TAG, null, "BODY");
				parser.next();
				parser.require(XmlPullParser.END_TAG, null, "ROOT");
				parser.next();
				parser.require(XmlPullParser.END_DOCUMENT, null, null);
				// Assigned only after END_DOCUMENT is confirmed, so a reply that fails a later
				// check still yields null.
				result = responseBean;

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return result;
	}
}
