/*
 * Reads a ROOT/HEAD/BODY XML reply into a QueryUsrStsRespBean. The inherited parserHead() handles
 * HEAD, then BODY's ERRORINFO and REG_FLG are copied into the bean and any other child is read and
 * dropped. Any exception yields null instead of a partly filled bean.
 */
package com.brinofen.ipos2.parser;

import com.brinofen.ipos2.beans.resp.QueryUsrStsRespBean;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.sys.TextMessageParser;

import org.xmlpull.v1.XmlPullParser;

public class QueryUsrStsRespParser extends TextMessageParser {

	@Override
	public ResponseBean parser(String xmlMsg) {
		QueryUsrStsRespBean resp = null;
		XmlPullParser parser = getXmlPullParser(xmlMsg);
		if (parser != null) {

			try {
				resp = new QueryUsrStsRespBean();
				parser.next();

				// <ROOT>
				parser.require(XmlPullParser.START_TAG, null, "ROOT");
				parser.next();

				// <HEAD>
				this.parserHead(parser, resp);

				// <BODY>
				parser.require(XmlPullParser.START_TAG, null, "BODY");

				// The BODY check above relies on parserHead() leaving the parser on the <BODY>
				// start tag. Otherwise require() throws and the result is null.
				String element = null;
				while (parser.next() == XmlPullParser.START_TAG) {
					element = parser.getName();

					if (element != null && element.equals("ERRORINFO")) {
						resp.setResponseMsg(parser.nextText());
					} else if (element != null && element.equals("REG_FLG")) {
						resp.setISREG(parser.nextText());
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
