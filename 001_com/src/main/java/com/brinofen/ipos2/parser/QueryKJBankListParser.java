/*
 * Parses a quick-pay bank list reply from XML into a QueryKJBankListResp. HEAD supplies the
 * response code and message, and BODY carries scalar flags such as the open flag, amount limit,
 * real-name flag and record count, followed by any number of REC elements. Each REC is read by a
 * nested loop into a new KJRecItem and appended to the response's item list in document order. Any
 * parse or structure error discards the response and returns null.
 */
package com.brinofen.ipos2.parser;

import com.brinofen.ipos2.beans.resp.KJRecItem;
import com.brinofen.ipos2.beans.resp.QueryKJBankListResp;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.sys.TextMessageParser;

import org.xmlpull.v1.XmlPullParser;

public class QueryKJBankListParser extends TextMessageParser {

	@Override
	public ResponseBean parser(String message) {
		QueryKJBankListResp resp = null;
		XmlPullParser parser = getXmlPullParser(message);
		if(parser!=null){
			try {
				resp = new QueryKJBankListResp();
				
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
					 if (name != null && name.equals("KTOPNFLG")) {
						 resp.setKtOpenFlag(parser.nextText());
			          }else if (name != null && name.equals("AMTLMT")) {
			        	  resp.setAmtLmt(parser.nextText());
			          }else if (name != null && name.equals("QPNAMEFLG")) {
			        	  resp.setKtRealNameFlag(parser.nextText());
			          }else if (name != null && name.equals("RECNUM")) {
			        	  // RECNUM is stored as given and is not compared with the number of REC
			        	  // elements actually read.
			        	  resp.setRecNum(parser.nextText());
			          }else if (name != null && name.equals("REC")) {
			        	  // A REC contains child elements rather than text, so its children are
			        	  // walked one by one until the next event is not a start tag, normally
			        	  // REC's own end tag.
			        	  KJRecItem item = new KJRecItem();
			        	  
			        		 while(parser.next() == XmlPullParser.START_TAG) {
			        			 String tag = parser.getName();
			        			 // Text is read before the tag is matched so that every child,
			        			 // known or not, is consumed and left on its end tag for the check
			        			 // below; repeated tags keep the last value.
			        			 String text = parser.nextText();
			        			 if(tag!=null&&text!=null&&tag.equals("BNKNO")){
			        				 item.BNKNO = text;
			        			 }
			        			 else if(tag!=null&&text!=null&&tag.equals("BANKNAME")){
			        				 item.BANKNAME = text;
			        			 }
			        			 else if(tag!=null&&text!=null&&tag.equals("CRDTYPE")){
			        				 item.CRDTYPE = text;
			        			 }
			        			 else if(tag!=null&&text!=null&&tag.equals("BNKNOLAST")){
			        				 item.BNKNOLAST = text;
			        			 }
			        			 else if(tag!=null&&text!=null&&tag.equals("BNKAGRCD")){
			        				 item.BNKAGRCD = text;
			        			 }
			        			 else if(tag!=null&&text!=null&&tag.equals("BINDTYPE")){
			        				 item.BINDTYPE = text;
			        			 }
			        			 else if(tag!=null&&text!=null&&tag.equals("BINDFLAG")){
			        				 item.BINDFLAG = text;
			        			 }
			        			 else if(tag!=null&&text!=null&&tag.equals("DFTCRD")){
			        				 item.DFTCRD = text;
			        			 }
			        			 else if(tag!=null&&text!=null&&tag.equals("SUPCRDTYP")){
			        				 item.SUPCRDTYP = text;
			        			 }
			        			 else if(tag!=null&&text!=null&&tag.equals("MCAKTFLAG")){
			        				 item.MCAKTFLAG = text;
			        			 }
			        			 else if(tag!=null&&text!=null&&tag.equals("BNKNOLAST")){
			        				 item.BNKNOLAST = text;
			        			 }else if(tag!=null&&text!=null&&tag.equals("SIGNFLG")){
			        				 item.SIGNFLG = text;
									} else if(tag!=null&&text!=null&&tag.equals("SMSTYP")){
										item.SMSTYP = text;
									} else if(tag!=null&&text!=null&&tag.equals("SIGNCVV")){
										item.SIGNCVV = text;
									}
			        			 else if(tag!=null&&text!=null&&tag.equals("SIGNEXPDT")){
			        				 item.SIGNEXPDT  = text;
			        			 }else if(tag!=null&&text!=null&&tag.equals("BNKMBLNO")){
			        				 item.BNKMBLNO   = text;
			        			 }
			        			 parser.require(XmlPullParser.END_TAG, null, tag);
			        		 }
			        	  
			        	  // Items are appended to the response directly, so a later failure still
			        	  // discards them together with the response.
			        	  resp.getKtRecItems().add(item);
			          } else {
			        	  // Other BODY children must be text-only; nested content here makes
			        	  // nextText throw and the reply is rejected.
			        	  parser.nextText();
			          }
					 // For a REC this confirms the inner loop stopped on REC's own end tag rather
					 // than on stray text.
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
