/*
 * Parses a protocol query reply from XML into a QueryGWKjProtocolRespbean, reading RSPCD and
 * ERRORINFO from HEAD and bind flag, bank, agreement code, card type and holder identity from
 * BODY. Both sections use the same loop: step to each child start tag, copy or skip its text, and
 * confirm the matching end tag. A mismatch anywhere, including trailing content after ROOT, makes
 * the method return null.
 */
package com.brinofen.ipos2.parser;

import com.brinofen.ipos2.beans.resp.QueryGWKjProtocolRespbean;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.sys.TextMessageParser;

import org.xmlpull.v1.XmlPullParser;

public class QueryGWKjProtocolRespParser extends TextMessageParser {

	@Override
	public ResponseBean parser(String message) {
		QueryGWKjProtocolRespbean resp = null;
		XmlPullParser parser = getXmlPullParser(message);
		if(parser!=null){
			try {
				resp = new QueryGWKjProtocolRespbean();

				parser.next();
				parser.require(XmlPullParser.START_TAG, null, "ROOT");
				parser.next();
				parser.require(XmlPullParser.START_TAG, null, "HEAD");
				// Each child must be text-only, since nextText throws on nested elements; the loop
				// ends at HEAD's end tag, or at any whitespace text, which then fails the check
				// below.
				while(parser.next() == XmlPullParser.START_TAG){
					String name = parser.getName();
					 if (name != null && name.equals("ERRORINFO")) {
						 resp.setResponseMsg(parser.nextText());
			          } else if (name != null && name.equals("RSPCD")) {
			        	  resp.setResponseCode(parser.nextText());
			          } else {
			        	  parser.nextText();
			          }
					parser.require(XmlPullParser.END_TAG, null, name);
				}
				parser.require(XmlPullParser.END_TAG, null, "HEAD");
				
				// Steps past the HEAD end tag; BODY must follow immediately.
				parser.next();
				
				parser.require(XmlPullParser.START_TAG, null, "BODY");
				while(parser.next() == XmlPullParser.START_TAG){
					String name = parser.getName();
					 // ERRORINFO may appear in both sections; a BODY value replaces one taken from
					 // HEAD because it is set later.
					 if (name != null && name.equals("ERRORINFO")) {
						 resp.setResponseMsg(parser.nextText());
			          } else if (name != null && name.equals("BINDFLAG")) {
			        	  resp.setBindFlag(parser.nextText());
			          } else if (name != null && name.equals("BNKNO")) {
			        	  resp.setBnkNo(parser.nextText());
			          } else if (name != null && name.equals("BANKNAME")) {
			        	  resp.setBankName(parser.nextText());
			          } else if (name != null && name.equals("BNKAGRCD")) {
			        	  resp.setBnkAgrcd(parser.nextText());
			          } else if (name != null && name.equals("CRDTYPE")) {
			        	  resp.setCrdType(parser.nextText());
			          } else if (name != null && name.equals("USRCNM")) {
			        	  resp.setUsrCnm(parser.nextText());
			          } else if (name != null && name.equals("IDTYP")) {
			        	  resp.setIdTyp(parser.nextText());
			          } else if (name != null && name.equals("IDNO")) {
			        	  resp.setIdNo(parser.nextText());
			          } else {
			        	  parser.nextText();
			          }
					 parser.require(XmlPullParser.END_TAG, null, name);
				}
				parser.require(XmlPullParser.END_TAG, null, "BODY");
				parser.next();
				parser.require(XmlPullParser.END_TAG, null, "ROOT");
				parser.next();
				parser.require(XmlPullParser.END_DOCUMENT, null, null);
				
			} catch (Exception e) {
				// A partly filled bean is discarded, so callers see either null or a bean whose
				// whole document passed the checks.
				resp = null;
				e.printStackTrace();
			}
		}
		return resp;
	}

}
