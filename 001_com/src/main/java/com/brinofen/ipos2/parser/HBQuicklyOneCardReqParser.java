/*
 * Turns a reply describing one bank card and its holder into an HBQuicklyOneCardRespBean, filling
 * fields one-to-one from flat BODY elements: card, bank, holder and several flags. HEAD goes
 * through the inherited parserHead, after which the cursor must rest on the BODY start tag. The
 * walk is strictly forward, and every structural step is checked with require. A null parser or
 * any exception returns null, never a partly filled bean.
 */
package com.brinofen.ipos2.parser;

import com.brinofen.ipos2.beans.resp.HBQuicklyOneCardRespBean;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.sys.TextMessageParser;

import org.xmlpull.v1.XmlPullParser;

/**
 * 快捷支付签约查询
 * 
 * 
 */
public class HBQuicklyOneCardReqParser extends TextMessageParser {

    @Override
    public ResponseBean parser(String responseStr) {
        XmlPullParser parser = getXmlPullParser(responseStr);
        HBQuicklyOneCardRespBean oneCardRespBean = null;
        if (parser != null) {
            try {
                oneCardRespBean = new HBQuicklyOneCardRespBean();
                parser.next();
                // The first next() moves from the document start straight to ROOT, so the reply
                // must begin with that element.
                parser.require(XmlPullParser.START_TAG, null, "ROOT");
                parser.next();
                // parserHead must consume HEAD; the require that follows fails unless it leaves
                // the cursor on BODY's start tag.
                parserHead(parser, oneCardRespBean);

                // 循环解析body
                parser.require(XmlPullParser.START_TAG, null, "BODY");

                // BODY is flat here: every child must be a text-only element, which nextText reads
                // up to its end tag. The loop exits when next() returns something other than a
                // start tag, normally BODY's end tag.
                while (parser.next() == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    if (name != null
                            && name.equals("ERRORINFO")) {
                        // ERRORINFO fills the bean's response message, and every other recognised
                        // name maps to the setter of the same name; matching is exact and
                        // case-sensitive.
                        oneCardRespBean.setResponseMsg(parser.nextText());
                    } else if (name != null && name.equals("BNKNO")) {
                        oneCardRespBean.setBNKNO(parser.nextText());
                    } else if (name != null && name.equals("BNKNM")) {
                        oneCardRespBean.setBNKNM(parser.nextText());
                    } else if (name != null && name.equals("BNKAGRCD")) {
                        oneCardRespBean.setBNKAGRCD(parser.nextText());
                    } else if (name != null && name.equals("BNKMBLNO")) {
                        oneCardRespBean.setBNKMBLNO(parser.nextText());
                    } else if (name != null && name.equals("CRDNO")) {
                        oneCardRespBean.setCRDNO(parser.nextText());
                    } else if (name != null && name.equals("SIGNFLG")) {
                        oneCardRespBean.setSIGNFLG(parser.nextText());
                    } else if (name != null && name.equals("CRDTYPE")) {
                        oneCardRespBean.setCRDTYPE(parser.nextText());
                    } else if (name != null && name.equals("MBLNO")) {
                        oneCardRespBean.setMBLNO(parser.nextText());
                    } else if (name != null && name.equals("USRNM")) {
                        oneCardRespBean.setUSRNM(parser.nextText());
                    } else if (name != null && name.equals("USRID")) {
                        oneCardRespBean.setUSRID(parser.nextText());
                    } else if (name != null && name.equals("BNKINFFLG")) {
                        oneCardRespBean.setBNKINFFLG(parser.nextText());
                    } else if (name != null && name.equals("USRNMFLG")) {
                        oneCardRespBean.setUSRNMFLG(parser.nextText());
                    } else if (name != null && name.equals("USRIDFLG")) {
                        oneCardRespBean.setUSRIDFLG(parser.nextText());
                    } else if (name != null && name.equals("USRUPDFLG")) {
                        oneCardRespBean.setUSRUPDFLG(parser.nextText());
                    } else if (name != null && name.equals("BNKMBLTYP")) {
                        oneCardRespBean.setBNKMBLTYP(parser.nextText());
                    } else if (name != null && name.equals("EXPDTTYP")) {
                        oneCardRespBean.setEXPDTTYP(parser.nextText());
                    } else if (name != null && name.equals("CVV2TYP")) {
                        oneCardRespBean.setCVV2TYP(parser.nextText());
                    } else if (name != null && name.equals("CRDPROVTYP")) {
                        oneCardRespBean.setCRDPROVTYP(parser.nextText());
                    } else if (name != null && name.equals("CRDCITYTYP")) {
                        oneCardRespBean.setCRDCITYTYP(parser.nextText());
                    } else if (name != null && name.equals("FUNARGTYP")) {
                        oneCardRespBean.setFUNARGTYP(parser.nextText());
                    } else if (name != null && name.equals("NCUFLG")) {
                        oneCardRespBean.setNCUFLG(parser.nextText());
                    } else if (name != null && name.equals("KJFLG")) {
                        oneCardRespBean.setKJFLG(parser.nextText());
                    } else if (name != null
                            && name.equals("COMPLETIONFLG")) {
                        oneCardRespBean.setCOMPLETIONFLG(parser.nextText());
                    }  else {
                        // Unrecognised children are consumed and discarded; an element with nested
                        // children throws instead, and the whole reply is rejected as null.
                        parser.nextText();
                    }
                    // Checks that nextText stopped on the matching end tag before the next sibling
                    // is read.
                    parser.require(XmlPullParser.END_TAG, null, name);
                }
                // end循环解析body
                parser.require(XmlPullParser.END_TAG, null, "BODY");

                parser.next();
                parser.require(XmlPullParser.END_TAG, null, "ROOT");
                // 保证所有内容都已 解析完
                parser.next();
                // END_DOCUMENT must come right after ROOT closes, so trailing elements fail the
                // parse.
                parser.require(XmlPullParser.END_DOCUMENT, null, null);
            } catch (Exception e) {
                // Both XML errors and I/O errors from the pull parser arrive here; the bean is
                // discarded so the caller gets null.
                e.printStackTrace();
                // 解析失败时返回null
                oneCardRespBean = null;
            }
        }
        return oneCardRespBean;
    }

}
