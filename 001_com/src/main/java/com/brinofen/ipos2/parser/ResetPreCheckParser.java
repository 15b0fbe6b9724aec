/*
 * Parses a ROOT/HEAD/BODY XML reply into a ResetPreCheckResp. HEAD gives the response code. BODY
 * fills SETFLG, QUES1, SECMBL, IDNOFLG, CRDNO and BNKNM through their setters. BODY may also carry
 * any number of REC groups, each turned into a KJRecItem and appended to the bean's list. Any
 * exception prints its trace and returns null.
 */
package com.brinofen.ipos2.parser;

import com.brinofen.ipos2.beans.resp.KJRecItem;
import com.brinofen.ipos2.beans.resp.ResetPreCheckResp;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.sys.TextMessageParser;

import org.xmlpull.v1.XmlPullParser;

public class ResetPreCheckParser extends TextMessageParser {

	@Override
	public ResponseBean parser(String xmlMsg) {
		ResetPreCheckResp resp = null;
		XmlPullParser parser = getXmlPullParser(xmlMsg);
		if (parser != null) {

			try {
				resp = new ResetPreCheckResp();
				parser.next();

				// <ROOT>
				parser.require(XmlPullParser.START_TAG, null, "ROOT");
				parser.next();

				// <HEAD>
				parser.require(XmlPullParser.START_TAG, null, "HEAD");
				String element = null;
				while (parser.next() == XmlPullParser.START_TAG) {
					element = parser.getName();

					if (element != null && element.equals("RSPCD")) {
						resp.setResponseCode(parser.nextText());
					} else {
						parser.nextText();
					}

					parser.require(XmlPullParser.END_TAG, null, element);
				}

				// </HEAD>
				parser.require(XmlPullParser.END_TAG, null, "HEAD");

				parser.next();

				// <BODY>
				parser.require(XmlPullParser.START_TAG, null, "BODY");

				element = null;
				// BODY tags other than those six text fields and REC are consumed with nextText()
				// and not stored.
				while (parser.next() == XmlPullParser.START_TAG) {
					element = parser.getName();

					if (element != null && element.equals("SETFLG")) {
						resp.setSetFlg(parser.nextText());
					} else if (element != null && element.equals("QUES1")) {
						resp.setQues1(parser.nextText());
					} else if (element != null && element.equals("SECMBL")) {
						resp.setSecMbl(parser.nextText());
					} else if (element != null && element.equals("IDNOFLG")) {
						resp.setIdNoFlag(parser.nextText());
					} else if (element != null && element.equals("CRDNO")) {
						resp.setCardNo(parser.nextText());
					} else if (element != null && element.equals("BNKNM")) {
						resp.setBnkName(parser.nextText());
					}

					else if (element != null && element.equals("REC")) {
						// Each REC gets its own item, which is added to getKjlist() in document
						// order, so two REC elements yield two list entries.
						KJRecItem kjRec = new KJRecItem();
						String elemtn1 = null;
						// Each child of REC is read as text first. CRDNO is stored directly in the
						// item's BNKNOLAST field, BNKNM goes through setBANKNAME, and other
						// children are dropped. For <REC><CRDNO>A</CRDNO><BNKNM>B</BNKNM></REC>,
						// the item gets BNKNOLAST A and bank name B. The loop then stops on
						// </REC>, which the outer require() checks.
						while (parser.next() == XmlPullParser.START_TAG) {
							elemtn1 = parser.getName();
							String value;
							value = parser.nextText();
							if (elemtn1 != null && value != null
									&& elemtn1.equals("CRDNO")) {
								kjRec.BNKNOLAST = value;
							} else if (elemtn1 != null && value != null
									&& elemtn1.equals("BNKNM")) {
								kjRec.setBANKNAME(value);
							}
							parser.require(XmlPullParser.END_TAG, null, elemtn1);
						}
						resp.getKjlist().add(kjRec);
					} else {
						parser.nextText();
					}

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
