/*
 * Parses an order query reply from XML into a QueryOrderRespbean, taking the response code and
 * message from HEAD. From BODY it takes the order's creation date and time, number, merchant id,
 * merchant name, merchant order number and amount. All values are stored as the raw text of their
 * elements, with no conversion. The method returns null if the parser cannot be created or if any
 * step of the walk fails.
 */
package com.brinofen.ipos2.parser;

import com.brinofen.ipos2.beans.resp.QueryOrderRespbean;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.sys.TextMessageParser;

import org.xmlpull.v1.XmlPullParser;

public class QueryOrderRespParser extends TextMessageParser {

	@Override
	public ResponseBean parser(String message) {
		QueryOrderRespbean resp = null;
		XmlPullParser parser = getXmlPullParser(message);
		if(parser!=null){
			try {
				resp = new QueryOrderRespbean();	
				parser.next();
				parser.require(XmlPullParser.START_TAG, null, "ROOT");
				parser.next();
				parser.require(XmlPullParser.START_TAG, null, "HEAD");
				// Advances to each header child; the loop stops at the first event that is not a
				// start tag, normally HEAD's end tag.
				while(parser.next() == XmlPullParser.START_TAG){
					String name = parser.getName();
					 if (name != null && name.equals("ERRORINFO")) {
						 resp.setResponseMsg(parser.nextText());
			          }else if (name != null && name.equals("RSPCD")) {
			        	  resp.setResponseCode(parser.nextText());
			          } 
			          else {
			        	  parser.nextText();
			          }
					parser.require(XmlPullParser.END_TAG, null, name);
				}
				parser.require(XmlPullParser.END_TAG, null, "HEAD");
				
				parser.next();
				
				parser.require(XmlPullParser.START_TAG, null, "BODY");
				while(parser.next() == XmlPullParser.START_TAG){
					String name = parser.getName();
					 // The amount and the date and time fields are kept as strings; an empty
					 // element yields an empty string rather than leaving the field unset.
					 if (name != null && name.equals("CREDT")) {
						 resp.setCreateDate(parser.nextText());
			          } 
					 else if (name != null && name.equals("CRETM")) {
			        	  resp.setCreateTime(parser.nextText());
			          } 
					 else if(name != null && name.equals("ORDNO")){
			        	  resp.setOrderNo(parser.nextText());
			          } 
					 else if(name != null && name.equals("MERCID")){
			        	  resp.setMerId(parser.nextText());
			          } 
					 else if(name != null && name.equals("MERCNM")){
			        	  resp.setMerName(parser.nextText());
			          }
					 else if(name != null && name.equals("MERCORDNO")){
			        	  resp.setMerOrderNo(parser.nextText());
			          }
					 else if(name != null && name.equals("ORDAMT")){
			        	  resp.setOrderAmt(parser.nextText());
			          }
					 else
					 {
			        	  parser.nextText();
			          }
					 parser.require(XmlPullParser.END_TAG, null, name);
				}
				parser.require(XmlPullParser.END_TAG, null, "BODY");
				parser.next();
				parser.require(XmlPullParser.END_TAG, null, "ROOT");
				parser.next();
				// Requires the document to end right after ROOT, so trailing elements make the
				// whole parse fail.
				parser.require(XmlPullParser.END_DOCUMENT, null, null);
				
			} catch (Exception e) {
				resp = null;
				e.printStackTrace();
			}
		}
		return resp;
	}

}
