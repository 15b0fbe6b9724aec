/*
 * Turns a ROOT/HEAD/BODY XML reply into a QueryPayStateResp by walking it once with a pull parser
 * and checking each expected tag with require(), which throws on a mismatch. HEAD supplies the
 * response code from RSPCD, and BODY supplies the error text from ERRORINFO and the pay state from
 * ISPAYED. Any exception is printed and turned into a null result, so callers get either a fully
 * walked message or null.
 */
package com.brinofen.ipos2.parser;

import com.brinofen.ipos2.beans.resp.QueryPayStateResp;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.sys.TextMessageParser;

import org.xmlpull.v1.XmlPullParser;

public class QueryPayStateRespParser extends TextMessageParser {

	@Override
	public ResponseBean parser(String xmlMsg) {
		QueryPayStateResp resp = null;
		XmlPullParser parser = getXmlPullParser(xmlMsg);
		if (parser != null) {

			try {
				resp = new QueryPayStateResp();
				parser.next();

				// <ROOT>
				parser.require(XmlPullParser.START_TAG, null, "ROOT");
				parser.next();

				// <HEAD>
				parser.require(XmlPullParser.START_TAG, null, "HEAD");
				String element = null;
				// Each pass reads one text-only child: nextText() returns its text and leaves the
				// parser on its end tag, which require() then checks. The loop ends on the first
				// event that is not a start tag, and that event must be </HEAD>. Whitespace
				// between tags comes back from next() as TEXT, so it would end the loop early and
				// fail the check.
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
					} else if (element != null && element.equals("ISPAYED")) {
						resp.setPayState(parser.nextText());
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
