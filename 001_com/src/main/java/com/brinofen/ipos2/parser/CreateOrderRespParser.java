/*
 * Parses an order creation reply into a CreateOrderRespbean. The header is handed to the inherited
 * parserHead together with the bean. BODY then gives the error text, and the ORDCRT, MERCNM and
 * ORDNO values go to setOrderCreatedDate, setMerName and setOrderNo. Any failure prints the stack
 * trace and returns null.
 */
package com.brinofen.ipos2.parser;

import com.brinofen.ipos2.beans.resp.CreateOrderRespbean;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.sys.TextMessageParser;

import org.xmlpull.v1.XmlPullParser;

/**创建订单
 */
public class CreateOrderRespParser  extends TextMessageParser {


    @Override
    public ResponseBean parser(String json) {
        XmlPullParser parser = getXmlPullParser(json);
        CreateOrderRespbean resp = null;
        if(parser != null){
            try{
                CreateOrderRespbean parsed = new CreateOrderRespbean();
                parser.next();
                parser.require(XmlPullParser.START_TAG,null, "ROOT");
                parser.next();
                // parserHead must consume HEAD and leave BODY's start tag current. Otherwise the
                // require that follows throws and the whole reply is rejected.
                parserHead(parser, parsed);
                parser.require(XmlPullParser.START_TAG,null, "BODY");
                while(parser.next() == XmlPullParser.START_TAG){
                    String name = parser.getName();
                    if(name != null && name.equals("ERRORINFO")){
                        parsed.setResponseMsg(parser.nextText());
                    }else if(name!=null && name.equals("ORDCRT")){
                        parsed.setOrderCreatedDate(parser.nextText());
                    }else if(name!=null && name.equals("MERCNM")){
                        parsed.setMerName(parser.nextText());
                    }else if(name!=null && name.equals("ORDNO")){
                        parsed.setOrderNo(parser.nextText());
                    }else {
                        parser.nextText();
                    }
                    parser.require(XmlPullParser.END_TAG,null, name);
                }
                parser.require(XmlPullParser.END_TAG,null, "BODY");
                parser.next();
                parser.require(XmlPullParser.END_TAG,null, "ROOT");
                parser.next();
                parser.require(XmlPullParser.END_DOCUMENT, null, null);
                // Assigned only after END_DOCUMENT is confirmed, so partial results never reach
                // the caller.
                resp = parsed;
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return resp;
    }





}
