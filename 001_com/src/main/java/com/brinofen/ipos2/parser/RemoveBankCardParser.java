/*
 * Parses a ROOT/HEAD/BODY XML reply into a RemoveBankCardResp, keeping only the response code from
 * RSPCD in HEAD and the error text from ERRORINFO in BODY. Every other child is read with
 * nextText() and dropped, so it must be text-only. A failed require() or any other exception
 * prints the trace and returns null.
 */
package com.brinofen.ipos2.parser;

import com.brinofen.ipos2.beans.resp.RemoveBankCardResp;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.sys.TextMessageParser;

import org.xmlpull.v1.XmlPullParser;

public class RemoveBankCardParser extends TextMessageParser {

	@Override
	public ResponseBean parser(String xmlMsg) {
		RemoveBankCardResp resp = null;
		XmlPullParser parser = getXmlPullParser(xmlMsg);
		if (parser != null) {

			try {
				resp = new RemoveBankCardResp();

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
				// The loop stops when next() returns END_TAG for BODY instead of another start
				// tag.
				while (parser.next() == XmlPullParser.START_TAG) {
					element = parser.getName();

					if (element != null && element.equals("ERRORINFO")) {
						resp.setResponseMsg(parser.nextText());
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

				// Confirms that nothing follows </ROOT>. Trailing content throws, and the method
				// then returns null rather than the filled bean.
				parser.require(XmlPullParser.END_DOCUMENT, null, null);

			} catch (Exception e) {
				e.printStackTrace();
				resp = null;
			}

		}
		return resp;
	}

}
