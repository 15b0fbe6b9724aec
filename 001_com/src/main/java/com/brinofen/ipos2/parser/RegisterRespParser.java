/*
 * Parses a ROOT/HEAD/BODY XML reply into a RegisterRespBean, taking RSPCD from HEAD and ERRORINFO
 * and SESSIONID from BODY. Each level is checked with require(), which throws on an unexpected
 * event, and any exception makes the method return null.
 */
package com.brinofen.ipos2.parser;

import com.brinofen.ipos2.beans.resp.RegisterRespBean;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.sys.TextMessageParser;

import org.xmlpull.v1.XmlPullParser;

public class RegisterRespParser extends TextMessageParser {

	@Override
	public ResponseBean parser(String xmlMsg) {
		RegisterRespBean resp = null;
		XmlPullParser parser = getXmlPullParser(xmlMsg);
		if (parser != null) {

			try {
				resp = new RegisterRespBean();
				parser.next();
				String element = null;
				// <ROOT>
				parser.require(XmlPullParser.START_TAG, null, "ROOT");
				parser.next();

				// <HEAD>
				parser.require(XmlPullParser.START_TAG, null, "HEAD");

				// Trace for <HEAD><RSPCD>X</RSPCD></HEAD>: next() gives START_TAG RSPCD,
				// nextText() returns X and leaves the parser on </RSPCD>, and require() passes.
				// The following next() gives END_TAG HEAD, so the loop exits.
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
				// Moves past </HEAD>, so the next event must be <BODY>. Whitespace text between
				// the two would make next() return TEXT and fail the check.
				parser.next();

				// <BODY>
				parser.require(XmlPullParser.START_TAG, null, "BODY");

				while (parser.next() == XmlPullParser.START_TAG) {
					element = parser.getName();

					if (element != null && element.equals("ERRORINFO")) {
						resp.setResponseMsg(parser.nextText());
					} else if (element != null && element.equals("SESSIONID")) {
						resp.setSessionId(parser.nextText());
					} else {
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
				resp = null;
			}

		}

		return resp;
	}

}
