/*
 * Parses a password-setting reply into a plain InitRespbean, letting the inherited parserHead read
 * HEAD and keeping only ERRORINFO from BODY. A null parser, or any exception in the ROOT, HEAD,
 * BODY, end-of-document sequence, yields null.
 */
package com.brinofen.ipos2.parser;

import com.brinofen.ipos2.beans.resp.InitRespbean;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.sys.TextMessageParser;

import org.xmlpull.v1.XmlPullParser;

public class HBSetPwdParser extends TextMessageParser {

    @Override
    public ResponseBean parser(String responseStr) {
        XmlPullParser parser = getXmlPullParser(responseStr);
        InitRespbean initRespbean = null;
        if (parser != null) {
            try {
                initRespbean = new InitRespbean();
                parser.next();
                parser.require(XmlPullParser.START_TAG, null, "ROOT");
                parser.next();
                
                // parserHead must leave the cursor on the BODY start tag, which the next require
                // checks.
                parserHead(parser, initRespbean);

                // 循环解析body
                parser.require(XmlPullParser.START_TAG, null, "BODY");
                // Every BODY child must be a text-only element; the loop stops when next() returns
                // BODY's end tag or any other non-start event.
                while (parser.next() == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    if (name != null
                            && name.equals("ERRORINFO")) {
                        initRespbean.setResponseMsg(parser.nextText());
                    } else {
                        parser.nextText();
                    }
                    parser.require(XmlPullParser.END_TAG, null, name);
                }
                // end循环解析body
                parser.require(XmlPullParser.END_TAG, null, "BODY");

                parser.next();
                parser.require(XmlPullParser.END_TAG, null, "ROOT");
                // 保证所有内容都已 解析完
                parser.next();
                // Any content after ROOT's end tag throws, and the result becomes null.
                parser.require(XmlPullParser.END_DOCUMENT, null, null);
            } catch (Exception e) {
                e.printStackTrace();
                // 解析失败时返回null
                initRespbean = null;
            }
        }

        return initRespbean;
    }

}
