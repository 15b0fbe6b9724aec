/*
 * Parses a bank-limit list reply in ROOT/HEAD/BODY XML into a YLBankLimitRespBean. HEAD supplies
 * the response code and error text. BODY holds repeated REC elements, and each one becomes a
 * YLBankListItemVo appended in document order to a list, which is stored on the bean after BODY is
 * read. Any failed require or other exception is printed and null is returned, discarding the
 * partial list.
 */
package com.brinofen.ipos2.parser;

import com.brinofen.ipos2.adapter.vo.YLBankListItemVo;
import com.brinofen.ipos2.beans.resp.YLBankLimitRespBean;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.sys.TextMessageParser;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class YLBankLimitParser extends TextMessageParser {
	@Override
	public ResponseBean parser(String aResponseMessage) {
		YLBankLimitRespBean result = null;
		
		XmlPullParser parser = this.getXmlPullParser( aResponseMessage);
		if (parser != null) {
			String 	curTag = null;
			String	innerTag = null;
			String	tagValue = null;
			YLBankLimitRespBean resp = new YLBankLimitRespBean();
			ArrayList<YLBankListItemVo> bankList = new ArrayList<YLBankListItemVo>();
			
			try {
				parser.next();		//	去掉报文声明
				parser.require( XmlPullParser.START_TAG, null, "ROOT");
				parser.next();
				parser.require( XmlPullParser.START_TAG, null, "HEAD");
				
				while( XmlPullParser.START_TAG == parser.next()){
					curTag = parser.getName();
					
					if( (null != curTag) && curTag.equals( "RSPCD") ){
						resp.setResponseCode(parser.nextText());
					} else if( (null != curTag) && curTag.equals( "ERRORINFO") ){
						resp.setResponseMsg(parser.nextText());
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
					
					if( (null != curTag) && curTag.equals( "REC") ){
						YLBankListItemVo sInnerBackListItem = new YLBankListItemVo();
						// Walks the children of one REC. nextText moves to each child's end tag,
						// and the loop ends on the REC end tag, which the require after the
						// branches checks.
						while(XmlPullParser.START_TAG == parser.next()){
							innerTag = parser.getName();
							tagValue = parser.nextText();
							
							// Inner tags not matched here were already consumed by nextText above,
							// so they are skipped without touching the item. Fields missing from a
							// REC keep the item's initial values.
							if( (null != innerTag) && ( null != tagValue) && innerTag.equals("MAXDAMT") ){
								sInnerBackListItem.setBankLimitDay(tagValue);
							} else if( (null != innerTag) && ( null != tagValue) && innerTag.equals("CAPCORG") ){
								sInnerBackListItem.setPayBankNo(tagValue);
							} else if( (null != innerTag) && ( null != tagValue) && innerTag.equals("CORGNM") ){
								sInnerBackListItem.setPayBankName(tagValue);
							} else if( (null != innerTag) && ( null != tagValue) && innerTag.equals("MAXLMTAMT") ){
								sInnerBackListItem.setBankLimit(tagValue);
							} else if( (null != innerTag) && ( null != tagValue) && innerTag.equals("DCFLG") ){
								// The letter codes D, C and O are replaced by the labels shown.
								// Any other value is stored unchanged; for example, X stays X.
								if(tagValue.equals("D"))
									tagValue = "贷";
								else if(tagValue.equals("C"))
									tagValue = "借";
								else if(tagValue.equals("O"))
									tagValue = "借、贷";
								sInnerBackListItem.setPayCardType(tagValue);
							}
							parser.require(XmlPullParser.END_TAG, null, innerTag);
						}
						bankList.add(sInnerBackListItem);
					} else if( (null != curTag) && curTag.equals( "ERRORINFO" ) ){
						resp.setResponseMsg(parser.nextText());
					} else  {
						parser.nextText();
					}
					
					parser.require( XmlPullParser.END_TAG, null, curTag);
				}
				// Stored even when BODY had no REC, so a reply without records gives an empty list
				// rather than none.
				resp.setGateKJBankInfos(bankList);
				parser.require( XmlPullParser.END_TAG, null, "BODY");
				parser.next();
				parser.require( XmlPullParser.END_TAG, null, "ROOT");
				parser.next();
				
				parser.require( XmlPullParser.END_DOCUMENT, null, null);
				
				result = resp;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return result;
	}
}
