/*
 * Parses a ROOT/HEAD/BODY XML reply into an InitRespbean, handing HEAD to the inherited
 * parserHead() and keeping only ERRORINFO from BODY. All other BODY children are read and dropped,
 * and any exception returns null.
 */
package com.brinofen.ipos2.parser;

import com.brinofen.ipos2.beans.resp.InitRespbean;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.sys.TextMessageParser;

import org.xmlpull.v1.XmlPullParser;

public class SetUsrParser extends TextMessageParser {

	@Override
	public ResponseBean parser(String xmlMsg) {
		InitRespbean resp = null;
		XmlPullParser parser = getXmlPullParser(xmlMsg);
		if (parser != null) {

			try {
				resp = new InitRespbean();
				parser.next();

				// <ROOT>
				parser.require(XmlPullParser.START_TAG, null, "ROOT");
				parser.next();

				// <HEAD>
				this.parserHead(parser, resp);

				// <BODY>
				parser.require(XmlPullParser.START_TAG, null, "BODY");

				// Requires parserHead() to have left the parser on <BODY>. Each child must be
				// text-only for nextText() to succeed, and the loop stops at </BODY>.
				String element = null;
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

				parser.require(XmlPullParser.END_DOCUMENT, null, null);

			} catch (Exception e) {
				e.printStackTrace();
				resp = null;
			}

		}

		return resp;
	}

}
