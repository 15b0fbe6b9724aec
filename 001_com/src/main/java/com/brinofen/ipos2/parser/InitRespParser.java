/*
 * Reads the initialization reply text into an InitRespbean. A pull parser is stepped through a
 * fixed frame: the ROOT start tag, a head section handled by the inherited parserHead, then BODY.
 * BODY's text-only children are matched by tag name and copied as strings into the bean's setters.
 * Unmatched children are read and dropped, so extra fields don't stop the parse. The bean is
 * handed back only when the frame closes exactly with BODY, ROOT and end of document; otherwise
 * null is returned.
 */
package com.brinofen.ipos2.parser;

import com.brinofen.ipos2.beans.resp.InitRespbean;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.sys.TextMessageParser;

import org.xmlpull.v1.XmlPullParser;

public class InitRespParser extends TextMessageParser {

    public ResponseBean parser(String response) {

        ResponseBean responseBean = null;
        // getXmlPullParser may give null, in which case the method skips all parsing and returns
        // null.
        XmlPullParser parser = getXmlPullParser(response);
        if (parser != null) {
            try {
                InitRespbean info = new InitRespbean();
                // Moves off the start-of-document event; the next event must be the ROOT start
                // tag, or require throws and the catch turns the result into null.
                parser.next();
                String innerTag;

                parser.require(XmlPullParser.START_TAG, null, "ROOT");
                parser.next();
                // parserHead must leave the parser on the BODY start tag, which the next require
                // checks.
                parserHead(parser, info);
                parser.require(XmlPullParser.START_TAG, null, "BODY");
                // Each child is read with nextText, which returns its text and leaves the parser
                // on that child's end tag; a child holding nested elements makes nextText throw,
                // and the whole parse returns null.
                while (parser.next() == XmlPullParser.START_TAG) {
                    innerTag = parser.getName();

                    if (innerTag != null && innerTag.equals("ERRORINFO")) {
                        info.setResponseMsg(parser.nextText());
                    } else if (innerTag != null && innerTag.equals("PKVALUE")) { // BODY.PKVALUE
                        info.setPkValue(parser.nextText());

                    } else if (innerTag != null && innerTag.equals("ISBIND")) { // BODY.ISBIND
                        info.setIsBind(parser.nextText());

                    } else if (innerTag != null && innerTag.equals("MBLNO")) { // BODY.MBLNO
                        // MBLNO and, further down, ORDNO are stored through setters whose names
                        // differ from their tags.
                        info.setMobileNo(parser.nextText());
                    } else if (innerTag != null && innerTag.equals("UA")) {
                        info.setUa(parser.nextText());

                    } else if (innerTag != null && innerTag.equals("SYSDATE")) {
                        info.setSysdate(parser.nextText());
                    }
                
                    else if (innerTag != null && innerTag.equals("ISREG")) {
                        info.setReg(parser.nextText());

                    } else if (innerTag != null && innerTag.equals("EXISTNEW")) {
                        info.setExistnew(parser.nextText());

                    } else if (innerTag != null && innerTag.equals("PROMPT")) {
                        info.setPrompt(parser.nextText());
                    } else
                        if (innerTag != null && innerTag.equals("NEWVERID")) {
                        info.setNewVerId(parser.nextText());

                    } else if (innerTag != null && innerTag.equals("NEWVERURL")) {
                        info.setNewVerUrl(parser.nextText());

                    } else if (innerTag != null && innerTag.equals("CANREG")) {
                        info.setCanReg(parser.nextText());

                    } else if (innerTag != null && innerTag.equals("REASON")) {
                        info.setReason(parser.nextText());

                    } else if (innerTag != null && innerTag.equals("PAYWAY")) {
                        info.setPayWay(parser.nextText());

                    } else if (innerTag != null && innerTag.equals("PAYWAYGW")) {
                        info.setPayWayGW(parser.nextText());

                    } else if (innerTag != null && innerTag.equals("DEFPAYWAY")) {
                        info.setDefPayWay(parser.nextText());

                    } else if (innerTag != null && innerTag.equals("PAYPSWDSTS")) {
                        info.setPayPswdSts(parser.nextText());

                    } else if (innerTag != null && innerTag.equals("GOODSNM")) {
                        info.setGoodsNm(parser.nextText());

                    } else if (innerTag != null && innerTag.equals("ORDNO")) {
                        info.setCmpayOrderId(parser.nextText());

                    } else if (innerTag != null && innerTag.equals("ORDAMT")) {
                        info.setOrderAmt(parser.nextText());

                    } else if (innerTag != null && innerTag.equals("FREELOGFLG")) {
                        info.setFREELOGFLG(parser.nextText());

                    }
                    else
                    if (innerTag != null && innerTag.equals("ORDDT")) {
                        info.setOrderDt(parser.nextText());

                    }else
                    if (innerTag != null && innerTag.equals("CREDT")) {
                        info.setCREDT(parser.nextText());

                    }else
                    {
                        // Unknown tags are consumed so the parser still lands on their end tag for
                        // the check below.
                        parser.nextText();
                    }
                    // Confirms each branch ended on the matching end tag before the next iteration
                    // calls next().
                    parser.require(XmlPullParser.END_TAG, null, innerTag);

                }

                parser.require(XmlPullParser.END_TAG, null, "BODY");
                parser.next();
                parser.require(XmlPullParser.END_TAG, null, "ROOT");
                parser.next();
                parser.require(XmlPullParser.END_DOCUMENT, null, null);
                // Set only after every closing check passes, so a malformed reply never yields a
                // partly filled bean.
                responseBean = info;
            } catch (Exception e) {
                // Just eat the exception
                e.printStackTrace();
            }
        }
        return responseBean;
    }

}
