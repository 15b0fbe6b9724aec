/*
 * Turns the XML reply to an SMS code check into a StartNoPasswordsPayResp, the same bean type the
 * password check uses. HEAD gives the response code and BODY gives the error text; other children
 * are skipped. Tags are matched strictly in order, and any mismatch prints the stack trace and
 * yields null.
 */
package com.brinofen.ipos2.parser;

import com.brinofen.ipos2.beans.resp.StartNoPasswordsPayResp;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.sys.TextMessageParser;

import org.xmlpull.v1.XmlPullParser;

/**绑定支付验证码回执
 */
public class CheckSmsCodeParser extends TextMessageParser {

  @Override
  public ResponseBean parser(String json) {
      XmlPullParser parser = getXmlPullParser(json);
      StartNoPasswordsPayResp resp = null;
      // Without a parser, nothing is built and null comes back.
      if(parser != null){
          resp = new StartNoPasswordsPayResp();
          try{
              parser.next();
              parser.require(XmlPullParser.START_TAG,null, "ROOT");
              parser.next();
              parser.require(XmlPullParser.START_TAG,null, "HEAD");
              // Take a HEAD holding RSPCD followed by another field. The first child sets the
              // code, the second is read and discarded, and the next event, HEAD's end tag, stops
              // the loop.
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
