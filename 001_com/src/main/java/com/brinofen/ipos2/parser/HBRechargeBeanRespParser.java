/*
 * Parses a recharge reply into an HBRechargeRespBean: RSPCD from HEAD, then ERRORINFO and three
 * amount or balance fields from BODY. Each stage is checked with require in the order ROOT, HEAD,
 * BODY, end of document. A null parser or any exception returns null.
 */
package com.brinofen.ipos2.parser;

import com.brinofen.ipos2.beans.resp.HBRechargeRespBean;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.sys.TextMessageParser;

import org.xmlpull.v1.XmlPullParser;

/**
 * 充值返回的解析
 * 
 */
public class HBRechargeBeanRespParser extends TextMessageParser {

    @Override
    public ResponseBean parser(String responseStr) {
        XmlPullParser parser = getXmlPullParser(responseStr);
        HBRechargeRespBean bean = null;
        if (parser != null) {
            try {
                bean = new HBRechargeRespBean();
                parser.next();
                parser.require(XmlPullParser.START_TAG, null, "ROOT");
                parser.next();
                parser.require(XmlPullParser.START_TAG, null, "HEAD");
                // 循环
                while (parser.next() == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    if (name != null && name.equals("RSPCD")) {
                        bean.setResponseCode(parser.nextText());
                    } else {
                        parser.nextText();
                    }
                    parser.require(XmlPullParser.END_TAG, null, name);
                }
                parser.require(XmlPullParser.END_TAG, null, "HEAD");

                // 循环解析body
                parser.next();
                parser.require(XmlPullParser.START_TAG, null, "BODY");
                // Stops when the event just read is named BODY, which after the start tag is the
                // closing BODY tag; the require after the loop confirms it is an end tag.
                while (true) {
                    parser.next();
                    if ("BODY".equals(parser.getName())) {
                        break;
                    }
                    String name = parser.getName();
                    if (name != null
                            && name.equals("ERRORINFO")) {
                        bean.setResponseMsg(parser.nextText());
                    } else if (name != null && name.equals("ACTAMT")) {
                        bean.setACTAMT(parser.nextText());
                    } else if (name != null && name.equals("DRWTOTBAl")) {
                        // Matching is exact and case-sensitive, so only a tag spelled DRWTOTBAl,
                        // with its final lower-case letter, reaches this setter.
                        bean.setDRWTOTBAl(parser.nextText());
                    } else if (name != null && name.equals("STBAL")) {
                        bean.setSTBAL(parser.nextText());
                    } else {
                        // Other BODY children are skipped; one containing nested elements throws
                        // and voids the whole parse.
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
                // Trailing content after ROOT fails here and turns the result into null.
                parser.require(XmlPullParser.END_DOCUMENT, null, null);
            } catch (Exception e) {
                e.printStackTrace();
                // 解析失败时返回null
                bean = null;
            }
        }
        return bean;
    }
}
