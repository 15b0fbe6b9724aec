/*
 * Turns the XML reply that carries password questions into an HBGetSetPwdQusResp, reading up to
 * three question texts from a REC element inside BODY. The reply must run ROOT, then a head read
 * by the inherited parserHead, then BODY, and nothing may follow ROOT's end tag. Any break in that
 * order throws, and the catch turns every failure into a null result, the same result a null
 * parser from getXmlPullParser gives.
 */
package com.brinofen.ipos2.parser;

import com.brinofen.ipos2.beans.resp.HBGetSetPwdQusResp;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.sys.TextMessageParser;

import org.xmlpull.v1.XmlPullParser;

/**
 * 获取设置密码问题
 *
 */
public class HBGetSetPwdQusParser extends TextMessageParser {

    @Override
    public ResponseBean parser(String responseStr) {
        XmlPullParser parser = getXmlPullParser(responseStr);
        HBGetSetPwdQusResp initRespbean = null;
        if (parser != null) {
            try {
                initRespbean = new HBGetSetPwdQusResp();
                parser.next();
                parser.require(XmlPullParser.START_TAG, null, "ROOT");
                parser.next();
                // parserHead must leave the cursor on the BODY start tag, because the require
                // right after it checks for exactly that.
                parserHead(parser, initRespbean);
                parser.require(XmlPullParser.START_TAG, null, "BODY");
                // 循环解析body
                while (parser.next() == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    if (name != null
                            && name.equals("REC")) {
                        // Walks REC's children, and each must be a text-only element, since
                        // nextText throws on nested elements. The loop ends when next() reaches
                        // REC's end tag, which the outer require then checks. Names other than the
                        // three questions are read and dropped.
                        while (parser.next() == XmlPullParser.START_TAG) {
                            String name2=parser.getName();
                            String value = parser.nextText();
                            if (name2 != null && value != null
                                    && name2.equals("QUS1")) {
                                initRespbean.setQUS1(value);
                            }else if(name2 != null && value != null
                                    && name2.equals("QUS2")){
                                initRespbean.setQUS2(value);
                            }else if(name2 != null && value != null
                                    && name2.equals("QUS3")){
                                initRespbean.setQUS3(value);
                            }
                            parser.require(XmlPullParser.END_TAG, null, name2);
                        }

                    } else {
                        // Skips any other BODY child as a text-only element; one with children
                        // makes nextText throw, and the whole parse returns null.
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
