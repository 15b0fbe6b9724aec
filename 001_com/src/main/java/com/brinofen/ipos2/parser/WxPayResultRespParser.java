/*
 * Reads a payment-result reply in ROOT/HEAD/BODY XML into a WxPayResultRespBean. The response code
 * comes from HEAD, and the error text and ISPAYED flag come from BODY. Any shape mismatch found by
 * require, or any other exception, is printed and the method returns null. It also returns null
 * when getXmlPullParser gives no parser.
 */
package com.brinofen.ipos2.parser;

import com.brinofen.ipos2.beans.resp.WxPayResultRespBean;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.sys.TextMessageParser;

import org.xmlpull.v1.XmlPullParser;

/**
 * 微信支付返回结果解析类
 */
public class WxPayResultRespParser  extends TextMessageParser{

	@Override
	public ResponseBean parser(String aResponseMessage) {
		WxPayResultRespBean result = null;
		XmlPullParser parser = this.getXmlPullParser(aResponseMessage);
		if (parser != null) {
			try {
				WxPayResultRespBean responseBean = new WxPayResultRespBean();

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
					parser.require(XmlPullParser.END_TAG, null, headTag);
				}
				parser.require(XmlPullParser.END_TAG, null, "HEAD");

				parser.next();
				parser.require(XmlPullParser.START_TAG, null, "BODY");
				String bodyTag = null;
				// 循环读取BODY下面的内容
				while (XmlPullParser.START_TAG == parser.next()) {
					bodyTag = parser.getName();
					if ((null != bodyTag) && bodyTag.equals( "ERRORINFO") ){
						responseBean.setResponseMsg( parser.nextText());
					}else if ((null != bodyTag) && bodyTag.equals( "ISPAYED") ){
						responseBean.setISPAYED( parser.nextText());
					}else {
						parser.nextText();
					}
					parser.require(XmlPullParser.END_TAG, null, bodyTag);
				}
				parser.require(XmlPullParser.END_TAG, null, "BODY");
				parser.next();
				parser.require(XmlPullParser.END_TAG, null, "ROOT");
				parser.next();
				parser.require(XmlPullParser.END_DOCUMENT, null, null);
				// Set last, after the end of the document is confirmed, so a partly parsed bean is
				// never returned.
				result = responseBean;

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return result;
	}

}
