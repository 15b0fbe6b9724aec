/*
 * Parses the reply to a payment password check into a StartNoPasswordsPayResp. It reads only the
 * response code from HEAD and the error text from BODY. The ROOT, HEAD, BODY order is enforced
 * with require. On any exception the stack trace is printed and null is returned.
 */
package com.brinofen.ipos2.parser;

import com.brinofen.ipos2.beans.resp.StartNoPasswordsPayResp;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.sys.TextMessageParser;

import org.xmlpull.v1.XmlPullParser;

/**检查支付密码回执
*/
public class CheckPayPasswordsRespParser extends TextMessageParser {

  @Override
  public ResponseBean parser(String json) {
      XmlPullParser parser = getXmlPullParser(json);
      StartNoPasswordsPayResp resp = null;
      if(parser != null){
          // The bean is created before parsing and cleared in the catch, so callers get either a
          // fully checked bean or null.
          resp = new StartNoPasswordsPayResp();
          try{
              parser.next();
              parser.require(XmlPullParser.START_TAG,null, "ROOT");
              parser.next();
              parser.require(XmlPullParser.START_TAG,null, "HEAD");
              while (parser.next() == XmlPullParser.START_TAG) {
                  String name = parser.getName();
                  if (name != null && name.equals("RSPCD")) {
                      resp.setResponseCode(parser.nextText());
                  } else {
                      parser.nextText();
                  }
                  parser.require(XmlPullParser.END_TAG, null, name);
              }
              parser.require(XmlPullParser.END_TAG,null, "HEAD");
              parser.next();
              parser.require(XmlPullParser.START_TAG,null, "BODY");
              // Other BODY children are read and dropped. Each must hold only text, because
              // nextText throws on nested elements. The BODY end tag ends the loop.
              while(parser.next() == XmlPullParser.START_TAG){
                  String name = parser.getName();
                  if(name != null && name.equals("ERRORINFO")){
                      resp.setResponseMsg(parser.nextText());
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
          }catch (Exception e){
        	  e.printStackTrace();
              resp = null;
          }
      }
      return resp;
  }
}
