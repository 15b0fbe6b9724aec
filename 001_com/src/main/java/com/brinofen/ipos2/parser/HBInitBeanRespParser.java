/*
 * Builds an HBInitRespBean from a ROOT/HEAD/BODY XML reply: the response code comes from HEAD, and
 * BODY supplies account, order, payment-limit and coupon fields plus a list of Tickets, one per
 * REC element. Control moves strictly forward through the pull parser, and each require call
 * aborts the parse when the cursor is not where the layout expects. Any exception, or a null
 * parser from getXmlPullParser, yields null, so callers never receive a half-filled bean.
 */
package com.brinofen.ipos2.parser;

import com.brinofen.ipos2.beans.Tickets;
import com.brinofen.ipos2.beans.resp.HBInitRespBean;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.sys.TextMessageParser;

import org.xmlpull.v1.XmlPullParser;

public class HBInitBeanRespParser extends TextMessageParser {

    @Override
    public ResponseBean parser(String responseStr) {
        XmlPullParser parser = getXmlPullParser(responseStr);
        HBInitRespBean initRespbean = null;
        if (parser != null) {
            try {
                initRespbean = new HBInitRespBean();
                parser.next();
                parser.require(XmlPullParser.START_TAG, null, "ROOT");
                parser.next();
                parser.require(XmlPullParser.START_TAG, null, "HEAD");
                // 循环
                while (parser.next() == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    if (name != null && name.equals("RSPCD")) {
                        initRespbean.setResponseCode(parser.nextText());
                    } else {
                        parser.nextText();
                    }
                    parser.require(XmlPullParser.END_TAG, null, name);
                }
                parser.require(XmlPullParser.END_TAG, null, "HEAD");

                // 循环解析body
                parser.next();
                parser.require(XmlPullParser.START_TAG, null, "BODY");
                // Unlike the HEAD loop, this one stops by name: once past the start tag, an event
                // named BODY is the closing BODY tag, and the require after the loop confirms that
                // it is an end tag.
                while (true) {
                    parser.next();
                    if ("BODY".equals(parser.getName())) {
                        break;
                    }
                    String name = parser.getName();
                    if (name != null
                            && name.equals("ERRORINFO")) {
                        initRespbean.setResponseMsg(parser.nextText());
                    } else if (name != null && name.equals("ACSTS")) {
                        initRespbean.setAcsts(parser.nextText());
                    } else if (name != null && name.equals("IDNO")) {
                        initRespbean.setIdno(parser.nextText());
                    } else if (name != null && name.equals("USRCNM")) {
                        initRespbean.setUsrcnm(parser.nextText());
                    } else if (name != null && name.equals("MBLNO")) {
                        initRespbean.setMblno(parser.nextText());
                    } else if (name != null && name.equals("RPAMT")) {
                        initRespbean.setRPAMT(parser.nextText());
                    } else if (name != null && name.equals("ISBIND")) {
                        initRespbean.setIsbind(parser.nextText());
                    } else if (name != null && name.equals("CREDT")) {
                        initRespbean.setCredt(parser.nextText());
                    } else if (name != null && name.equals("GOODSNM")) {
                        initRespbean.setGoodsnm(parser.nextText());
                    } else if (name != null && name.equals("ORDNO")) {
                        initRespbean.setOrdno(parser.nextText());
                    } else if (name != null && name.equals("ORDAMT")) {
                        initRespbean.setOrdamt(parser.nextText());
                    } else if (name != null && name.equals("PAYWAY")) {
                        initRespbean.setPayway(parser.nextText());
                    } else if (name != null && name.equals("DEFPAYWAY")) {
                        initRespbean.setDefpayway(parser.nextText());
                    } else if (name != null && name.equals("SYSNPFLG")) {
                        initRespbean.setSysnpflg(parser.nextText());
                    } else if (name != null && name.equals("USERNPFLG")) {
                        initRespbean.setUsrnpflg(parser.nextText());
                    } else if (name != null && name.equals("SYSNPLMT")) {
                        initRespbean.setSysnplmt(parser.nextText());
                    } else if (name != null && name.equals("USERNPBAL")) {
                        initRespbean.setUsrnpbal(parser.nextText());
                    } else if (name != null && name.equals("COUPONSFLAG")) {
                        initRespbean.setCOUPONSFLAG(parser.nextText());
                    } else if (name != null && name.equals("REDAMT")) {
                        
                        // REDAMT directly under BODY goes to the bean, while REDAMT inside a REC
                        // becomes that ticket's money, so the same tag is mapped according to its
                        // depth.
                        initRespbean.setREDAMT(parser.nextText());
                    } else if (name != null
                            && name.equals("REC")) {
                        // Each REC becomes a fresh Tickets; for example, a BODY with two REC
                        // elements appends two entries in document order. The inner loop stops at
                        // REC's end tag, and the outer require confirms it.
                        Tickets tickets = new Tickets();
                        while (parser.next() == XmlPullParser.START_TAG) {
                            String name2=parser.getName();
                            String value = parser.nextText();
                            if (name2 != null && value != null
                                    && name2.equals("REDPACKNO")) {
                                tickets.setId(value);
                            }else if(name2 != null && value != null
                                    && name2.equals("REDPACKNM")){
                                tickets.setName(value);
                            }else if(name2 != null && value != null
                                    && name2.equals("REDAMT")){
                                tickets.setMoney(value);
                            }else if(name2 != null && value != null
                                    && name2.equals("REDEXPDT")){
                                tickets.setLasttime(value);
                            }
                            parser.require(XmlPullParser.END_TAG, null, name2);
                        }
                        // The ticket is added only after all its children have been read, and this
                        // relies on getTicketList() returning a list; an exception here also ends
                        // in null.
                        initRespbean.getTicketList().add(tickets);

                    } else {
                        // Unknown BODY tags are consumed as text-only elements, so the require
                        // below lands on their end tag.
                        parser.nextText();
                    }
                    // Every BODY child, REC included, must close with its own name; a mismatch
                    // throws into the catch.
                    parser.require(XmlPullParser.END_TAG, null, name);
                }
                // end循环解析body
                parser.require(XmlPullParser.END_TAG, null, "BODY");

                parser.next();
                parser.require(XmlPullParser.END_TAG, null, "ROOT");
                // 保证所有内容都已 解析完
                parser.next();
                // Requiring END_DOCUMENT right after ROOT closes rejects trailing elements or a
                // second root, and turns the whole reply into null.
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
