/*
 * Reads a key query reply from XML into a QueryCVV2KeyResp, taking the response code from HEAD and
 * the error text and QUICKPK value from BODY. Both sections are walked with the same loop over
 * flat child elements, and any exception drops the bean and yields null.
 */
package com.brinofen.ipos2.parser;

import com.brinofen.ipos2.beans.resp.QueryCVV2KeyResp;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.sys.TextMessageParser;

import org.xmlpull.v1.XmlPullParser;

public class QueryCVV2KeyRespParser extends TextMessageParser {

	@Override
	public ResponseBean parser(String message) {
		
		QueryCVV2KeyResp resp = null;
		XmlPullParser parser = getXmlPullParser(message);
		if(parser!=null){
			try {
				resp = new QueryCVV2KeyResp();
				parser.next();
				parser.require(XmlPullParser.START_TAG, null, "ROOT");
				parser.next();
				parser.require(XmlPullParser.START_TAG, null, "HEAD");
				// Only RSPCD is kept from the header; ERRORINFO, if sent here, is skipped, since
				// only the BODY loop stores a message.
				while(parser.next() == XmlPullParser.START_TAG){
					String name = parser.getName();
					 if (name != null && name.equals("RSPCD")) {
						 resp.setResponseCode(parser.nextText());
			          } else {
			        	  parser.nextText();
			          }
					parser.require(XmlPullParser.END_TAG, null, name);
				}
				parser.require(XmlPullParser.END_TAG, null, "HEAD");
				
				// Moves from the HEAD end tag to the next event, which must be the BODY start tag
				// with no text in between.
				parser.next();
				
				parser.require(XmlPullParser.START_TAG, null, "BODY");
				while(parser.next() == XmlPullParser.START_TAG){
					String name = parser.getName();
					 if (name != null && name.equals("ERRORINFO")) {
				            resp.setResponseMsg(parser.nextText());
				          } else if(name != null && name.equals("QUICKPK")){
				        	  resp.setQuickPubKey(parser.nextText());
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
				resp = null;
				e.printStackTrace();
			}
		}
		return resp;
	}

}
