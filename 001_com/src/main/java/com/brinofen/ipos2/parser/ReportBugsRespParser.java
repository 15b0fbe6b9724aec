/*
 * Parses a ROOT/HEAD/BODY XML reply into a ReportBusResp, taking RSPCD from HEAD and ERRORINFO and
 * SUCCTIP from BODY. A failure partway through does not always give null: the partly filled bean
 * is returned when its isOk() is true.
 */
package com.brinofen.ipos2.parser;

import com.brinofen.ipos2.beans.resp.ReportBusResp;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.sys.TextMessageParser;

import org.xmlpull.v1.XmlPullParser;

public class ReportBugsRespParser extends TextMessageParser {

	@Override
	public ResponseBean parser(String xmlMsg) {
		ReportBusResp resp = null;
		XmlPullParser parser = getXmlPullParser(xmlMsg);
		if (parser != null) {
			// Created before the try, so the catch block below always sees a non-null bean holding
			// whatever fields were set before the exception.
			resp = new ReportBusResp();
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
					} else if (element != null && element.equals("SUCCTIP")) {
						resp.setSUCC_TIP(parser.nextText());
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
				// Suppose HEAD was read but BODY held a tag with children. The response code is
				// then already set, and isOk() decides on that partial state whether the caller
				// gets the bean or null. No stack trace is printed here.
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
