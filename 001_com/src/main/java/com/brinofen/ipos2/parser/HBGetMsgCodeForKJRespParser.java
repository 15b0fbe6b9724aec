/*
 * Reads an HBGetMsgCodeForKJResp from an XML reply shaped ROOT > HEAD > BODY. HEAD yields RSPCD.
 * The BODY loop maps eleven tags, ERRORINFO through BNKMBLNO, to setters of matching names and
 * skips everything else. Events are consumed strictly in order with require checks at each
 * boundary. A null parser or any exception produces a null result instead of a partial bean.
 */
package com.brinofen.ipos2.parser;

import com.brinofen.ipos2.beans.resp.HBGetMsgCodeForKJResp;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.sys.TextMessageParser;

import org.xmlpull.v1.XmlPullParser;

public class HBGetMsgCodeForKJRespParser extends TextMessageParser {

	@Override
	public ResponseBean parser(String data) {
		HBGetMsgCodeForKJResp getMsgCodeForKJResp = null;
		XmlPullParser xmlPullParser = getXmlPullParser(data);
		if (xmlPullParser != null) {
			try {
				getMsgCodeForKJResp = new HBGetMsgCodeForKJResp();
				xmlPullParser.next();
				xmlPullParser.require(XmlPullParser.START_TAG, null, "ROOT");
				xmlPullParser.next();
				String flag;
				xmlPullParser.require(XmlPullParser.START_TAG, null, "HEAD");
				// Each iteration handles one HEAD child. nextText leaves the parser on that
				// child's end tag, so the loop condition next sees either a sibling's start tag or
				// HEAD's end tag.
				while (xmlPullParser.next() == XmlPullParser.START_TAG) {
					flag = xmlPullParser.getName();
					if (flag != null && flag.equals("RSPCD")) {
						getMsgCodeForKJResp.setResponseCode(xmlPullParser.nextText());
					} else {
						xmlPullParser.nextText();
					}
					xmlPullParser.require(XmlPullParser.END_TAG, null, flag);
				}
				xmlPullParser.require(XmlPullParser.END_TAG, null, "HEAD");
				xmlPullParser.next();
				xmlPullParser.require(XmlPullParser.START_TAG, null, "BODY");
				// The loop ends at the first event that is not a start tag. That event must be
				// BODY's end tag, otherwise the require after the loop throws.
				while (xmlPullParser.next() == XmlPullParser.START_TAG) {
					flag = xmlPullParser.getName();
					if (flag != null && flag.equals("ERRORINFO")) {
						getMsgCodeForKJResp.setResponseMsg(xmlPullParser.nextText());
					} else if (flag != null && flag.equals("SMSJRNNO")) {
						getMsgCodeForKJResp.setSMSJRNNO(xmlPullParser.nextText());
					} else if (flag != null && flag.equals("USRAUTHTYP")) {
						getMsgCodeForKJResp.setUSRAUTHTYP(xmlPullParser.nextText());
					} else if (flag != null && flag.equals("USRAUTHTYPDESC")) {
						getMsgCodeForKJResp.setUSRAUTHTYPDESC(xmlPullParser.nextText());
					} else if (flag != null && flag.equals("SMSPORT")) {
						getMsgCodeForKJResp.setSMSPORT(xmlPullParser.nextText());
					} else if (flag != null && flag.equals("CAPTCHAURL")) {
						getMsgCodeForKJResp.setCAPTCHAURL(xmlPullParser.nextText());
					} else if (flag != null && flag.equals("RRCAUTHFLG")) {
						getMsgCodeForKJResp.setRRCAUTHFLG(xmlPullParser.nextText());
					} else if (flag != null && flag.equals("RRCAUTHFLGINF")) {
						getMsgCodeForKJResp.setRRCAUTHFLGINF(xmlPullParser.nextText());
					} else if (flag != null && flag.equals("SMSNEEDRST")) {
						getMsgCodeForKJResp.setSMSNEEDRST(xmlPullParser.nextText());
					} else if (flag != null && flag.equals("BNKAGRCD")) {
						getMsgCodeForKJResp.setBNKAGRCD(xmlPullParser.nextText());
					} else if (flag != null && flag.equals("BNKMBLNO")) {
						getMsgCodeForKJResp.setBNKMBLNO(xmlPullParser.nextText());
					} else {
						xmlPullParser.nextText();
					}
					// For <SMSNEEDRST>abc</SMSNEEDRST>, nextText returns "abc" and stops on
					// SMSNEEDRST's end tag, so this require passes. A nested child element would
					// instead make nextText throw, and the method would return null.
					xmlPullParser.require(XmlPullParser.END_TAG, null, flag);
				}
				xmlPullParser.require(XmlPullParser.END_TAG, null, "BODY");
				xmlPullParser.next();
				xmlPullParser.require(XmlPullParser.END_TAG, null, "ROOT");
				xmlPullParser.next();
				xmlPullParser.require(XmlPullParser.END_DOCUMENT, null, null);
			} catch (Exception e) {
				// The bean is discarded so that a failed parse and a missing parser both reach the
				// caller as null.
				getMsgCodeForKJResp = null;
				e.printStackTrace();
			}
		}
		return getMsgCodeForKJResp;
	}
}
