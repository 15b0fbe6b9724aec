/*
 * Turns an XML reply shaped ROOT > HEAD > BODY into a GetAuthenticaTelResp. RSPCD is taken from
 * HEAD, and ERRORINFO, TELECOM, UNICOM and CMCC are taken from BODY. The pull parser is advanced
 * one event at a time, with require checks at every boundary. Any mismatch or exception ends with
 * a null return.
 */
package com.brinofen.ipos2.parser;

import com.brinofen.ipos2.beans.resp.GetAuthenticaTelResp;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.sys.TextMessageParser;

import org.xmlpull.v1.XmlPullParser;

public class GetTelRespParser extends TextMessageParser {

	@Override
	public ResponseBean parser(String data) {
		GetAuthenticaTelResp getAuthenticaTelResp = null;
		XmlPullParser xmlPullParser = getXmlPullParser(data);
		if (xmlPullParser != null) {
			try {
				getAuthenticaTelResp = new GetAuthenticaTelResp();
				xmlPullParser.next();
				xmlPullParser.require(XmlPullParser.START_TAG, null, "ROOT");
				xmlPullParser.next();
				xmlPullParser.require(XmlPullParser.START_TAG, null, "HEAD");
				String flag;
				// Only RSPCD is kept from HEAD. An ERRORINFO placed in HEAD is skipped, because
				// that tag is matched only in the BODY loop.
				while (xmlPullParser.next() == XmlPullParser.START_TAG) {
					flag = xmlPullParser.getName();

					if (flag != null && flag.equals("RSPCD")) {
						getAuthenticaTelResp.setResponseCode(xmlPullParser.nextText());
					} else {
						xmlPullParser.nextText();
					}
					// This require fails if nextText stopped anywhere other than this child's end
					// tag, for example on a child with nested elements.
					xmlPullParser.require(XmlPullParser.END_TAG, null, flag);
				}

				xmlPullParser.require(XmlPullParser.END_TAG, null, "HEAD");
				xmlPullParser.next();
				xmlPullParser.require(XmlPullParser.START_TAG, null, "BODY");
				// The four listed tags are stored; other children are skipped with nextText. Each must leave the
				// parser on its own end tag for the check below.
				while (xmlPullParser.next() == XmlPullParser.START_TAG) {
					flag = xmlPullParser.getName();
					if (flag != null && flag.equals("ERRORINFO")) {
						getAuthenticaTelResp.setResponseMsg(xmlPullParser.nextText());
					} else if (flag != null && flag.equals("TELECOM")) {
						getAuthenticaTelResp.setTELECOM(xmlPullParser.nextText());

					} else if (flag != null && flag.equals("UNICOM")) {
						getAuthenticaTelResp.setUNICOM(xmlPullParser.nextText());
					} else if (flag != null && flag.equals("CMCC")) {
						getAuthenticaTelResp.setCMCC(xmlPullParser.nextText());
					} else {
						xmlPullParser.nextText();
					}
					xmlPullParser.require(XmlPullParser.END_TAG, null, flag);
				}
				xmlPullParser.require(XmlPullParser.END_TAG, null, "BODY");
				xmlPullParser.next();
				// ROOT must close immediately after BODY, so a sibling element after BODY fails
				// here and the result becomes null.
				xmlPullParser.require(XmlPullParser.END_TAG, null, "ROOT");
				xmlPullParser.next();
				xmlPullParser.require(XmlPullParser.END_DOCUMENT, null, null);

			} catch (Exception e) {
				// Dropping the bean means callers see null for malformed input as well as for a
				// missing parser.
				getAuthenticaTelResp = null;
				e.printStackTrace();
			}
		}
		return getAuthenticaTelResp;
	}
}
