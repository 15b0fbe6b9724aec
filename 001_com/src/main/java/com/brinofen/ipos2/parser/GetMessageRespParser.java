/*
 * Parses the reply to an SMS request into a GetMessageRespbean. It takes the response code from
 * HEAD, and the error text and SMS_MBL_NO_LAST from BODY. ROOT, HEAD and BODY are walked strictly
 * in order. On any exception it returns null without logging, so a malformed reply looks the same
 * to the caller as a missing parser.
 */
package com.brinofen.ipos2.parser;

import com.brinofen.ipos2.beans.resp.GetMessageRespbean;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.sys.TextMessageParser;

import org.xmlpull.v1.XmlPullParser;

/**获取短信回执
*/
public class GetMessageRespParser extends TextMessageParser {

  @Override
  public ResponseBean parser(String json) {
      XmlPullParser parser = getXmlPullParser(json);
      GetMessageRespbean resp = null;
      if(parser != null){
          // The bean is created up front and nulled in the catch, so a failure never returns a
          // partly filled bean.
          resp = new GetMessageRespbean();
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
              // Each BODY child must be a flat text element. Unlisted children are read through
              // nextText and discarded. After the last child, the BODY end tag ends the loop.
              while(parser.next() == XmlPullParser.START_TAG){
                  String name = parser.getName();
                  if(name != null && name.equals("ERRORINFO")){
                      resp.setResponseMsg(parser.nextText());
                  }else if(name != null && name.equals("SMS_MBL_NO_LAST")){
                      resp.setSMS_MBL_NO_LAST(parser.nextText());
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
              resp = null;
          }
      }
      return resp;
  }
}
