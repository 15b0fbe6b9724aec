/*
 * Reads an XML reply shaped ROOT > HEAD > BODY into a GetPicCodeRespbean. The inherited parserHead
 * handles HEAD, and from BODY only ERRORINFO is stored. Any exception, or a null parser, yields
 * null.
 */
package com.brinofen.ipos2.parser;

import com.brinofen.ipos2.beans.resp.GetPicCodeRespbean;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.sys.TextMessageParser;

import org.xmlpull.v1.XmlPullParser;

public class GetPicCodeRespParser extends TextMessageParser {

	@Override
	public ResponseBean parser(String data) {
		GetPicCodeRespbean getPicCodeRespbean = null;
		XmlPullParser xmlPullParser = getXmlPullParser(data);
		if (xmlPullParser != null) {
			try {
				getPicCodeRespbean = new GetPicCodeRespbean();
				xmlPullParser.next();
				xmlPullParser.require(XmlPullParser.START_TAG, null, "ROOT");
				xmlPullParser.next();
				// parserHead must leave the parser on BODY's start tag, because the require right
				// after it checks for exactly that.
				parserHead(xmlPullParser, getPicCodeRespbean);
				xmlPullParser.require(XmlPullParser.START_TAG, null, "BODY");
				String flag;
				while (xmlPullParser.next() == XmlPullParser.START_TAG) {
					flag = xmlPullParser.getName();
					if (flag != null && flag.equals("ERRORINFO")) {
						getPicCodeRespbean.setResponseMsg(xmlPullParser.nextText());
					} else {
						// nextText throws on a child that holds nested elements, so such a child
						// makes the whole parse return null.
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
				getPicCodeRespbean = null;
				e.printStackTrace();
			}
		}
		return getPicCodeRespbean;
	}
}
