/*
 * Reads an XML reply shaped ROOT > HEAD > BODY into a GetSmsCodeForKJRespBean. HEAD goes through
 * the inherited parserHead, and the BODY loop copies each recognised child's text into the setter
 * of the same name. Unknown children are skipped. A null parser or any exception during the walk
 * returns null.
 */
package com.brinofen.ipos2.parser;

import com.brinofen.ipos2.beans.resp.GetSmsCodeForKJRespBean;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.sys.TextMessageParser;

import org.xmlpull.v1.XmlPullParser;

public class GetSmsCodeForKJRespParser extends TextMessageParser {

	@Override
	public ResponseBean parser(String data) {
		GetSmsCodeForKJRespBean getSmsCodeForKJRespBean = null;
		XmlPullParser xmlPullParser = getXmlPullParser(data);
		if (xmlPullParser != null) {
			try {
				getSmsCodeForKJRespBean = new GetSmsCodeForKJRespBean();
				xmlPullParser.next();
				xmlPullParser.require(XmlPullParser.START_TAG, null, "ROOT");
				xmlPullParser.next();
				// parserHead must stop on BODY's start tag, since the require below checks for
				// exactly that event.
				parserHead(xmlPullParser, getSmsCodeForKJRespBean);
				xmlPullParser.require(XmlPullParser.START_TAG, null, "BODY");
				String flag;
				// The loop ends at the first event that is not a start tag, and that event must be
				// BODY's end tag. Whitespace text between children would end the loop early, and
				// the BODY require would then throw.
				while (xmlPullParser.next() == XmlPullParser.START_TAG) {
					flag = xmlPullParser.getName();
					if (flag != null && flag.equals("ERRORINFO")) {
						getSmsCodeForKJRespBean.setResponseMsg(xmlPullParser.nextText());
					} else if (flag != null && flag.equals("USRAUTHTYP")) {
						getSmsCodeForKJRespBean.setUSRAUTHTYP(xmlPullParser.nextText());
					} else if (flag != null && flag.equals("USRAUTHTYPDESC")) {
						getSmsCodeForKJRespBean.setUSRAUTHTYPDESC(xmlPullParser.nextText());
					} else if (flag != null && flag.equals("SMSPORT")) {
						getSmsCodeForKJRespBean.setSMSPORT(xmlPullParser.nextText());
					} else if (flag != null && flag.equals("CAPTCHAURL")) {
						getSmsCodeForKJRespBean.setCAPTCHAURL(xmlPullParser.nextText());
					} else if (flag != null && flag.equals("SMSJRNNO")) {
						getSmsCodeForKJRespBean.setSMSJRNNO(xmlPullParser.nextText());
					} else if (flag != null && flag.equals("BNKAGRCD")) {
						getSmsCodeForKJRespBean.setBNKAGRCD(xmlPullParser.nextText());
					} else if (flag != null && flag.equals("RRCAUTHFLG")) {
						getSmsCodeForKJRespBean.setRRCAUTHFLG(xmlPullParser.nextText());
					} else if (flag != null && flag.equals("RRCAUTHFLGINF")) {
						getSmsCodeForKJRespBean.setRRCAUTHFLGINF(xmlPullParser.nextText());
					} else if (flag != null && flag.equals("RRCAUTHFACE")) {
						getSmsCodeForKJRespBean.setRRCAUTHFACE(xmlPullParser.nextText());
					} else if (flag != null && flag.equals("ISBIND")) {
						getSmsCodeForKJRespBean.setISBIND(xmlPullParser.nextText());
					} else if (flag != null && flag.equals("BNKMBLNO")) {
						// Tag order inside BODY does not matter: a BNKMBLNO placed before
						// ERRORINFO still fills both fields, and an element that appears twice
						// keeps its later text.
						getSmsCodeForKJRespBean.setBNKMBLNO(xmlPullParser.nextText());
					} else {
						xmlPullParser.nextText();
					}
					// Checking the end tag by the same name confirms that nextText consumed
					// exactly one text-only element.
					xmlPullParser.require(XmlPullParser.END_TAG, null, flag);
				}
				xmlPullParser.require(XmlPullParser.END_TAG, null, "BODY");
				xmlPullParser.next();
				xmlPullParser.require(XmlPullParser.END_TAG, null, "ROOT");
				xmlPullParser.next();
				xmlPullParser.require(XmlPullParser.END_DOCUMENT, null, null);
			} catch (Exception e) {
				getSmsCodeForKJRespBean = null;
				e.printStackTrace();
			}
		}
		return getSmsCodeForKJRespBean;
	}
}
