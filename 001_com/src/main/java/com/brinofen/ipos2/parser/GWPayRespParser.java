/*
 * Parses a gateway payment reply into a GWPayResp. HEAD gives the response code. BODY gives error
 * text, BACKURL, BACKDATA and AMOUNT, ORDERID, STATUS, VERSION, MERCHANTID, MERCHORDERID,
 * TRADETIME, SIGN, RPMORDERNO, USRPAYDT and USRPAYTM. Every value is passed on as the raw text
 * nextText returned, with no numeric conversion here. The bean reaches the caller only after the
 * full ROOT, HEAD, BODY structure and END_DOCUMENT pass require; otherwise the stack trace is
 * printed and null is returned.
 */
package com.brinofen.ipos2.parser;

import com.brinofen.ipos2.beans.resp.GWPayResp;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.sys.TextMessageParser;

import org.xmlpull.v1.XmlPullParser;

/**网关支付
 */
public class GWPayRespParser extends TextMessageParser{

	@Override
	public ResponseBean parser(String json) {
		XmlPullParser parser = getXmlPullParser(json);
		GWPayResp resp = null;
		if (parser != null) {
			try {
				GWPayResp parsed = new GWPayResp();
				parser.next();
				parser.require(XmlPullParser.START_TAG, null, "ROOT");
				parser.next();
				parser.require(XmlPullParser.START_TAG, null, "HEAD");
				while (parser.next() == XmlPullParser.START_TAG) {
					String name = parser.getName();
					if (name != null && name.equals("RSPCD")) {
						parsed.setResponseCode(parser.nextText());
					} else {
						parser.nextText();
					}
					parser.require(XmlPullParser.END_TAG, null, name);
				}
				parser.require(XmlPullParser.END_TAG, null, "HEAD");
				parser.next();
				parser.require(XmlPullParser.START_TAG, null, "BODY");
				// Children are matched by exact, case-sensitive name. A tag outside this list is
				// read and discarded, and an element that holds nested tags makes nextText throw.
				while (parser.next() == XmlPullParser.START_TAG) {
					String name = parser.getName();
					if (name != null && name.equals("ERRORINFO")) {
						parsed.setResponseMsg(parser.nextText());
					} else if (name != null && name.equals("BACKURL")) {
						parsed.setCallBackURL(parser.nextText());
					} else if (name != null && name.equals("BACKDATA")) {
						parsed.setCallBackData(parser.nextText());
					} else if (name != null && name.equals("AMOUNT")) {
						parsed.setAMOUNT(parser.nextText());
					} else if (name != null && name.equals("ORDERID")) {
						parsed.setORDERID(parser.nextText());
					} else if (name != null && name.equals("STATUS")) {
						parsed.setSTATUS(parser.nextText());
					} else if (name != null && name.equals("VERSION")) {
						parsed.setVERSION(parser.nextText());
					} else if (name != null && name.equals("MERCHANTID")) {
						parsed.setMERCHANTID(parser.nextText());
					} else if (name != null && name.equals("MERCHORDERID")) {
						parsed.setMERCHORDERID(parser.nextText());
					} else if (name != null && name.equals("TRADETIME")) {
						parsed.setTRADETIME(parser.nextText());
					} else if (name != null && name.equals("SIGN")) {
						parsed.setSIGN(parser.nextText());
					} else if (name != null && name.equals("RPMORDERNO")) {
						parsed.setRPMORDERNO(parser.nextText());
					} else if (name != null && name.equals("USRPAYDT")) {
						parsed.setUSRPAYDT(parser.nextText());
					}else if (name != null && name.equals("USRPAYTM")) {
						parsed.setUSRPAYTM(parser.nextText());
					}
					else {
						parser.nextText();
					}
					parser.require(XmlPullParser.END_TAG, null, name);
				}
				parser.require(XmlPullParser.END_TAG, null, "BODY");
				parser.next();
				parser.require(XmlPullParser.END_TAG, null, "ROOT");
				parser.next();
				parser.require(XmlPullParser.END_DOCUMENT, null, null);
				resp = parsed;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return resp;
	}

}
