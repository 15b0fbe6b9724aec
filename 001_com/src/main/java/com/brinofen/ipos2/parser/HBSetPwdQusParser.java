/*
 * Turns the set-password-question reply text into an InitRespbean. It walks a fixed ROOT, head,
 * BODY layout with a pull parser and keeps only ERRORINFO from BODY, as the response message,
 * skipping every other BODY child. Any parse error yields null rather than a partly filled bean.
 */
package com.brinofen.ipos2.parser;

import com.brinofen.ipos2.beans.resp.InitRespbean;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.sys.TextMessageParser;

import org.xmlpull.v1.XmlPullParser;

public class HBSetPwdQusParser  extends TextMessageParser {

    public ResponseBean parser(String response) {

        ResponseBean responseBean = null;
        XmlPullParser parser = getXmlPullParser(response);
        if (parser != null) {
            try {
            	InitRespbean info = new InitRespbean();
                parser.next();
                String innerTag;

                parser.require(XmlPullParser.START_TAG, null, "ROOT");
                parser.next();
                parserHead(parser, info);
                parser.require(XmlPullParser.START_TAG, null, "BODY");
                // Each pass must start on a child start tag; the first other event ends the loop,
                // and the check after it then expects the BODY end tag.
                while (parser.next() == XmlPullParser.START_TAG) {
                    innerTag = parser.getName();

                    if (innerTag != null && innerTag.equals("ERRORINFO")) {
                        info.setResponseMsg(parser.nextText());

                    } else {
                        parser.nextText();
                    }
                    parser.require(XmlPullParser.END_TAG, null, innerTag);

                }

                parser.require(XmlPullParser.END_TAG, null, "BODY");
                parser.next();
                parser.require(XmlPullParser.END_TAG, null, "ROOT");
                parser.next();
                parser.require(XmlPullParser.END_DOCUMENT, null, null);
                // Set only after the end-of-document check passes, so a failure anywhere leaves
                // the result null.
                responseBean = info;
            } catch (Exception e) {
                // Just eat the exception
                e.printStackTrace();
            }
        }
        return responseBean;
    }

}
