/*
 * Parses a token check reply into a CheckTokenResp. It takes the response code from HEAD. From
 * BODY it takes the error text and the ISREG, PAYPSWDSTS, SESSIONID, RELFLG, MBLTYP and
 * USRPWDSETNOTICED values. The BODY loop runs until an event named BODY turns up, rather than
 * until the next event is not a start tag. The bean is assigned to resp only after the closing
 * tags and END_DOCUMENT pass require, so any failure prints the stack trace and returns null.
 */
package com.brinofen.ipos2.parser;

import com.brinofen.ipos2.beans.resp.CheckTokenResp;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.sys.TextMessageParser;

import org.xmlpull.v1.XmlPullParser;

/**验证token
 */
public class CheckTokenParser extends TextMessageParser{

	@Override
	public ResponseBean parser(String json) {
		XmlPullParser parser = getXmlPullParser(json);
		CheckTokenResp resp = null;
		if (parser != null) {
			try {
				CheckTokenResp parsed = new CheckTokenResp();
				parser.next();
				parser.require(XmlPullParser.START_TAG, null, "ROOT");
				parser.next();
				parser.require(XmlPullParser.START_TAG, null, "HEAD");
				while (parser.next() == XmlPullParser.START_TAG) {
					String name = parser.getName();
					if (name != null && name.equals("RSPCD")) {
						parsed.setResponseCode(parser.nextText());
					} else {
						parser.nextText();
					}
					parser.require(XmlPullParser.END_TAG, null, name);
				}
				parser.require(XmlPullParser.END_TAG, null, "HEAD");
				parser.next();
				parser.require(XmlPullParser.START_TAG, null, "BODY");
				while (true) {
					parser.next();
					// stop once the BODY element is reached again
					if ("BODY".equals(parser.getName())) {
						break;
					}
					// Every other event is handled as a child start tag: nextText reads its text
					// and its end tag is checked. A text event here, whose name is null, would
					// make nextText throw.
					String name = parser.getName();
					if (name != null && name.equals("ERRORINFO")) {
						parsed.setResponseMsg(parser.nextText());
					} else if (name != null && name.equals("ISREG")) {
						parsed.setIsreg(parser.nextText());
					} else if (name != null && name.equals("PAYPSWDSTS")) {
						parsed.setPaypswdsts(parser.nextText());
					} else if (name != null && name.equals("SESSIONID")) {
						parsed.setSessionId(parser.nextText());
					} else if (name != null && name.equals("RELFLG")) {
						parsed.setRelflg(parser.nextText());
					} else if (name != null && name.equals("MBLTYP")) {
						parsed.setMBLTYP(parser.nextText());
					}else if (name != null && name.equals("USRPWDSETNOTICED")) {
						parsed.setUSRPWDSETNOTICED(parser.nextText());
					} else {
						parser.nextText();
					}
					parser.require(XmlPullParser.END_TAG, null, name);
				}
				// The break leaves the parser on BODY's end tag, which this check confirms before
				// ROOT is closed.
				parser.require(XmlPullParser.END_TAG, null, "BODY");
				parser.next();
				parser.require(XmlPullParser.END_TAG, null, "ROOT");
				parser.next();
				parser.require(XmlPullParser.END_DOCUMENT, null, null);
				resp = parsed;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return resp;
	}

}
