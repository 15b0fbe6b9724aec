/*
 * Parses an XML reply listing bound bank cards into a BindBankListResp. HEAD supplies the response
 * code and error text. BODY supplies a record count, error text and any number of REC elements;
 * each REC becomes a BindBankBean and is collected in order. Every step checks the expected tag
 * with require. Any failure prints the stack trace and returns null, because the bean is only
 * published at the end.
 */
package com.brinofen.ipos2.parser;

import com.brinofen.ipos2.beans.BindBankBean;
import com.brinofen.ipos2.beans.resp.BindBankListResp;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.sys.TextMessageParser;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**绑定列表
 */
public class BindBankListParser extends TextMessageParser {

    @Override
    public ResponseBean parser(String json) {
        XmlPullParser parser = getXmlPullParser(json);
        BindBankListResp resp = null;
        if(parser != null){
            try{
                // The bean is filled locally and assigned to resp only after END_DOCUMENT is
                // confirmed, so a half-parsed reply never reaches the caller.
                BindBankListResp parsed = new BindBankListResp();

                ArrayList<BindBankBean> bindBanklist = new ArrayList<>();

                parser.next();
                parser.require(XmlPullParser.START_TAG,null, "ROOT");
                parser.next();
                parser.require(XmlPullParser.START_TAG,null, "HEAD");
                while (parser.next() == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    if (name != null && name.equals("ERRORINFO")) {
                        parsed.setResponseMsg(parser.nextText());
                    } else if (name != null && name.equals("RSPCD")) {
                        parsed.setResponseCode(parser.nextText());
                    } else {
                        parser.nextText();
                    }
                    parser.require(XmlPullParser.END_TAG, null, name);
                }
                parser.require(XmlPullParser.END_TAG,null, "HEAD");
                parser.next();
                parser.require(XmlPullParser.START_TAG,null,"BODY");
                while(parser.next() == XmlPullParser.START_TAG){
                	 String name = parser.getName();
                     if(name != null && name.equals("RECNUM")){
                         // The count is stored as the text received and is not compared with the
                         // number of REC elements.
                         parsed.setRecnum( parser.nextText());
                     } else if(name != null && name.equals("ERRORINFO")){
                    	 // ERRORINFO may appear in both HEAD and BODY. The BODY value is read
                    	 // later, so it replaces the HEAD one.
                    	 parsed.setResponseMsg(parser.nextText());
                     }else if (name != null && name.equals("REC")) {
                    	 BindBankBean bindBank = new BindBankBean();
                    	 // Each REC child is a flat element read with nextText. The loop ends on
                    	 // REC's own end tag, which the require after the branch then confirms.
                    	 while (parser.next() == XmlPullParser.START_TAG) {
                    		 String itemName = parser.getName();
                    		 String value =parser.nextText();
                    		 if(itemName!=null&&value!=null&&itemName.equals("DCFLG")){
                    			 bindBank.setDcflg(value);
                    		 }else if(itemName!=null&&value!=null&&itemName.equals("CRDTYPE")) {
                    			 bindBank.setCrdtype(value);
							}else if (itemName!=null&&value!=null&&itemName.equals("BNKNO")) {
								bindBank.setBnkno(value);
								// The icon address is the fixed base, then the bank number, then
								// .png. For example, a bank number of B12 gives an address ending
								// in B12.png.
								bindBank.setImageURL("https://static.pay.example/ccaweb/images/bankicon/"+bindBank.getBnkno()+".png");
							}else if(itemName!=null&&value!=null&&itemName.equals("BANKNAME")){
								bindBank.setBankname(value);
                    		 }else if (itemName!=null&&value!=null&&itemName.equals("CRDNOLAST")) {
                    			 bindBank.setBanklast4num(value);
							}else if(itemName!=null&&value!=null&&itemName.equals("BNKMBLNO")){
                            bindBank.setBNKMBLNO(value);
              }  else if(itemName!=null&&value!=null&&itemName.equals("CAPCRDNO")){
                bindBank.setCAPCRDNO(value);
              }else if(itemName!=null&&value!=null&&itemName.equals("BNKAGRCD")){
                bindBank.setBNKAGRCD(value);
                  }
                             // This runs once per child, so a REC with no children never has its
                             // type set here.
                             bindBank.setTYPE(1);//设置卡类型为绑定的银行卡
                    		 parser.require(XmlPullParser.END_TAG,null, itemName);
                    	 }
                    	 bindBanklist.add(bindBank);
                     } else {
                    	 parser.nextText();
                     }
                     parser.require(XmlPullParser.END_TAG,null, name);
                }
                parser.require(XmlPullParser.END_TAG,null, "BODY");
                parser.next();
                parser.require(XmlPullParser.END_TAG,null, "ROOT");
                parser.next();
                parser.require(XmlPullParser.END_DOCUMENT, null, null);
                // An empty list is not stored, so when no REC came back the bean keeps whatever
                // list value it already had.
                if (bindBanklist.size()!=0) {
					parsed.setBankList(bindBanklist);
				}
                resp = parsed;
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return resp;
    }

}
