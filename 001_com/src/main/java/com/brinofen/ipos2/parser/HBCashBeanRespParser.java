/*
 * Builds an HBCashRespBean from an XML reply shaped ROOT > HEAD > BODY. RSPCD comes from HEAD, and
 * ERRORINFO, DRWTOTBAl, STBAL, USRAUTHTYP and RSTAUTHID come from BODY. The BODY loop stops by
 * element name rather than by event type. Any failed check or exception returns null.
 */
package com.brinofen.ipos2.parser;

import com.brinofen.ipos2.beans.resp.HBCashRespBean;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.sys.TextMessageParser;

import org.xmlpull.v1.XmlPullParser;

public class HBCashBeanRespParser extends TextMessageParser {
	@Override
	public ResponseBean parser(String data) {
		HBCashRespBean hbCashRespBean = null;
		XmlPullParser xmlPullParser = getXmlPullParser(data);
		if (xmlPullParser != null) {
			try {
				hbCashRespBean = new HBCashRespBean();
				xmlPullParser.next();
				xmlPullParser.require(XmlPullParser.START_TAG, null, "ROOT");
				xmlPullParser.next();
				xmlPullParser.require(XmlPullParser.START_TAG, null, "HEAD");
				String flag;
				while (xmlPullParser.next() == XmlPullParser.START_TAG) {
					flag = xmlPullParser.getName();
					if (flag != null && flag.equals("RSPCD")) {
						hbCashRespBean.setResponseCode(xmlPullParser.nextText());
					} else {
						xmlPullParser.nextText();
					}
					xmlPullParser.require(XmlPullParser.END_TAG, null, flag);
				}
				xmlPullParser.require(XmlPullParser.END_TAG, null, "HEAD");
				xmlPullParser.next();
				xmlPullParser.require(XmlPullParser.START_TAG, null, "BODY");
				// This loop stops only when the current event's name is BODY, which after a
				// complete child is BODY's end tag. An event with no name, such as whitespace
				// text, gives a null flag and reaches nextText, which throws there, so the parse
				// returns null.
				while (true) {
					xmlPullParser.next();
					if ("BODY".equals(xmlPullParser.getName())) {
						break;
					}
					flag = xmlPullParser.getName();
					if (flag != null && flag.equals("ERRORINFO")) {
						hbCashRespBean.setResponseMsg(xmlPullParser.nextText());
					} else if (flag != null && flag.equals("DRWTOTBAl")) {
						hbCashRespBean.setDRWTOTBAl(xmlPullParser.nextText());
					} else if (flag != null && flag.equals("STBAL")) {
						hbCashRespBean.setSTBAL(xmlPullParser.nextText());
					} else if (flag != null && flag.equals("USRAUTHTYP")) {
						hbCashRespBean.setUSRAUTHTYP(xmlPullParser.nextText());
					} else if (flag != null && flag.equals("RSTAUTHID")) {
						hbCashRespBean.setRSTAUTHID(xmlPullParser.nextText());
					} else {
						xmlPullParser.nextText();
					}
					xmlPullParser.require(XmlPullParser.END_TAG, null, flag);
				}
				// The loop can only exit on an event named BODY, and this require confirms that
				// the event is the end tag.
				xmlPullParser.require(XmlPullParser.END_TAG, null, "BODY");
				xmlPullParser.next();
				xmlPullParser.require(XmlPullParser.END_TAG, null, "ROOT");
				xmlPullParser.next();
				xmlPullParser.require(XmlPullParser.END_DOCUMENT, null, null);
			} catch (Exception e) {
				hbCashRespBean = null;
				e.printStackTrace();
			}
		}
		return hbCashRespBean;
	}
}
