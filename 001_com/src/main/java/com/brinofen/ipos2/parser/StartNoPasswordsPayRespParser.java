/*
 * Parses a ROOT/HEAD/BODY XML reply into a StartNoPasswordsPayResp, setting the response code from
 * RSPCD and the message from ERRORINFO. Other children are read and dropped. The walk enforces the
 * exact tag order with require().
 */
package com.brinofen.ipos2.parser;

import com.brinofen.ipos2.beans.resp.StartNoPasswordsPayResp;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.sys.TextMessageParser;

import org.xmlpull.v1.XmlPullParser;

public class StartNoPasswordsPayRespParser extends TextMessageParser {

	@Override
	public ResponseBean parser(String xmlMsg) {
		StartNoPasswordsPayResp resp = null;
		XmlPullParser parser = getXmlPullParser(xmlMsg);
		if (parser != null) {
			// Built before the try, so the catch block can still inspect it.
			resp = new StartNoPasswordsPayResp();
			try {

				parser.next();

				// <ROOT>
				parser.require(XmlPullParser.START_TAG, null, "ROOT");
				parser.next();

				// <HEAD>
				parser.require(XmlPullParser.START_TAG, null, "HEAD");
				String element = null;
				while (parser.next() == XmlPullParser.START_TAG) {
					element = parser.getName();

					if (element != null && element.equals("RSPCD")) {
						resp.setResponseCode(parser.nextText());
					} else {
						parser.nextText();
					}

					parser.require(XmlPullParser.END_TAG, null, element);
				}

				// </HEAD>
				parser.require(XmlPullParser.END_TAG, null, "HEAD");

				parser.next();

				// <BODY>
				parser.require(XmlPullParser.START_TAG, null, "BODY");

				element = null;
				while (parser.next() == XmlPullParser.START_TAG) {
					element = parser.getName();

					if (element != null && element.equals("ERRORINFO")) {
						resp.setResponseMsg(parser.nextText());
					}

					else {
						parser.nextText();
					}

					parser.require(XmlPullParser.END_TAG, null, element);
				}

				// </BODY>
				parser.require(XmlPullParser.END_TAG, null, "BODY");

				parser.next();

				// </ROOT>
				parser.require(XmlPullParser.END_TAG, null, "ROOT");

				parser.next();

				parser.require(XmlPullParser.END_DOCUMENT, null, null);
			} catch (Exception e) {
				e.printStackTrace();
				// On failure the trace is printed, then the bean is returned if isOk() accepts the
				// fields set so far, and null otherwise. For example, an exception after RSPCD was
				// read leaves that code on the bean for isOk() to judge.
				if (resp != null && resp.isOk()) {
					return resp;
				} else {
					return null;
				}
			}
		}
		return resp;
	}

}
