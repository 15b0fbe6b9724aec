/*
 * Builds a GetSMSVerifyCodeResultKJResp from an XML reply shaped ROOT > HEAD > BODY. HEAD supplies
 * only RSPCD. BODY supplies VERIFY_FLG, BNK_JRN_NO, CHK_FAL_TIMES and VERIFY_DESC, each stored as
 * raw text, and other elements are consumed without effect. A failed structure check or a parse
 * error returns null instead of a partly filled result.
 */
package com.brinofen.ipos2.parser;

import com.brinofen.ipos2.beans.resp.GetSMSVerifyCodeResultKJResp;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.sys.TextMessageParser;

import org.xmlpull.v1.XmlPullParser;

public class GetSMSVerifyCodeResultKJRespParser extends TextMessageParser {

	@Override
	public ResponseBean parser(String data) {
		GetSMSVerifyCodeResultKJResp getSMSVerifyCodeResultKJResp = null;
		XmlPullParser xmlPullParser = getXmlPullParser(data);
		if (xmlPullParser != null) {
			try {
				getSMSVerifyCodeResultKJResp = new GetSMSVerifyCodeResultKJResp();
				xmlPullParser.next();
				xmlPullParser.require(XmlPullParser.START_TAG, null, "ROOT");
				xmlPullParser.next();
				String flag;
				xmlPullParser.require(XmlPullParser.START_TAG, null, "HEAD");
				while (xmlPullParser.next() == XmlPullParser.START_TAG) {
					flag = xmlPullParser.getName();
					if (flag != null && flag.equals("RSPCD")) {
						getSMSVerifyCodeResultKJResp.setResponseCode(xmlPullParser.nextText());
					} else {
						xmlPullParser.nextText();
					}
					xmlPullParser.require(XmlPullParser.END_TAG, null, flag);
				}
				xmlPullParser.require(XmlPullParser.END_TAG, null, "HEAD");
				xmlPullParser.next();
				xmlPullParser.require(XmlPullParser.START_TAG, null, "BODY");
				// ERRORINFO is not matched in this loop, so it is read and dropped like any
				// unknown child. CHK_FAL_TIMES is stored as text with no numeric check.
				while (xmlPullParser.next() == XmlPullParser.START_TAG) {
					flag = xmlPullParser.getName();
					if (flag != null && flag.equals("VERIFY_FLG")) {
						getSMSVerifyCodeResultKJResp.setmVerifyFlag(xmlPullParser.nextText());
					} else if (flag != null && flag.equals("BNK_JRN_NO")) {
						getSMSVerifyCodeResultKJResp.setmBnkJrnNo(xmlPullParser.nextText());
					} else if (flag != null && flag.equals("CHK_FAL_TIMES")) {
						getSMSVerifyCodeResultKJResp.setmChkFalTimes(xmlPullParser.nextText());
					} else if (flag != null && flag.equals("VERIFY_DESC")) {
						getSMSVerifyCodeResultKJResp.setmVerifyDesc(xmlPullParser.nextText());
					} else {
						xmlPullParser.nextText();
					}
					xmlPullParser.require(XmlPullParser.END_TAG, null, flag);
				}
				xmlPullParser.require(XmlPullParser.END_TAG, null, "BODY");
				xmlPullParser.next();
				xmlPullParser.require(XmlPullParser.END_TAG, null, "ROOT");
				xmlPullParser.next();
				// This final require fails, and the method returns null, unless the end of the
				// document is the next event after ROOT's end tag.
				xmlPullParser.require(XmlPullParser.END_DOCUMENT, null, null);
			} catch (Exception e) {
				// The partly filled bean is dropped so callers receive null, the same result as
				// when getXmlPullParser gives no parser.
				getSMSVerifyCodeResultKJResp = null;
				e.printStackTrace();
			}
		}
		return getSMSVerifyCodeResultKJResp;
	}
}
