/*
 * Parses the pay-order reply into an HBPayOrderResp, keeping only RSPCD from HEAD and ERRORINFO
 * from BODY and skipping every other text-only element. The expected order is ROOT, HEAD, BODY and
 * end of document, and require checks each step. A null parser or any parse exception returns null
 * instead of a partial bean.
 */
package com.brinofen.ipos2.parser;

import com.brinofen.ipos2.beans.resp.HBPayOrderResp;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.sys.TextMessageParser;

import org.xmlpull.v1.XmlPullParser;

/**
 * 支付应答报文解析
 * 
 * 
 */
public class HBPayOrderRespBeanParser extends TextMessageParser {

    @Override
    public ResponseBean parser(String responseStr) {
        XmlPullParser parser = getXmlPullParser(responseStr);
        HBPayOrderResp orPpayOrderResp = null;
        if (parser != null) {
            try {
                orPpayOrderResp = new HBPayOrderResp();
                parser.next();
                parser.require(XmlPullParser.START_TAG, null, "ROOT");
                parser.next();
                parser.require(XmlPullParser.START_TAG, null,
                        "HEAD");
                // 循环
                while (parser.next() == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    if (name != null && name.equals("RSPCD")) {
                        orPpayOrderResp.setResponseCode(parser.nextText());
                    } else {
                        parser.nextText();
                    }
                    parser.require(XmlPullParser.END_TAG, null, name);
                }
                parser.require(XmlPullParser.END_TAG, null,
                        "HEAD");

                // 循环解析body
                parser.next();
                parser.require(XmlPullParser.START_TAG, null, "BODY");
                // The BODY loop ends by name rather than by event type: reaching the closing BODY
                // tag breaks out before any text is read.
                while (true) {
                    parser.next();
                    if ("BODY".equals(parser.getName())) {
                        break;
                    }
                    String name = parser.getName();
                    if (name != null
                            && name.equals("ERRORINFO")) {
                        orPpayOrderResp.setResponseMsg(parser.nextText());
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
                // END_DOCUMENT must follow ROOT's end tag directly, so trailing content fails the
                // parse.
                parser.require(XmlPullParser.END_DOCUMENT, null, null);
            } catch (Exception e) {
                e.printStackTrace();
                // 解析失败时返回null
                orPpayOrderResp = null;
            }
        }
        return orPpayOrderResp;
    }

}
