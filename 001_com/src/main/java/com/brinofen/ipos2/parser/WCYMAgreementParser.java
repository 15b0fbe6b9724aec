/*
 * Turns an XML reply laid out as ROOT, HEAD, BODY into a WCYMAgreementRespbean, taking the
 * response code from HEAD and the error text plus card, bank and user fields from BODY. The pull
 * parser is walked strictly forward, and each require call throws when the document does not have
 * the expected shape. Any exception is printed and the method returns null.
 */
package com.brinofen.ipos2.parser;

import com.brinofen.ipos2.beans.resp.WCYMAgreementRespbean;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.sys.TextMessageParser;

import org.xmlpull.v1.XmlPullParser;

public class WCYMAgreementParser extends TextMessageParser {
	@Override
	public ResponseBean parser(String aResponseMessage) {
		WCYMAgreementRespbean result = null;
		
		// getXmlPullParser may return null; then nothing is parsed and the method returns null.
		XmlPullParser parser = this.getXmlPullParser(aResponseMessage);
		
		if (parser != null) {
			String 	curTag = null;
			WCYMAgreementRespbean resp = new WCYMAgreementRespbean();
			
			try {
				parser.next();		//	去掉报文声明
				parser.require( XmlPullParser.START_TAG, null, "ROOT");
				parser.next();
				parser.require( XmlPullParser.START_TAG, null, "HEAD");
				
				// Each HEAD child must hold only text, since nextText throws on a nested element.
				// The loop ends at the first event that is not a start tag, and that event must be
				// HEAD's end tag.
				while( XmlPullParser.START_TAG == parser.next()){
					curTag = parser.getName();
					
					if( (null != curTag) && curTag.equals( "RSPCD") ){
						resp.setResponseCode(parser.nextText());
					} else {
						parser.nextText();
					}
					
					parser.require(XmlPullParser.END_TAG, null, curTag);
				}
					
				parser.require( XmlPullParser.END_TAG, null, "HEAD");
				parser.next();
					
				parser.require( XmlPullParser.START_TAG, null, "BODY");
					
				while(XmlPullParser.START_TAG == parser.next()){
					curTag = parser.getName();
					
					// RSPCD may also appear in BODY, and because it is read later it replaces the
					// code taken from HEAD. Unlisted tags are read and dropped. nextText leaves
					// the parser on each element's end tag, so the next call moves past it.
					if( (null != curTag) && curTag.equals( "RSPCD") ){
						resp.setResponseCode(parser.nextText());
					} else if( (null != curTag) && curTag.equals( "ERRORINFO") ){
						resp.setResponseMsg(parser.nextText());
					} else if( (null != curTag) && curTag.equals("CAPCORG") ){
						resp.setCAPCORG(parser.nextText());
					} else if( (null != curTag) && curTag.equals("CAPCRDNO") ){
						resp.setCAPCRDNO(parser.nextText());
					} else if( (null != curTag) && curTag.equals("BNKMBLNO") ){
						resp.setBNKMBLNO(parser.nextText());
					} else if( (null != curTag) && curTag.equals("USRNM") ){
						resp.setUSRNM(parser.nextText());
					} else if( (null != curTag) && curTag.equals("BNKIDNO") ){
						resp.setBNKIDNO(parser.nextText());
					} else if( (null != curTag) && curTag.equals("SINGFLG") ){
						resp.setSINGFLG(parser.nextText());
					} else if( (null != curTag) && curTag.equals("CRDTYPE") ){
						resp.setCRDTYPE(parser.nextText());
					} else if( (null != curTag) && curTag.equals("CORGNM") ){
						resp.setCORGNM(parser.nextText());
					} else {
						parser.nextText();
					}
				}
					
				parser.require( XmlPullParser.END_TAG, null, "BODY");
				parser.next();
				parser.require( XmlPullParser.END_TAG, null, "ROOT");
				parser.next();
				
				parser.require( XmlPullParser.END_DOCUMENT, null, null);
				
				// Assigned only after END_DOCUMENT is confirmed, so a reply that fails any check
				// yields null instead of a partly filled bean.
				result = resp;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return result;
	}
}
