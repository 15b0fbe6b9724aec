/*
 * Turns an XML reply carrying bind flag, bank, card and holder identity fields into a
 * QueryAgreementRespBean by walking it with a pull parser. The parser goes from ROOT through the
 * header, which the inherited parserHead reads, into a flat BODY whose known elements go to bean
 * setters. Any structural mismatch or parser error returns null instead of a partial bean.
 */
package com.brinofen.ipos2.parser;

import com.brinofen.ipos2.beans.resp.QueryAgreementRespBean;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.sys.TextMessageParser;

import org.xmlpull.v1.XmlPullParser;

/**
 * 查询签约信息接口报文解析类
 * 
 * */
public class QueryAgreementParser extends TextMessageParser {

  @Override
  public ResponseBean parser(String message) {
    QueryAgreementRespBean response = null;
    XmlPullParser parser = getXmlPullParser(message);
    if (parser != null) {
      try {
        response = new QueryAgreementRespBean();

        // The first next() moves from the document start to the first element, which must be ROOT;
        // the second steps onto the element after ROOT, where parserHead starts reading.
        parser.next();
        parser.require(XmlPullParser.START_TAG, null, "ROOT");
        parser.next();

        parserHead(parser, response);

        // parserHead must leave the cursor on the BODY start tag, otherwise this check throws and
        // the method returns null.
        parser.require(XmlPullParser.START_TAG, null, "BODY");
        // Each pass handles one child: nextText reads its text and stops on its end tag, which the
        // check below confirms. Any end tag or whitespace text ends the loop, so BODY must hold no
        // whitespace between children.
        while (parser.next() == XmlPullParser.START_TAG) {
          String name = parser.getName();
          if (name != null && name.equals("ERRORINFO")) {
            response.setResponseMsg(parser.nextText());
          } else if (name != null && name.equals("BINDFLAG")) {
            response.setBindFlag(parser.nextText());
          } else if (name != null && name.equals("BNKNO")) {
            response.setBankNo(parser.nextText());
          } else if (name != null && name.equals("BANKNAME")) {
            response.setBankName(parser.nextText());
          } else if (name != null && name.equals("BNKAGRCD")) {
            response.setBankAgrCd(parser.nextText());
          } else if (name != null && name.equals("CRDTYPE")) {
            response.setCardType(parser.nextText());
          } else if (name != null && name.equals("USRCNM")) {
            response.setUserName(parser.nextText());
          } else if (name != null && name.equals("IDTYP")) {
            response.setIdType(parser.nextText());
          } else if (name != null && name.equals("IDNO")) {
            response.setIdNo(parser.nextText());
          } else {
            parser.nextText();
          }
          parser.require(XmlPullParser.END_TAG, null, name);
        }
        parser.require(XmlPullParser.END_TAG, null, "BODY");
        parser.next();
        parser.require(XmlPullParser.END_TAG, null, "ROOT");
        parser.next();
        parser.require(XmlPullParser.END_DOCUMENT, null, null);

      } catch (Exception e) {
        response = null;
        e.printStackTrace();
      }
    }
    return response;
  }

}
