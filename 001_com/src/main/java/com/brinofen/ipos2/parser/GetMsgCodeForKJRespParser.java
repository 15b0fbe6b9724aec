/*
 * Builds a GetMsgCodeForKJResp from an XML reply shaped ROOT > HEAD > BODY by walking the pull
 * parser strictly in document order, with require checks at each boundary. HEAD supplies only
 * RSPCD, and each recognised BODY child's text goes to one setter while unknown children are read
 * and dropped. A null parser, any failed require, or any other exception makes the method return
 * null rather than a half-filled bean.
 */
package com.brinofen.ipos2.parser;

import com.brinofen.ipos2.beans.resp.GetMsgCodeForKJResp;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.sys.TextMessageParser;

import org.xmlpull.v1.XmlPullParser;

public class GetMsgCodeForKJRespParser extends TextMessageParser {

	@Override
	public ResponseBean parser(String data) {
		GetMsgCodeForKJResp getMsgCodeForKJResp = null;
		XmlPullParser xmlPullParser = getXmlPullParser(data);
		if (xmlPullParser != null) {
			try {
				// The bean exists before parsing starts so every setter below has a target; its
				// constructor is given null here.
				getMsgCodeForKJResp = new GetMsgCodeForKJResp(null);
				// The first next() moves onto the root element. next() also reports whitespace as
				// a TEXT event, so any text between tags makes one of the following require checks
				// throw.
				xmlPullParser.next();
				xmlPullParser.require(XmlPullParser.START_TAG, null, "ROOT");
				xmlPullParser.next();
				String flag;
				xmlPullParser.require(XmlPullParser.START_TAG, null, "HEAD");
				// nextText leaves the parser on the child's end tag, so the next() in the loop
				// condition lands on either another child or HEAD's end tag, which ends the loop.
				while (xmlPullParser.next() == XmlPullParser.START_TAG) {
					flag = xmlPullParser.getName();
					if (flag != null && flag.equals("RSPCD")) {
						getMsgCodeForKJResp.setResponseCode(xmlPullParser.nextText());
					} else {
						// nextText throws if a child holds nested elements, so every child here
						// and in BODY must contain text only.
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
						getMsgCodeForKJResp.setResponseMsg(xmlPullParser.nextText());
					} else if (flag != null && flag.equals("SMSJRNNO")) {
						getMsgCodeForKJResp.setSmsJrnNo(xmlPullParser.nextText());

					} else if (flag != null && flag.equals("BNKAGRCD")) {
						getMsgCodeForKJResp.setBankAgrCd(xmlPullParser.nextText());

					} else if (flag != null && flag.equals("RELSMSTYP")) {
						getMsgCodeForKJResp.setIsSmsFlag(xmlPullParser.nextText());
					} else if (flag != null && flag.equals("SMS_PORT")) {
						getMsgCodeForKJResp.setSmsPort(xmlPullParser.nextText());
					} else if (flag != null && flag.equals("CAPTCHA_URL")) {
						getMsgCodeForKJResp.setImgeUrl(xmlPullParser.nextText());
					} else if (flag != null && flag.equals("USRAUTHTYP")) {
						getMsgCodeForKJResp.setUSRAUTHTYP(xmlPullParser.nextText());
					} else if (flag != null && flag.equals("USRAUTHTYPDESC")) {
						getMsgCodeForKJResp.setUsrauthtypdesc(xmlPullParser.nextText());
					} else if (flag != null && flag.equals("SMSPORT")) {
						getMsgCodeForKJResp.setSmsPort(xmlPullParser.nextText());
					} else if (flag != null && flag.equals("USRAUTHTYP")) {
						getMsgCodeForKJResp.setUSRAUTHTYP(xmlPullParser.nextText());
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
				// The bean is discarded so the caller gets null, as it does when no parser could
				// be created.
				getMsgCodeForKJResp = null;
				e.printStackTrace();
			}
		}
		return getMsgCodeForKJResp;
	}
}
