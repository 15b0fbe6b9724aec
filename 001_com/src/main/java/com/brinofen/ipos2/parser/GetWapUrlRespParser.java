/*
 * Parses an XML reply shaped ROOT > HEAD > BODY into a GetWapUrlRespbean. Here both ERRORINFO and
 * RSPCD are read from HEAD, and BODY contributes only PWURL. Each boundary is verified with
 * require, and any failure or exception returns null.
 */
package com.brinofen.ipos2.parser;

import com.brinofen.ipos2.beans.resp.GetWapUrlRespbean;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.sys.TextMessageParser;

import org.xmlpull.v1.XmlPullParser;

public class GetWapUrlRespParser extends TextMessageParser {

	@Override
	public ResponseBean parser(String data) {
		GetWapUrlRespbean getWapUrlRespbean = null;
		XmlPullParser xmlPullParser = getXmlPullParser(data);
		if (xmlPullParser != null) {
			try {
				getWapUrlRespbean = new GetWapUrlRespbean();
				xmlPullParser.next();
				xmlPullParser.require(XmlPullParser.START_TAG, null, "ROOT");
				xmlPullParser.next();
				xmlPullParser.require(XmlPullParser.START_TAG, null, "HEAD");

				String flag;
				while (xmlPullParser.next() == XmlPullParser.START_TAG) {
					flag = xmlPullParser.getName();
					// ERRORINFO is expected inside HEAD here. An ERRORINFO in BODY falls to the
					// skip branch and leaves the response message unset.
					if (flag != null && flag.equals("ERRORINFO")) {
						getWapUrlRespbean.setResponseMsg(xmlPullParser
								.nextText());
					} else if (flag != null && flag.equals("RSPCD")) {
						getWapUrlRespbean.setResponseCode(xmlPullParser
								.nextText());
					} else {
						xmlPullParser.nextText();
					}
					xmlPullParser.require(XmlPullParser.END_TAG, null, flag);
				}
				xmlPullParser.require(XmlPullParser.END_TAG, null, "HEAD");
				xmlPullParser.next();
				xmlPullParser.require(XmlPullParser.START_TAG, null, "BODY");

				// Only PWURL is stored. Every other BODY child is consumed by nextText so that the
				// end-tag check below still lines up.
				while (xmlPullParser.next() == XmlPullParser.START_TAG) {
					flag = xmlPullParser.getName();
					if (flag != null && flag.equals("PWURL")) {
						getWapUrlRespbean.setPwUrl(xmlPullParser.nextText());
					} else {
						xmlPullParser.nextText();
					}
					xmlPullParser.require(XmlPullParser.END_TAG, null, flag);
				}
				xmlPullParser.require(XmlPullParser.END_TAG, null, "BODY");
				xmlPullParser.next();
				xmlPullParser.require(XmlPullParser.END_TAG, null, "ROOT");
				xmlPullParser.next();
				xmlPullParser.require(XmlPullParser.END_DOCUMENT, null, null);

			} catch (Exception e) {
				// Any exception drops the partly filled bean, so the caller gets null.
				getWapUrlRespbean = null;
				e.printStackTrace();
			}
		}
		return getWapUrlRespbean;
	}
}
