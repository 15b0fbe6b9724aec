/*
 * Parses a ROOT/HEAD/BODY XML reply into a QuicklyOneCardRespBean, using the inherited
 * parserHead() for HEAD and a flat tag switch for BODY. Most BODY children are single text values
 * copied to matching setters. A QPREC child is instead a group whose own text children fill a new
 * KJRecItem, which is then handed to the bean. Tags that are not matched are read with nextText()
 * and dropped. Any exception during the walk prints its trace and returns null, discarding
 * whatever was already set.
 */
package com.brinofen.ipos2.parser;

import com.brinofen.ipos2.beans.resp.KJRecItem;
import com.brinofen.ipos2.beans.resp.QuicklyOneCardRespBean;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.sys.TextMessageParser;

import org.xmlpull.v1.XmlPullParser;

public class QuicklyOneCardReqParser extends TextMessageParser {

	@Override
	public ResponseBean parser(String xmlMsg) {
		QuicklyOneCardRespBean resp = null;
		XmlPullParser parser = getXmlPullParser(xmlMsg);
		if (parser != null) {

			try {
				resp = new QuicklyOneCardRespBean();
				parser.next();

				// <ROOT>
				parser.require(XmlPullParser.START_TAG, null, "ROOT");
				parser.next();

				// <HEAD>
				this.parserHead(parser, resp);

				// <BODY>
				parser.require(XmlPullParser.START_TAG, null, "BODY");

				String element = null;
				// Each BODY child other than QPREC must be text-only, because nextText() throws
				// when it meets a nested start tag. An unknown tag that has children therefore
				// fails the whole parse.
				while (parser.next() == XmlPullParser.START_TAG) {
					element = parser.getName();

					if (element != null && element.equals("ERRORINFO")) {
						resp.setResponseMsg(parser.nextText());
					} else if (element != null && element.equals("MAYQUICK")) {
						resp.setMayQuick(parser.nextText());
					} else if (element != null && element.equals("MAYWG")) {
						resp.setMayWg(parser.nextText());
					} else if (element != null && element.equals("BNKNO")) {
						resp.setBankNo(parser.nextText());
					}

					else if (element != null && element.equals("CRDTYPE")) {
						resp.setCardType(parser.nextText());
					} else if (element != null
							&& element.equals("NOMAGONLYSUP")) {
						resp.setNOMAGONLYSUP(parser.nextText());
					} else if (element != null && element.equals("CAPCORGNM")) {
						resp.setCAPCORGNM(parser.nextText());
					} else if (element != null
							&& element.equals("NOMAGONLYUSRSUP")) {
						resp.setNOMAGONLYUSRSUP(parser.nextText());
					} else if (element != null && element.equals("USRUPDFLG")) {
						resp.setUSRUPDFLG(parser.nextText());
					} else if (element != null && element.equals("ISBNKMBLNO")) {
						resp.setISBNKMBLNO(parser.nextText());
					}

					else if (element != null && element.equals("QPREC")) {

						// BNKNO, CRDTYPE and CAPCORGNM found inside QPREC go only to this item,
						// not to the same-named fields of the bean. Those bean fields are filled
						// only from direct BODY children.
						KJRecItem kjrec = new KJRecItem();
						String element1 = null;
						// Walks QPREC's children like the outer loop, except that each value is
						// read with nextText() before its name is tested, so unknown child tags
						// are consumed and ignored. For <QPREC><CRDNO>A</CRDNO></QPREC>, next()
						// gives START_TAG CRDNO, nextText() returns A and stops on </CRDNO>,
						// setCRDNO(A) runs, and the next call gives END_TAG QPREC, which ends the
						// loop.
						while (parser.next() == XmlPullParser.START_TAG) {
							element1 = parser.getName();
							String value = parser.nextText();
							if (element1 != null && element1.equals("BINDTYPE")) {
								kjrec.setBINDTYPE(value);
							} else if (element1 != null
									&& element1.equals("BNKNO")) {
								kjrec.setBNKNO(value);
							} else if (element1 != null
									&& element1.equals("BANKNAME")) {
								kjrec.setBANKNAME(value);
							} else if (element1 != null
									&& element1.equals("BNKAGRCD")) {
								kjrec.setBNKAGRCD(value);
							} else if (element1 != null
									&& element1.equals("BNKMBLNO")) {
								kjrec.setBNKMBLNO(value);
							} else if (element1 != null
									&& element1.equals("CRDNO")) {
								kjrec.setCRDNO(value);
							} else if (element1 != null
									&& element1.equals("BINDFLAG")) {
								kjrec.setBINDFLAG(value);
							} else if (element1 != null
									&& element1.equals("SIGNFLG")) {
								kjrec.setSIGNFLG(value);
							} else if (element1 != null
									&& element1.equals("DFTCRD")) {
								kjrec.setDFTCRD(value);
							} else if (element1 != null
									&& element1.equals("CRDTYPE")) {
								kjrec.setCRDTYPE(value);
							} else if (element1 != null
									&& element1.equals("SUPCRDTYP")) {
								kjrec.setSUPCRDTYP(value);
							} else if (element1 != null
									&& element1.equals("MCAKTFLAG")) {
								kjrec.setMCAKTFLAG(value);
							} else if (element1 != null
									&& element1.equals("CNLSTS")) {
								kjrec.setCNLSTS(value);
							} else if (element1 != null
									&& element1.equals("SIGNDT")) {
								kjrec.setSIGNDT(value);
							} else if (element1 != null
									&& element1.equals("PAYLMTSTR")) {
								kjrec.setPAYLMTSTR(value);
							} else if (element1 != null
									&& element1.equals("PAYLMTSTR1")) {
								kjrec.setPAYLMTSTR1(value);
							} else if (element1 != null
									&& element1.equals("PAYLMTSTR2")) {
								kjrec.setPAYLMTSTR2(value);
							} else if (element1 != null
									&& element1.equals("PAYLMTSTR3")) {
								kjrec.setPAYLMTSTR3(value);
							} else if (element1 != null
									&& element1.equals("SMSTYP")) {
								kjrec.setSMSTYP(value);
							} else if (element1 != null
									&& element1.equals("SIGNCVV")) {
								kjrec.setSIGNCVV(value);
							} else if (element1 != null
									&& element1.equals("SIGNEXPDT")) {
								kjrec.setSIGNEXPDT(value);
							} else if (element1 != null
									&& element1.equals("CAPCORGNM")) {
								kjrec.setCAPCORGNM(value);

							}

							parser.require(XmlPullParser.END_TAG, null,
									element1);
						}
						// A fresh KJRecItem is built for each QPREC element, so a second QPREC
						// produces a second item that is also passed to setKjRecItem.
						resp.setKjRecItem(kjrec);
					} else {
						parser.nextText();
					}

					// After a QPREC group the parser stands on </QPREC>, left there when the inner
					// loop exits. After a plain child it stands on that child's end tag, left
					// there by nextText(). Both cases satisfy this check.
					parser.require(XmlPullParser.END_TAG, null, element);
				}
				// </BODY>
				parser.require(XmlPullParser.END_TAG, null, "BODY");

				parser.next();

				// </ROOT>
				parser.require(XmlPullParser.END_TAG, null, "ROOT");

				parser.next();

				parser.require(XmlPullParser.END_DOCUMENT, null, null);

			} catch (Exception e) {
				e.printStackTrace();
				resp = null;
			}

		}

		return resp;
	}

}
