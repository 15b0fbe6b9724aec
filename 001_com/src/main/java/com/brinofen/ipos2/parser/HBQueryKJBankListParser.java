/*
 * Reads a bank-card list reply into an HBQueryKJBankListResp. HEAD supplies both the response code
 * and the error text, and BODY then gives a RELFLG flag and one KJRecItem per REC element,
 * appended in document order to the list from getKtRecItems(). Parsing walks forward once through
 * ROOT, HEAD, BODY and end of document. Any require mismatch or other exception makes the method
 * return null, as a null parser does.
 */
package com.brinofen.ipos2.parser;

import com.brinofen.ipos2.beans.resp.HBQueryKJBankListResp;
import com.brinofen.ipos2.beans.resp.KJRecItem;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.sys.TextMessageParser;

import org.xmlpull.v1.XmlPullParser;

public class HBQueryKJBankListParser extends TextMessageParser {

    @Override
    public ResponseBean parser(String responseStr) {
        XmlPullParser parser = getXmlPullParser(responseStr);
        HBQueryKJBankListResp bankListResp = null;
        if (parser != null) {
            try {
                bankListResp = new HBQueryKJBankListResp();
                // The first next() moves from the document start to the root start tag; anything
                // other than ROOT there throws.
                parser.next();
                parser.require(XmlPullParser.START_TAG, null, "ROOT");
                parser.next();
                parser.require(XmlPullParser.START_TAG, null, "HEAD");

                // 循环
                while (parser.next() == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    if (name != null && name.equals("ERRORINFO")) {
                        bankListResp.setResponseMsg(parser.nextText());
                    } else if (name != null && name.equals("RSPCD")) {
                        bankListResp.setResponseCode(parser.nextText());
                    } else {
                        parser.nextText();
                    }
                    parser.require(XmlPullParser.END_TAG, null, name);
                }
                parser.require(XmlPullParser.END_TAG, null, "HEAD");

                // 循环解析body
                parser.next();
                parser.require(XmlPullParser.START_TAG, null, "BODY");
                // BODY children are read until next() returns a non-start event, normally BODY's
                // end tag, which the require after the loop then confirms.
                while (parser.next() == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    if (name != null && name.equals("RELFLG")) {
                        bankListResp.setRELFLG(parser.nextText());
                    } else if (name != null
                            && name.equals("REC")) {

                        // One item per REC: for example, a BODY holding three REC elements yields
                        // three items, each built only from its own children. The inner loop ends
                        // at REC's end tag, which the outer require checks.
                        KJRecItem kjRecItem = new KJRecItem();
                        while (parser.next() == XmlPullParser.START_TAG) {
                            String name2 = parser.getName();
                            // nextText moves the cursor to the child's end tag so the require
                            // below can check the name; a child with nested elements throws and
                            // fails the whole parse.
                            String value = parser.nextText();
                            if (name2 != null && value != null
                                    && name2.equals("BNKNO")) {
                                // Most names are stored straight into public fields of the item,
                                // and the last three go through setters. Tag comparison is exact
                                // and case-sensitive, and names not listed are read and dropped.
                                kjRecItem.BNKNO = value;
                            } else if (name2 != null && value != null
                                    && name2.equals("BANKNAME")) {
                                kjRecItem.BANKNAME = value;
                            } else if (name2 != null && value != null
                                    && name2.equals("CAPCRDNOENC")) {
                                kjRecItem.CAPCRDNOENC = value;
                            } else if (name2 != null && value != null
                                    && name2.equals("CRDTYPE")) {
                                kjRecItem.CRDTYPE = value;
                            } else if (name2 != null && value != null
                                    && name2.equals("BNKNOLAST")) {
                                kjRecItem.BNKNOLAST = value;
                            } else if (name2 != null && value != null
                                    && name2.equals("BNKAGRCD")) {
                                kjRecItem.BNKAGRCD = value;
                            } else if (name2 != null && value != null
                                    && name2.equals("BINDTYPE")) {
                                kjRecItem.BINDTYPE = value;
                            } else if (name2 != null && value != null
                                    && name2.equals("BINDFLAG")) {
                                kjRecItem.BINDFLAG = value;
                            }else if (name2 != null && value != null
                                    && name2.equals("DFTCRD")) {
                                kjRecItem.DFTCRD = value;
                            }else if (name2 != null && value != null
                                    && name2.equals("SUPCRDTYP")) {
                                kjRecItem.SUPCRDTYP = value;
                            }else if (name2 != null && value != null
                                    && name2.equals("MCAKTFLAG")) {
                                kjRecItem.MCAKTFLAG = value;
                            }else if (name2 != null && value != null
                                    && name2.equals("BNKNOLAST")) {
                                kjRecItem.BNKNOLAST = value;
                            }else if (name2 != null && value != null
                                    && name2.equals("SIGNFLG")) {
                                kjRecItem.SIGNFLG = value;
                            }else if (name2 != null && value != null
                                    && name2.equals("SMSTYP")) {
                                kjRecItem.SMSTYP = value;
                            }else if (name2 != null && value != null
                                    && name2.equals("SIGNCVV")) {
                                kjRecItem.SIGNCVV = value;
                            }else if (name2 != null && value != null
                                    && name2.equals("SIGNEXPDT")) {
                                kjRecItem.SIGNEXPDT = value;
                            }else if (name2 != null && value != null
                                    && name2.equals("BNKMBLNO")) {
                                kjRecItem.BNKMBLNO = value;
                            }else if (name2 != null && value != null
                                    && name2.equals("EXPDTTYP")) {
                                kjRecItem.EXPDTTYP = value;
                            }else if (name2 != null && value != null
                                    && name2.equals("USRNM")) {
                                kjRecItem.setUSRNM(value);
                            }else if (name2 != null && value != null
                                    && name2.equals("PAYLMTSTR")) {
                                kjRecItem.setPAYLMTSTR(value);
                                
                            }else if (name2 != null && value != null
                                    && name2.equals("SIGNDT")) {
                                kjRecItem.setSIGNDT(value);
                            }
                            parser.require(XmlPullParser.END_TAG, null, name2);
                        }

                        // The item is appended only after its REC closes, so each list entry is
                        // complete. This relies on getKtRecItems() returning a list, and a failure
                        // here also yields null.
                        bankListResp.getKtRecItems().add(kjRecItem);

                    } else {
                        // Any other BODY child is skipped as a text-only element; one with nested
                        // children throws.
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
                // Nothing may follow ROOT's end tag; extra content throws and the result becomes
                // null.
                parser.require(XmlPullParser.END_DOCUMENT, null, null);
            } catch (Exception e) {
                // Every failure is printed and the partly filled response is dropped, so callers
                // see either a fully parsed list or null.
                e.printStackTrace();
                // 解析失败时返回null
                bankListResp = null;
            }
        }
        return bankListResp;
    }

}
