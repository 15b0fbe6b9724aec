/*
 * Parses a parameter query reply from XML into a QueryParameterRespBean. After checking the ROOT
 * element it hands the header to the inherited parserHead, then reads a flat BODY. Its text-only
 * children map one-to-one onto setters named after the element names, covering bank, card, user
 * and a set of type and flag fields. Elements it does not know are read and ignored, so extra
 * fields in the reply do not break parsing. Any exception turns the result into null.
 */
package com.brinofen.ipos2.parser;

import com.brinofen.ipos2.beans.resp.QueryParameterRespBean;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.sys.TextMessageParser;

import org.xmlpull.v1.XmlPullParser;

public class QueryParameterRespParser extends TextMessageParser{

	@Override
	public ResponseBean parser(String message) {
		QueryParameterRespBean response = null;
		XmlPullParser parser = getXmlPullParser(message);
		if (parser != null) {
			try {
				response = new QueryParameterRespBean();
				parser.next();
				parser.require(XmlPullParser.START_TAG, null, "ROOT");
				// Steps from ROOT onto the element that parserHead reads from; parserHead must
				// return with the cursor on the BODY start tag for the following check to pass.
				parser.next();
				parserHead(parser, response);
				parser.require(XmlPullParser.START_TAG, null, "BODY");
				// Each iteration reads one child: nextText leaves the cursor on that child's end
				// tag, and the next next() moves to the following sibling or to BODY's end tag,
				// which exits the loop.
				while (parser.next() == XmlPullParser.START_TAG) {
					String name = parser.getName();
					if (name != null && name.equals("ERRORINFO")) {
						response.setResponseMsg(parser.nextText());
					} else if (name != null && name.equals("BNKNO")) {
						response.setBNKNO(parser.nextText());
					} else if (name != null && name.equals("BNKNM")) {
						response.setBNKNM(parser.nextText());
					} else if (name != null && name.equals("BNKAGRCD")) {
						response.setBNKAGRCD(parser.nextText());
					} else if (name != null && name.equals("BNKMBLNO")) {
						response.setBNKMBLNO(parser.nextText());
					} else if (name != null && name.equals("CRDNO")) {
						response.setCRDNO(parser.nextText());
					} else if (name != null && name.equals("SIGNFLG")) {
						response.setSIGNFLG(parser.nextText());
					} else if (name != null && name.equals("CRDTYPE")) {
						response.setCRDTYPE(parser.nextText());
					} else if (name != null && name.equals("MBLNO")) {
						response.setMBLNO(parser.nextText());
					} else if (name != null && name.equals("USRNM")) {
						response.setUSRNM(parser.nextText());
					} else if (name != null && name.equals("USRID")) {
						response.setUSRID(parser.nextText());
					} else if (name != null && name.equals("BNKINFFLG")) {
						response.setBNKINFFLG(parser.nextText());
					} else if (name != null && name.equals("USRNMFLG")) {
						response.setUSRNMFLG(parser.nextText());
					} else if (name != null && name.equals("USRIDFLG")) {
						response.setUSRIDFLG(parser.nextText());
					} else if (name != null && name.equals("USRUPDFLG")) {
						response.setUSRUPDFLG(parser.nextText());
					} else if (name != null && name.equals("BNKMBLTYP")) {
						response.setBNKMBLTYP(parser.nextText());
					} else if (name != null && name.equals("EXPDTTYP")) {
						response.setEXPDTTYP(parser.nextText());
					} else if (name != null && name.equals("CVV2TYP")) {
						response.setCVV2TYP(parser.nextText());
					}   else if (name != null && name.equals("CRDPROVTYP")) {
						response.setCRDPROVTYP(parser.nextText());
					}   else if (name != null && name.equals("CRDCITYTYP")) {
						response.setCRDCITYTYP(parser.nextText());
					}   else if (name != null && name.equals("FUNARGTYP")) {
						response.setFUNARGTYP(parser.nextText());
					}   else if (name != null && name.equals("NCUFLG")) {
						response.setNCUFLG(parser.nextText());
					}   else if (name != null && name.equals("COMPLETIONFLG")) {
						response.setCOMPLETIONFLG(parser.nextText());
					}   else if (name != null && name.equals("QUICKOPENFLG")) {
						response.setQUICKOPENFLG(parser.nextText());
					} else {
						// Unknown children are consumed so the loop stays in step, but only if
						// they hold plain text; nested elements make nextText throw.
						parser.nextText();
					}
					parser.require(XmlPullParser.END_TAG, null, name);
				}
				parser.require(XmlPullParser.END_TAG, null, "BODY");
				parser.next();
				parser.require(XmlPullParser.END_TAG, null, "ROOT");
				parser.next();
				// Only when every check through the document end passes does the filled bean reach
				// the return; otherwise the catch below replaces it with null.
				parser.require(XmlPullParser.END_DOCUMENT, null, null);
			} catch (Exception e) {
				response = null;
				e.printStackTrace();
			}
		}
		return response;
	}

}
