/*
 * Builds a QueryGWKJBankRespbean from an XML bank-list reply: header codes go straight onto the
 * bean, while each REC element in BODY becomes a GateKJBankInfo collected in a local list. The
 * list is attached only after the whole document, down to its end, has passed the structural
 * checks. A failed parse therefore leaves no records behind, and null is returned.
 */
package com.brinofen.ipos2.parser;

import com.brinofen.ipos2.beans.GateKJBankInfo;
import com.brinofen.ipos2.beans.resp.QueryGWKJBankRespbean;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.sys.TextMessageParser;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class QueryGWKJBankRespParser extends TextMessageParser {

	@Override
	public ResponseBean parser(String message) {
		QueryGWKJBankRespbean resp = null;
		XmlPullParser parser = getXmlPullParser(message);
		if(parser!=null){
			try {
				resp = new QueryGWKJBankRespbean();
				ArrayList<GateKJBankInfo> gateKJBankInfos = new ArrayList<GateKJBankInfo>();
				
				parser.next();
				parser.require(XmlPullParser.START_TAG, null, "ROOT");
				parser.next();
				
				parser.require(XmlPullParser.START_TAG, null, "HEAD");
				while(parser.next() == XmlPullParser.START_TAG){
					String name = parser.getName();
					 if (name != null && name.equals("ERRORINFO")) {
				            resp.setResponseMsg(parser.nextText());
				          }else if (name != null && name.equals("RSPCD")) {
				            resp.setResponseCode(parser.nextText());
				          } else {
				        	  parser.nextText();
				          }
					parser.require(XmlPullParser.END_TAG, null, name);
				}
				parser.require(XmlPullParser.END_TAG, null, "HEAD");
				
				
				parser.next();
				
				parser.require(XmlPullParser.START_TAG, null, "BODY");
				while(parser.next() == XmlPullParser.START_TAG){
					String name = parser.getName();
					 // A REC holds its own child elements, so it cannot be read with nextText; the
					 // inner loop walks them instead and stops on REC's end tag, which the outer
					 // check then confirms.
					 if (name != null && name.equals("REC")) {
						 GateKJBankInfo  gateKJBankInfo = new GateKJBankInfo();
						 while(parser.next() == XmlPullParser.START_TAG){
							 String tag = parser.getName();
							 // Reading the text before matching the tag means unknown children are
							 // consumed too; a repeated tag overwrites the earlier value.
							 String text = parser.nextText();
							 
							 
							 if(tag!=null&&text!=null&&tag.equals("BNKNO")){
								 gateKJBankInfo.setBankNo(text);
							 }else if(tag!=null&&text!=null&&tag.equals("BANKNAME")){
								 gateKJBankInfo.setBankName(text);
							 }else if(tag!=null&&text!=null&&tag.equals("SIGNFLG")){
								 gateKJBankInfo.setSignFlag(text);
							 }else if(tag!=null&&text!=null&&tag.equals("CRDTYPE")){
								 gateKJBankInfo.setCardType(text);
							 }else if(tag!=null&&text!=null&&tag.equals("SMSTYP")){
								 gateKJBankInfo.setSmsType(text);
							 }else if(tag!=null&&text!=null&&tag.equals("SIGNCVV")){
								 gateKJBankInfo.setSignCVV(text);
							 }else if(tag!=null&&text!=null&&tag.equals("SIGNEXPDT")){
								 gateKJBankInfo.setSignExpdt(text);
							 }else if(tag!=null&&text!=null&&tag.equals("LMTAMT")){
								 gateKJBankInfo.setLmtAmt(text);
							 }
							 parser.require(XmlPullParser.END_TAG, null, tag);
						 }
						 gateKJBankInfos.add(gateKJBankInfo);
			          } else {
			        	  // Non-REC children must be text-only; one with nested elements makes
			        	  // nextText throw and the whole reply is rejected.
			        	  parser.nextText();
			          }
					 parser.require(XmlPullParser.END_TAG, null, name);
				}
				parser.require(XmlPullParser.END_TAG, null, "BODY");
				parser.next();
				parser.require(XmlPullParser.END_TAG, null, "ROOT");
				parser.next();
				parser.require(XmlPullParser.END_DOCUMENT, null, null);
				// With no REC elements the setter is not called, so the bean keeps whatever list
				// it started with; with two RECs a two-element list is set.
				if(gateKJBankInfos.size()!=0){
					resp.setGateKJBankInfos(gateKJBankInfos);
				}
				
			} catch (Exception e) {
				resp = null;
				e.printStackTrace();
			}
		}
		return resp;
	}

}
