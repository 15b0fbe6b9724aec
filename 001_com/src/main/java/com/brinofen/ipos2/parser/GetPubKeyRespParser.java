/*
 * Fills a GetPubKeyRespbean from an XML reply shaped ROOT > HEAD > BODY: RSPCD from HEAD, and
 * ERRORINFO, PKVALUE and PKSIGN from BODY. Events are read strictly in order and each boundary is
 * checked with require. A missing or misordered boundary tag, or any other exception, discards the
 * bean and returns null.
 */
package com.brinofen.ipos2.parser;

import com.brinofen.ipos2.beans.resp.GetPubKeyRespbean;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.sys.TextMessageParser;

import org.xmlpull.v1.XmlPullParser;

public class GetPubKeyRespParser extends TextMessageParser {
	@Override
	public ResponseBean parser(String data) {
		GetPubKeyRespbean getPubKeyRespbean = null;
		XmlPullParser xmlPullParser = getXmlPullParser(data);
		if (xmlPullParser != null) {
			try {
				getPubKeyRespbean = new GetPubKeyRespbean();
				xmlPullParser.next();
				xmlPullParser.require(XmlPullParser.START_TAG, null, "ROOT");
				xmlPullParser.next();
				xmlPullParser.require(XmlPullParser.START_TAG, null, "HEAD");
				String flag;
				// For <HEAD><RSPCD>abc</RSPCD></HEAD>, next() gives RSPCD's start tag, nextText
				// returns "abc" and stops on RSPCD's end tag, and require passes. The next next()
				// then gives HEAD's end tag, and the loop stops.
				while (xmlPullParser.next() == XmlPullParser.START_TAG) {
					flag = xmlPullParser.getName();
					if (flag != null && flag.equals("RSPCD")) {
						getPubKeyRespbean.setResponseCode(xmlPullParser.nextText());
					} else {
						xmlPullParser.nextText();
					}
					xmlPullParser.require(XmlPullParser.END_TAG, null, flag);
				}
				xmlPullParser.require(XmlPullParser.END_TAG, null, "HEAD");
				xmlPullParser.next();
				xmlPullParser.require(XmlPullParser.START_TAG, null, "BODY");
				while (xmlPullParser.next() == XmlPullParser.START_TAG) {
					flag = xmlPullParser.getName();
					if (flag != null && flag.equals("ERRORINFO")) {
						getPubKeyRespbean.setResponseMsg(xmlPullParser.nextText());
					} else if (flag != null && flag.equals("PKVALUE")) {
						getPubKeyRespbean.setPublicKey(xmlPullParser.nextText());
					} else if (flag != null && flag.equals("PKSIGN")) {
						getPubKeyRespbean.setPkSign(xmlPullParser.nextText());
					} else {
						xmlPullParser.nextText();
					}
					// A tag that appears twice calls its setter again, so the last occurrence is
					// the value kept.
					xmlPullParser.require(XmlPullParser.END_TAG, null, flag);
				}
				xmlPullParser.require(XmlPullParser.END_TAG, null, "BODY");
				xmlPullParser.next();
				xmlPullParser.require(XmlPullParser.END_TAG, null, "ROOT");
				xmlPullParser.next();
				xmlPullParser.require(XmlPullParser.END_DOCUMENT, null, null);
			} catch (Exception e) {
				getPubKeyRespbean = null;
				e.printStackTrace();
			}
		}
		return getPubKeyRespbean;
	}
}
