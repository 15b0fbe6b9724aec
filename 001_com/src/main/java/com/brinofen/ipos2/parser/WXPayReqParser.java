/*
 * Reads a payment order reply in ROOT/HEAD/BODY XML into a WXPayRespBean. It takes the response
 * code from HEAD, and from BODY the error text and the payment fields: app id, nonce, package,
 * partner id, prepay id, sign, timestamp, services and token id. A require call throws on any
 * shape mismatch. The exception is then printed and null is returned, as it also is when
 * getXmlPullParser gives no parser.
 */
package com.brinofen.ipos2.parser;

import com.brinofen.ipos2.beans.resp.WXPayRespBean;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.sys.TextMessageParser;

import org.xmlpull.v1.XmlPullParser;

/**
 * 微信支付接口，报文返回处理类
 */
public class WXPayReqParser extends TextMessageParser {

	@Override
	public ResponseBean parser(String aResponseMessage) {
		
		WXPayRespBean result = null;
		XmlPullParser parser = this.getXmlPullParser(aResponseMessage);
		if (parser != null) {
			try {
				WXPayRespBean responseBean = new WXPayRespBean();

				parser.next(); // 去掉报文声明
				parser.require(XmlPullParser.START_TAG, null, "ROOT");
				parser.next();
				parser.require(XmlPullParser.START_TAG, null, "HEAD");
				String headTag = null;
				// 循环读取HEAD下面的内容
				while (XmlPullParser.START_TAG == parser.next()) {
					headTag = parser.getName();
					if ((null != headTag) && headTag.equals("RSPCD")) {
						responseBean.setResponseCode(parser.nextText());
					} else {
						parser.nextText();
					}
					// Confirms the parser sits on the end tag of the same child, so a HEAD child
					// with nested elements makes the parse fail.
					parser.require(XmlPullParser.END_TAG, null, headTag);
				}
				parser.require(XmlPullParser.END_TAG, null, "HEAD");

				parser.next();
				parser.require(XmlPullParser.START_TAG, null, "BODY");
				String bodyTag = null;
				// 循环读取BODY下面的内容，直到遇到BODY标签
				while (true) {
					parser.next();
					if ("BODY".equals(parser.getName())) {
						break;
					}
					bodyTag = parser.getName();
					if ((null != bodyTag) && bodyTag.equals( "ERRORINFO") ){
						responseBean.setResponseMsg( parser.nextText());
					}else if ((null != bodyTag) && bodyTag.equals( "APPID") ){	 
						responseBean.setAppid( parser.nextText());					
					}else if ((null != bodyTag) && bodyTag.equals( "NONCE_STR") ){	 
						responseBean.setNoncestr( parser.nextText());					
					}else if ((null != bodyTag) && bodyTag.equals( "PACKAGE") ){	 
						responseBean.setPackage_id( parser.nextText());				
					}else if ((null != bodyTag) && bodyTag.equals( "PARTNERID") ){	 
						responseBean.setPartnerid( parser.nextText());					
					}else if ((null != bodyTag) && bodyTag.equals( "PREPAYID") ){	 
						responseBean.setPrepayid( parser.nextText());					
					}else if ((null != bodyTag) && bodyTag.equals( "SIGN") ){	 
						responseBean.setSign( parser.nextText());					
					} else if ((null != bodyTag) && bodyTag.equals("TIMESTAMP")) {
						responseBean.setTimestamp(parser.nextText());
					} else if ((null != bodyTag) && bodyTag.equals("SERVICES")) {
						responseBean.setServices(parser.nextText());
					} else if ((null != bodyTag) && bodyTag.equals("TOKENID")) {
						responseBean.setTokenid(parser.nextText());
					}else {
						parser.nextText();
					}
					// Each field must close right after its text. For example, <SIGN>abc</SIGN>
					// stores abc and leaves the parser on </SIGN> before the next step.
					parser.require(XmlPullParser.END_TAG, null, bodyTag);
				}
				parser.require(XmlPullParser.END_TAG, null, "BODY");
				parser.next();
				parser.require(XmlPullParser.END_TAG, null, "ROOT");
				parser.next();
				parser.require(XmlPullParser.END_DOCUMENT, null, null);
				// Set only after the end of the document is confirmed, so a failed check returns
				// null instead of a partial bean.
				result = responseBean;

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return result;
	}
}
