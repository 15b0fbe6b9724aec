/*
 * Reads the XML reply to an account balance query into a QueryAccBalResp, keeping only the error
 * text and the DRWTOTBAL total from BODY. HEAD is handed to the shared parserHead, and any
 * structural mismatch or read error makes the method return null.
 */
package com.brinofen.ipos2.parser;

import com.brinofen.ipos2.beans.resp.QueryAccBalResp;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.sys.TextMessageParser;

import org.xmlpull.v1.XmlPullParser;

public class QueryAccBalRespParser extends TextMessageParser {

	@Override
	public ResponseBean parser(String xml) {

		QueryAccBalResp result = null;
		XmlPullParser pullPaser = getXmlPullParser(xml);
		if (pullPaser != null) {
			try {
				QueryAccBalResp resp = new QueryAccBalResp();

				// 去根
				pullPaser.next();
				pullPaser.require(XmlPullParser.START_TAG, null, "ROOT");

				// 去head
				pullPaser.next();
				// No next() follows this call before BODY is required, so parserHead must leave
				// the parser on the BODY start tag.
				parserHead(pullPaser, resp);
				
				// 去body
				pullPaser.require(XmlPullParser.START_TAG, null, "BODY");

				// 解析body
				while (pullPaser.next() == XmlPullParser.START_TAG) {
					String tagName = pullPaser.getName();
					// Every other BODY element is skipped with nextText, so it must hold only
					// text, or the method returns null.
					if (tagName != null && tagName.equals("ERRORINFO"))
						resp.setResponseMsg(pullPaser.nextText());
					else if (tagName != null && tagName.equals("DRWTOTBAL"))
						resp.setDrwTolBal(pullPaser.nextText());
					else
						pullPaser.nextText();

					pullPaser.require(XmlPullParser.END_TAG, null, tagName);
				}

				pullPaser.require(XmlPullParser.END_TAG, null, "BODY");

				pullPaser.next();
				pullPaser.require(XmlPullParser.END_TAG, null, "ROOT");
				pullPaser.next();
				pullPaser.require(XmlPullParser.END_DOCUMENT, null, null);

				result = resp;
			} catch (Exception ioE) {
				ioE.printStackTrace();
			}
		}
		return result;
	}
}
