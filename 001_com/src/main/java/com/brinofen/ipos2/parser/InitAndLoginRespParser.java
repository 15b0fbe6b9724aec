/*
 * Parses the combined initialization-and-login reply into an InitAndLoginRespbean. After checking
 * the ROOT start tag and letting the inherited parserHead consume the head, it loops over BODY's
 * children. Text-only children are matched by tag and stored as strings through the bean's
 * setters. A QPREC child is stepped into, and its own text children are gathered into a KJRecItem
 * that is passed to setKtRecItems. Unrecognized children are read and dropped. The bean is
 * returned only when BODY, ROOT and the document all close in order; otherwise the exception is
 * printed and null is returned.
 */
package com.brinofen.ipos2.parser;

import com.brinofen.ipos2.beans.resp.InitAndLoginRespbean;
import com.brinofen.ipos2.beans.resp.KJRecItem;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.sys.TextMessageParser;

import org.xmlpull.v1.XmlPullParser;

public class InitAndLoginRespParser extends TextMessageParser {

    public ResponseBean parser(String response) {

        ResponseBean responseBean = null;
        // A null parser from getXmlPullParser skips parsing entirely, and the method returns null.
        XmlPullParser parser = getXmlPullParser(response);
        if (parser != null) {
            try {
                InitAndLoginRespbean refeshBean = new InitAndLoginRespbean();
                // Steps past the start-of-document event so the ROOT start-tag check sees the
                // first element.
                parser.next();
                String innerTag;
                String itemTag;
                String text;

                parser.require(XmlPullParser.START_TAG, null, "ROOT");
                parser.next();
                // parserHead must stop on the BODY start tag, as the require on the next line
                // enforces; otherwise the parse aborts and returns null.
                parserHead(parser, refeshBean);
                parser.require(XmlPullParser.START_TAG, null, "BODY");
                // The loop runs while each next() lands on a child start tag; the first other
                // event ends it, and the checks after the loop then demand the BODY end tag. For
                // example, a BODY holding SYSDATE and ORDNO runs two passes, and each pass leaves
                // the parser on that child's end tag.
                while (parser.next() == XmlPullParser.START_TAG) {
                    innerTag = parser.getName();

                    if (innerTag != null && innerTag.equals("ERRORINFO")) {
                        // nextText returns the element's text, or an empty string for an empty
                        // element, and leaves the parser on the element's end tag, which the
                        // require after the chain relies on.
                        refeshBean.setResponseMsg(parser.nextText());

                    } else if (innerTag != null && innerTag.equals("SYSDATE")) {
                        refeshBean.setSysDate(parser.nextText());

                    } 
                    else if (innerTag != null && innerTag.equals("EXISTNEW")) { 
                    	refeshBean.setExistNew(parser.nextText()); 
                    } 
                    else if (innerTag != null && innerTag.equals("PROMPT")) { 
                    	refeshBean.setPrompt(parser.nextText());
                    	} 
                    else if (innerTag != null && innerTag.equals("NEWVERURL")) { 
                    	refeshBean.setNewVerUrl(parser.nextText()); 
                    } 
                    else if (innerTag != null && innerTag.equals("ISBIND")) { 
                    	refeshBean.setIsBind(parser.nextText()); 
                    } 
                    else if (innerTag != null && innerTag.equals("MBLNO")) {
                    	refeshBean.setMblNo(parser.nextText()); 
                    } 
                    else if (innerTag != null && innerTag.equals("IDNO")) { 
                    	refeshBean.setIdNo(parser.nextText());
                    } 
                    else if (innerTag != null && innerTag.equals("USRCNM")) {
                    	refeshBean.setUsrcnm(parser.nextText());
                    } 
                    else if (innerTag != null && innerTag.equals("RELFLG")) { 
                    	refeshBean.setRelflg(parser.nextText());
                    }  
                    else if (innerTag != null && innerTag.equals("PAYPSWDSTS")) { 
                    	refeshBean.setPayPswDsts(parser.nextText());
                    } 
                    else if (innerTag != null && innerTag.equals("ORDNO")) { 
                    	refeshBean.setOrdNo(parser.nextText());
                    } 
                    else if (innerTag != null && innerTag.equals("ORDAMT")) { 
                    	// Amounts, dates and flags are all kept as raw strings; no conversion or
                    	// validation happens here.
                    	refeshBean.setOrDamt(parser.nextText());
                    } 
                    else if (innerTag != null && innerTag.equals("ORDDT")) { 
                    	refeshBean.setOrDdt(parser.nextText());
                    } 
                    else if (innerTag != null && innerTag.equals("PAYWAY")) { 
                    	refeshBean.setPayWay(parser.nextText());
                    } 
                    else if (innerTag != null && innerTag.equals("SESSIONID")) { 
                    	refeshBean.setSessionId(parser.nextText());
                    } 
                    else if (innerTag != null && innerTag.equals("USERNPFLG")) { 
                    	refeshBean.setUserNpflg(parser.nextText());
                    } 
                    else if (innerTag != null && innerTag.equals("SYSNPLMT")) { 
                    	refeshBean.setSysNplmt(parser.nextText()); 
                    }
                    else if (innerTag != null && innerTag.equals("USERNPBAL")) { 
                    	refeshBean.setUserNpbal(parser.nextText());           	
                    } 
                    else if (innerTag != null && innerTag.equals("SYSNPFLG")) { 
                    	refeshBean.setSysNpflg(parser.nextText());
                    }  else if (innerTag != null && innerTag.equals("CREDT")) {
                    	refeshBean.setCREDT(parser.nextText());
                    	
                    } 
                    
                   else if (innerTag != null && innerTag.equals("QPREC")) { 
                    	
                    	// A QPREC element holds nested fields instead of text, so it can't go
                    	// through nextText. A fresh KJRecItem is built for each QPREC found in
                    	// BODY and filled from its children.
                    	KJRecItem mKJRecItem= new KJRecItem();
                    
                    	  // Reads QPREC's children one by one; when next() reaches QPREC's own end
                    	  // tag the loop stops, leaving the parser where the outer require expects
                    	  // it.
                    	  while (parser.next() == XmlPullParser.START_TAG) {
                              itemTag = parser.getName();
                              // Every child is read as text before its name is matched, so even
                              // unmatched children are consumed. A child that itself contains
                              // elements makes nextText throw, and the whole response then parses
                              // to null.
                              text =  parser.nextText();
                          // The tag is compared in the order below and only the first match is
                          // applied; tags not listed leave the item unchanged.
                          if (itemTag != null && text != null && itemTag.equals("BNKNOLAST")) {
                              	mKJRecItem.BNKNOLAST=text;
                              	}
                          else if (itemTag != null && text != null && itemTag.equals("BNKAGRCD")) { 
                        	  mKJRecItem.BNKAGRCD=text;
  	                    	}
                          else if (itemTag != null && text != null && itemTag.equals("BINDTYPE")) { 
                        	  mKJRecItem.BINDTYPE=text;
  	                    	}
                          else if (itemTag != null && text != null && itemTag.equals("BNKNO")){ 
                        	  mKJRecItem.BNKNO=text;
                          	}
                          else if (itemTag != null && text != null && itemTag.equals("BANKNAME")){ 
                        	  mKJRecItem.BANKNAME=text;
                          	}
                          else if (itemTag != null && text != null && itemTag.equals("BINDFLAG")){ 
                        	  mKJRecItem.BINDFLAG=text; 
                          	}
                          else if (itemTag != null && text != null && itemTag.equals("DFTCRD")){ 
                        	  mKJRecItem.DFTCRD=text; 
                          	}
                          else if (itemTag != null && text != null && itemTag.equals("CRDTYPE")){ 
                        	  mKJRecItem.CRDTYPE=text;
                          	}
                          else if (itemTag != null && text != null && itemTag.equals("SUPCRDTYP")){ 
                        	  mKJRecItem.SUPCRDTYP=text;
                          	}
                          else if (itemTag != null && text != null && itemTag.equals("MCAKTFLAG")){ 
                        	  mKJRecItem.MCAKTFLAG=text;
                          	}
                          else if (itemTag != null && text != null && itemTag.equals("BNKNOLAST")){ 
                        	  mKJRecItem.BNKNOLAST=text;
                          	}
                          else if (itemTag != null && text != null && itemTag.equals("SMSTYP")){
                        	  mKJRecItem.SMSTYP=text; 
                          	}
                          else if (itemTag != null && text != null && itemTag.equals("SIGNCVV")){ 
                        	  mKJRecItem.SIGNCVV=text;
                          	}
                          else if (itemTag != null && text != null && itemTag.equals("SIGNEXPDT")){ 
                        	  mKJRecItem.SIGNEXPDT=text; 
                          	}
                          else if (itemTag != null && text != null && itemTag.equals("SIGNFLG")){ 
                        	  mKJRecItem.SIGNFLG=text;
                          	}
                          else if (itemTag != null && text != null && itemTag.equals("BNKMBLNO")){ 
                        	  mKJRecItem.BNKMBLNO=text;
                          	}
                          else if (itemTag != null && text != null && itemTag.equals("DKSUPFLG")){
                        	  mKJRecItem.DKSUPFLG=text;
                        	  }
                          else if (itemTag != null && text != null && itemTag.equals("DKEFFFLG")){
                        	  mKJRecItem.DKEFFFLG=text;
                          	}
                          else if (itemTag != null && text != null && itemTag.equals("CRDPROVTYP")){
                        	  mKJRecItem.CRDPROVTYP=text;
                          	}
                          else if (itemTag != null && text != null && itemTag.equals("CRDCITYTYP")){ 
                        	  mKJRecItem.CRDCITYTYP=text;
                          	}
                          else if (itemTag != null && text != null && itemTag.equals("DKAMTLMT")){ 
                        	  mKJRecItem.DKAMTLMT=text;
                          	}
                          else if (itemTag != null && text != null && itemTag.equals("RSKRT")){ 
                        	  mKJRecItem.RSKRT=text;
                          	}
                          else if (itemTag != null && text != null && itemTag.equals("ABLTAM")){
                        	  mKJRecItem.ABLTAM=text;
                          	}
                          else if (itemTag != null && text != null && itemTag.equals("RSKRTDT")){ 
                        	  mKJRecItem.RSKRTDT=text;
                          	}
                          else if (itemTag != null && text != null && itemTag.equals("ABLAMT")){
                        	  mKJRecItem.ABLAMT=text; 
                          	}
                          
 
                          // nextText leaves the parser on the child's end tag; this check confirms
                          // it before the next iteration.
                          parser.require(XmlPullParser.END_TAG, null, itemTag);
                      }
                    	 // The item is passed on once its children are read, even when QPREC was
                    	 // empty and no field was assigned.
                    	 refeshBean.setKtRecItems(mKJRecItem);
                    	
                    }
                    else {
                        // Other BODY children are read and discarded so the frame check below
                        // still passes.
                        parser.nextText();
                    }
                    // Shared by all branches: QPREC's inner loop and each nextText must end on
                    // this child's end tag.
                    parser.require(XmlPullParser.END_TAG, null, innerTag);

                }

                // Closing sequence is the BODY end tag, the ROOT end tag, then end of document;
                // anything trailing makes require throw.
                parser.require(XmlPullParser.END_TAG, null, "BODY");
                parser.next();
                parser.require(XmlPullParser.END_TAG, null, "ROOT");
                parser.next();
                parser.require(XmlPullParser.END_DOCUMENT, null, null);
                // Assigned only after the closing checks, so a failure at any point returns null
                // instead of a partly filled bean.
                responseBean = refeshBean;
            } catch (Exception e) {
                // Just eat the exception
                e.printStackTrace();
            }
        }
        return responseBean;
    }

}
