/*
 * Parses an XML reply shaped ROOT, then HEAD, then BODY into an AuthenticationResp. It keeps the
 * response code from HEAD, and the error text and ISBIND value from BODY. The document is walked
 * strictly in order with require checks. Any mismatch or parser error makes the method return null
 * instead of a partly filled bean.
 */
package com.brinofen.ipos2.parser;

import com.brinofen.ipos2.beans.resp.AuthenticationResp;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.sys.TextMessageParser;

import org.xmlpull.v1.XmlPullParser;

public class AuthenticationRespParser extends TextMessageParser {

    @Override
    public ResponseBean parser(String json) {
        // If the inherited helper gives a null parser, parsing is skipped and the method returns
        // null.
        XmlPullParser parser = getXmlPullParser(json);
        AuthenticationResp resp = null;
        if(parser != null){
            resp = new AuthenticationResp();
            try{
                parser.next();
                parser.require(XmlPullParser.START_TAG,null, "ROOT");
                parser.next();
                parser.require(XmlPullParser.START_TAG,null, "HEAD");
                // nextText reads each HEAD child and leaves the parser on that child's end tag.
                // The next call then gives either the next child or HEAD's end tag, and HEAD's end
                // tag ends the loop.
                while (parser.next() == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    if (name != null && name.equals("RSPCD")) {
                        resp.setResponseCode(parser.nextText());
                    } else {
                        // Unknown children are consumed the same way. A child holding nested
                        // elements would make nextText throw, and the whole reply would fail.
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
                    }else if(name != null && name.equals("ISBIND")) {
                    	resp.setISBIND(parser.nextText());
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
                // The bean was created before parsing, so it is cleared here, and callers get
                // either a fully checked bean or null.
                resp = null;
            }
        }
        return resp;
    }
}
