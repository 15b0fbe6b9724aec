/*
 * Parses a reply into a GetMobileMessageResp, keeping the response code from HEAD and
 * CAPCORGDETAIL from BODY. BODY's ERRORINFO is not stored; it is skipped along with any other
 * child. Strict ordering is enforced with require, and any exception makes the method return null
 * without logging.
 */
package com.brinofen.ipos2.parser;

import com.brinofen.ipos2.beans.resp.GetMobileMessageResp;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.sys.TextMessageParser;

import org.xmlpull.v1.XmlPullParser;

/**获取短信信息回执
 * */
public class GetMobileMessageRespParser extends TextMessageParser {

  @Override
  public ResponseBean parser(String json) {
      XmlPullParser parser = getXmlPullParser(json);
      GetMobileMessageResp resp = null;
      if(parser != null){
          // A null parser means a null result. Otherwise this bean is returned only when every
          // require check passes.
          resp = new GetMobileMessageResp();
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
              while(parser.next() == XmlPullParser.START_TAG){
                  String name = parser.getName();
                  // The detail text is handed to setCapcorgDetail exactly as nextText returned it.
                  if(name != null && name.equals("CAPCORGDETAIL")){
                      resp.setCapcorgDetail(parser.nextText());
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
              // Clearing the bean here means a reply that breaks the expected tag order yields
              // null, not the fields read before the error.
              resp = null;
          }
      }
      return resp;
  }
}
